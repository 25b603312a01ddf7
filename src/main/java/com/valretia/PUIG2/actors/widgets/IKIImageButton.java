/*
 * An ImageButton whose images start from a skin's ButtonStyle and can be replaced by atlas regions
 * through two DrawableBindings: the active binding feeds the down and over images and the inactive
 * one feeds the up image. The public constructor looks the skin up by name and keeps the skin and
 * style names, so cloneWidget can rebuild the button and the names can be written out. The
 * preferred-size overrides return the largest of the superclass value and the images' minimum
 * sizes.
 */
package com.valretia.PUIG2.actors.widgets;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton.ImageButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.valretia.PUIG2.actors.EditableWidget;
import com.valretia.PUIG2.actors.a.a.EditLayer;
import com.valretia.PUIG2.a.SkinRegistry;
import com.valretia.PUIG2.b.DrawableBinding;
import com.valretia.PUIG2.types.WidgetType;
import com.valretia.PUIG2.util.ActorNames;
import com.valretia.osiki.extra.Callback;

/**
 *
 * An image button whose down/over image and up image are bound to atlas regions.
 * <p>
 * The skin and style it was created from are stored as strings, so that they can be written out again.
 */

public class IKIImageButton extends ImageButton implements EditableWidget {

    /**
     * These start as "" and are filled in by the public constructor; cloneWidget depends on them
     * to recreate the button.
     */
    String skinName, styleName;
    final Skin skin;
    final EditLayer editLayer;
    final DrawableBinding bgActiveSetter;
    final DrawableBinding bgInactiveSetter;

    private IKIImageButton(String name, Skin skin, String styleName) {
        // The button starts with an empty ImageButtonStyle, whose fields are filled from the skin
        // below.
        super(new ImageButtonStyle());

        this.skinName = "";
        this.styleName = "";

        final ImageButtonStyle style;

        this.skin = skin;
        setName(name);
        this.editLayer = EditLayer.create(this, skin);

        bgActiveSetter = new DrawableBinding(new Callback() {
            @Override
            public void run(Object obj) { setActiveBackground(); }
        });

        bgInactiveSetter = new DrawableBinding(new Callback() {
            @Override
            public void run(Object obj) { setInactiveBackground(); }
        });

        // Here, we take the "down" and "up" drawables of the skin's button style and use them as our "down", "up" and "over" images.
        style = getStyle();
        // Skin.get finds the ButtonStyle by name in the given skin, so styleName must name a
        // ButtonStyle there.
        style.imageDown = skin.get(styleName, ButtonStyle.class).down;
        // Over and down share one drawable, so hovering looks the same as pressing.
        style.imageOver = style.imageDown;
        style.imageUp = skin.get(styleName, ButtonStyle.class).up;
        // When pressed, the image is drawn 3 units right and 3 units down, since y grows upward in
        // scene2d.
        style.pressedOffsetX = 3;
        style.pressedOffsetY = -3;
        setStyle(style);

        // New buttons get a default size of 100x70.
        setSize(100, 70);
    }


    /**
     * Creates a new button from the given style in the given skin.
     */
    public IKIImageButton(String skinName, String styleName)
    {
        // The names are kept after the private constructor has run, so clones and saved data can
        // refer to the same skin and style.
        this("", SkinRegistry.getSkin(skinName), styleName);
        this.skinName = skinName;
        this.styleName = styleName;
        setSkinAsString(skinName);
        setStyleAsString(styleName);
    }


    /**
     * Uses the drawable currently bound as the active background for the down and over images.
     */
    final void setActiveBackground() {
        // getStyle returns the button's own style object, which is changed in place and then set
        // again.
        final ImageButtonStyle style = getStyle();
        style.imageDown = bgActiveSetter.getDrawable();
        style.imageOver = style.imageDown;

        style.pressedOffsetX = 3;
        style.pressedOffsetY = -3;
        setStyle(style);

        // The minimum sizes are set to the current widget size after the style is applied. With a
        // 100x70 button the down and over drawables report 100x70, so getPrefWidth and
        // getPrefHeight return at least 100 and 70.
        style.imageDown.setMinWidth(getWidth());
        style.imageDown.setMinHeight(getHeight());

        style.imageOver.setMinWidth(getWidth());
        style.imageOver.setMinHeight(getHeight());

    }

