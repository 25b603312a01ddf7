/*
 * An Image used as a progress bar that draws only a fraction of its texture region in each
 * direction. The horizontal and vertical fill factors are kept between 0 and 1. The drawable comes
 * from a binding whose callback calls setGlyph(), which installs it and sets its minimum size to
 * the widget's current size. Glyph strings have the form "atlas/region"; they are split and handed
 * to the binding.
 */
package com.valretia.PUIG2.actors.widgets;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.valretia.PUIG2.actors.EditableWidget;
import com.valretia.PUIG2.b.DrawableBinding;
import com.valretia.PUIG2.types.WidgetType;
import com.valretia.PUIG2.util.ActorNames;

public class IKIProgressBar extends Image implements EditableWidget {

    final com.valretia.PUIG2.actors.a.a.EditLayer editLayer;

    final DrawableBinding bgSetter;
    /**
     * Fraction of the width that is drawn; 1 draws the full bar.
     */
    private float horizontalFillFactor=1;
    private float verticalFillFactor=1;

    public IKIProgressBar() {
        super();
        setName("");
        editLayer = com.valretia.PUIG2.actors.a.a.EditLayer.create(this,com.valretia.PUIG2.a.SkinRegistry.getDefaultSkin());
        bgSetter = new DrawableBinding(new com.valretia.osiki.extra.Callback() {
            @Override
            public void run(Object o) {
                setGlyph();
            }
        });
    }

    /**
     * Setting the drawable's minimum size to the current size keeps that size when autosize later
     * reads the minimums back.
     */
    final void setGlyph(){
        setDrawable(bgSetter.getDrawable());
        getDrawable().setMinWidth(getWidth());
        getDrawable().setMinHeight(getHeight());
    }

    public void autosize(){
        Drawable drawable = getDrawable();
        if (drawable!=null) {
            this.setWidth(drawable.getMinWidth());
            this.setHeight(drawable.getMinHeight());
        }
    }

    @Override
    public Actor cloneWidget(Group newParent) {
        IKIProgressBar clone = new IKIProgressBar();
        WidgetType.PROGRESSBAR.copyTo(this, clone);
        clone.setName(ActorNames.uniqueNameFor(WidgetType.PROGRESSBAR, newParent));
        clone.setPosition(getX() + 20, getY() + 20);
        newParent.addActor(clone);
        return clone;
    }

    @Override
    public void disableEditMode() {
        editLayer.setVisible(false);
        this.removeListener(editLayer.getListener());
    }

    @Override
    public void dispose() {
        bgSetter.unregister();
    }

    @Override
    public void draw(Batch batch, float j) {
        editLayer.draw(batch, j);
        // Tints the batch with the actor colour, its alpha multiplied by the parent alpha.
        batch.setColor(getColor().r, getColor().g, getColor().b, getColor().a * j);
        Drawable drawable = getDrawable();
        if (drawable!=null) {
            // Example: width 200 with factor 0.25 draws 50 units wide from a 128-pixel region
            // using only its first 32 source columns, so the bar is cropped rather than stretched.
            float newWidth = getWidth() * horizontalFillFactor;
            float newHeight = getHeight() * verticalFillFactor;
            // Exact class check: subclasses of TextureRegionDrawable and all other drawables take
            // the else branch and draw at full size, ignoring the fill factors.
            if (drawable.getClass()== TextureRegionDrawable.class){
                TextureRegionDrawable textureRegionDrawable = (TextureRegionDrawable)drawable;
                TextureRegion region = textureRegionDrawable.getRegion();
                int x = region.getRegionX();
                int y = region.getRegionY();

                // Source pixels start at the region's origin, and the truncation to int rounds
                // partial pixels down.
                batch.draw(region.getTexture(),getX(), getY(),
                        newWidth, newHeight,
                        x,y,
                        (int)(region.getRegionWidth() * horizontalFillFactor),
                        (int)(region.getRegionHeight() * verticalFillFactor),
                        false,false);
            } else {
                // A drawable that is not a plain TextureRegionDrawable ignores the fill factors
                // and fills the whole widget.
                drawable.draw(batch, getX(), getY(), getWidth(), getHeight());
            }
        }
    }

    public com.valretia.PUIG2.actors.a.a.EditLayer getEditLayer() {
        return editLayer;
    }

    /**
     * Returns an empty string when there is no drawable, which setGlyph(String) treats as "leave
     * unchanged".
     */
    public String getGlyph() {
        return getDrawable()==null?
                "":
                bgSetter.toString();
    }

    public float getHorizontalFillFactor() {
        return horizontalFillFactor;
    }

    public float getVerticalFillFactor() {
        return verticalFillFactor;
    }

    public void setGlyph(String s) {
        // An empty string is ignored; otherwise only the first two slash-separated tokens are
        // used, as atlas and region name.
        if (!s.equals("")) {
            String[] tokens = s.split("\\/");
            String atlas = tokens[0];
            String name = tokens[1];
            bgSetter.setAtlasRegion(atlas, name);
            setGlyph();
        }
    }

    public void setHorizontalFillFactor(float x) {
        // Clamps the factor, e.g. 1.4 becomes 1 and -0.2 becomes 0.
        this.horizontalFillFactor = Math.min(1,Math.max(0,x));
    }

    public void setVerticalFillFactor(float y) {
        this.verticalFillFactor = Math.min(1,Math.max(0,y));
    }


}
