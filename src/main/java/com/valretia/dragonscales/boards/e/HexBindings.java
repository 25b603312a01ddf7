/*
 * Holds the regions, images, labels, animation, particles and sound control that one hex piece is
 * drawn with, filled in through setters and read as package fields. Each setter stores the
 * reference it is given. The Actor-taking setters cast to IKILabel or IKIImage, so passing another
 * actor type throws ClassCastException. The null asserts only apply when assertions are enabled.
 * setBadge has no assert, so it accepts null.
 */
package com.valretia.dragonscales.boards.e;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.ArrayMap;
import com.valretia.PUIG2.actors.widgets.IKIAnimation;
import com.valretia.PUIG2.actors.widgets.IKIImage;
import com.valretia.PUIG2.actors.widgets.IKILabel;
import com.valretia.PUIG2.actors.widgets.IKIParticles;
import com.valretia.dragonscales.boards.ScaleKind;
import com.valretia.osiki.app.b.SoundControl;

public class HexBindings {
    TextureRegion region;
    /**
     * Front images keyed by scale kind; backImages below holds the matching back faces.
     */
    ArrayMap<ScaleKind, IKIImage> images;
    IKILabel label = null;
    IKILabel subLabel = null;
    IKIAnimation animation = null;
    IKIImage icon = null;

    IKIParticles particles;
    /**
     * Sound control kept alongside the visuals so the piece can play its sounds.
     */
    SoundControl config;
    ArrayMap<ScaleKind, TextureRegion> kindRegions;
    TextureRegion backRegion;
    ArrayMap<ScaleKind, IKIImage> backImages;
    IKIImage badge;

    public void setRegion(TextureRegion region){
        this.region = region;
    }

    public void setLabel(Actor name) {
        assert name != null;
        label = (IKILabel)name;
    }

    public void setImages(ArrayMap<ScaleKind, IKIImage> pictures){
        images = pictures;
    }

    public void setAnimation(IKIAnimation hover) {
        assert hover != null;
        animation = hover;
    }

    public void setParticles(IKIParticles particles) {
        assert particles != null;
        this.particles = particles;
    }

    public void setConfig(SoundControl config) {
        this.config = config;
    }

    public void setIcon(Actor img) {
        assert img != null;
        icon = (IKIImage)img;
    }

    public void setKindRegions(ArrayMap<ScaleKind, TextureRegion> kindRegions) {
        this.kindRegions = kindRegions;
    }

    public void setBackRegion(TextureRegion back) {
        this.backRegion = back;
    }

    public void setSubLabel(Actor level) {
        assert level != null;
        this.subLabel = (IKILabel)level;
    }

    public void setBackImages(ArrayMap<ScaleKind, IKIImage> pictures) {
        this.backImages = pictures;
    }

    public void setBadge(Actor img) {
        badge = (IKIImage)img;
    }
}