    /**
     * Uses the drawable currently bound as the inactive background for the up image.
     */
    final void setInactiveBackground() {
        final ImageButtonStyle style = getStyle();
        style.imageUp = bgInactiveSetter.getDrawable();

        setStyle(style);

        // As with the active images, the up drawable's minimum size is set to the current widget
        // size.
        style.imageUp.setMinWidth(getWidth());
        style.imageUp.setMinHeight(getHeight());

    }

    public void autosize() {
        // This uses the down image's minimum size, which setActiveBackground set to the size at
        // that moment.
        final Drawable drawable = getStyle().imageDown;
        if (drawable != null) {
            setWidth(drawable.getMinWidth());
            setHeight(drawable.getMinHeight());
        }
    }

    @Override
    public Actor cloneWidget(Group root) {

        // The clone is rebuilt from the stored names, so it starts with the skin style's images
        // before copyTo applies this button's properties.
        final IKIImageButton w = new IKIImageButton(skinName, styleName);
        WidgetType.IMAGEBUTTON.copyTo(this, w);
        w.setName(ActorNames.uniqueNameFor(WidgetType.IMAGEBUTTON, root));
        w.setPosition(getX()+20, getY()+20);
        root.addActor(w);
        return w;
    }

    @Override
    public void disableEditMode() {
        editLayer.setVisible(false);
        removeListener(editLayer.getListener());
    }

    @Override
    public void dispose() {
        bgActiveSetter.unregister();
        bgInactiveSetter.unregister();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        editLayer.draw(batch, parentAlpha);
        super.draw(batch, parentAlpha);
    }

    public String getActiveBackground() {
        // This tests the style's down image, not the binding. The down image is set from the skin
        // at construction, so this can return the binding's text before any region has been bound.
        return getStyle().imageDown == null ? "" : bgActiveSetter.toString();
    }

    public EditLayer getEditLayer() {
        return editLayer;
    }

    public String getInactiveBackground() {
        return getStyle().imageUp == null ? "" : bgInactiveSetter.toString();
    }

    @Override
    public float getPrefHeight () {
        final ImageButtonStyle style = getStyle();
        // Example: with a superclass value of 50 and up, down and checked minimum heights of 70,
        // 70 and none, the result is 70.
        float height = super.getPrefHeight();
        if (style.imageUp != null) {
            height = Math.max(height, style.imageUp.getMinHeight());
        }
        if (style.imageDown != null) {height = Math.max(height, style.imageDown.getMinHeight());}
        if (style.imageChecked != null) {height = Math.max(height, style.imageChecked.getMinHeight());}
        return height;
    }

    @Override
    public float getPrefWidth () {
        final ImageButtonStyle style = getStyle();
        float width = super.getPrefWidth();
        if (style.imageUp != null) {width = Math.max(width, style.imageUp.getMinWidth());}
        if (style.imageDown != null) {width = Math.max(width, style.imageDown.getMinWidth());}
        if (style.imageChecked != null) {width = Math.max(width, style.imageChecked.getMinWidth());}
        return width;
    }

    public String getSkinAsString() {
        return skinName;
    }

    public String getStyleAsString() {
        return styleName;
    }


    /**
     * Same "atlas/region" format as the inactive setter; an empty string leaves the images
     * unchanged.
     */
    public void setActiveBackground(String glyphRegionName) {
        if (!glyphRegionName.equals("")) {
            final String[] items = glyphRegionName.split("\\/");
            final String atlasName = items[0];
            final String regionName = items[1];
            bgActiveSetter.setAtlasRegion(atlasName, regionName);
            setActiveBackground();
        }
    }

    public void setInactiveBackground(String glyphRegionName) {
        if (!glyphRegionName.equals("")) {
            final String[] items = glyphRegionName.split("\\/");
            final String atlasName = items[0];
            final String regionName = items[1];
            bgInactiveSetter.setAtlasRegion(atlasName, regionName);
            setInactiveBackground();
        }
    }

    public void setSkinAsString(String skinName) {
        this.skinName = skinName;
    }

    public void setStyleAsString(String styleName) {
        this.styleName = styleName;
    }
}
