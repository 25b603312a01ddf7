/*
 * An Image widget that shows a glyph taken from an atlas region named as "atlas/region". A
 * DrawableBinding holds the region and is given a callback that calls setGlyph(), which copies the
 * bound drawable into the Image. The edit layer is drawn under the image, disableEditMode hides it
 * and removes its listener, and dispose unregisters the binding.
 */
package com.valretia.PUIG2.actors.widgets;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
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
 * Just draws a glyph via a {@code Drawable} bound to an atlas region.
 * <p>
 */

public class IKIImage extends Image implements EditableWidget {


    final EditLayer editLayer;
    final DrawableBinding bgSetter;

    public IKIImage()
    {
        super();
        setName("");
        editLayer = EditLayer.create(this, SkinRegistry.getDefaultSkin());

        // The binding receives this callback, so any change it reports is applied straight to the
        // displayed drawable.
        bgSetter = new DrawableBinding(new Callback() {
            @Override
            public void run(Object obj) { setGlyph(); }
        });
    }


    /**
     * Shows the drawable currently bound as the glyph.
     */
    final void setGlyph() {
        setDrawable(bgSetter.getDrawable());
    }

    /**
     * Sizes the image to the drawable's minimum size, which for an atlas region is normally the
     * region's pixel size; without a drawable the size stays unchanged.
     */
    public void autosize() {
        final Drawable drawable = getDrawable();
        if (drawable != null) {
            setWidth(drawable.getMinWidth());
            setHeight(drawable.getMinHeight());
        }
    }

    @Override
    public Actor cloneWidget(Group root) {
        final IKIImage w = new IKIImage();
        // copyTo transfers the widget's properties to the fresh instance before it gets its own
        // unique name and offset position.
        WidgetType.IMAGE.copyTo(this, w);
        w.setName(ActorNames.uniqueNameFor(WidgetType.IMAGE, root));
        w.setPosition(getX() + 20, getY() + 20);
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
        bgSetter.unregister();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The edit layer is drawn first, so the image is painted over it.
        editLayer.draw(batch, parentAlpha);
        super.draw(batch, parentAlpha);
    }

    public EditLayer getEditLayer() {
        return editLayer;
    }

    public String getGlyph() {
        // Returns "" when nothing is displayed; otherwise returns the binding's text form.
        return getDrawable() == null ? "" : bgSetter.toString();
    }

    /**
     * Expects "atlas/region": "ui/star" gives atlas "ui" and region "star". An empty string is
     * ignored and the glyph is left as it was. The value must contain a '/', and any segment after
     * the second one is dropped.
     */
    public void setGlyph(String glyphNameRegion) {
        if (!glyphNameRegion.equals("")) {
            final String[] items = glyphNameRegion.split("\\/");
            final String atlasName = items[0];
            final String regionName = items[1];
            bgSetter.setAtlasRegion(atlasName, regionName);
            setGlyph();
        }
    }
}
