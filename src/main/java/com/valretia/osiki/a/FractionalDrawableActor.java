/*
 * Draws an Image's drawable at that image's position and size, optionally cut down to a fraction
 * of its width. When the drawable is exactly a TextureRegionDrawable, only the left part of the
 * region is sampled, so the image is cropped rather than squashed.
 */
package com.valretia.osiki.a;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class FractionalDrawableActor extends Actor {

    private float widthFraction = 1f;
    private float heightFraction = 1f;
    private Drawable drawable;

    public FractionalDrawableActor(Image drawableImage) {
        setPosition(drawableImage.getX(), drawableImage.getY());
        setWidth(drawableImage.getWidth());
        setHeight(drawableImage.getHeight());
        drawable = drawableImage.getDrawable();
    }

    public void setWidthFraction(float value) {
        // Clamped to [0, 1], so 1.4 becomes 1 and -0.2 becomes 0.
        widthFraction = Math.min(1f, Math.max(0f, value));
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (drawable != null) {
            float w = getWidth() * widthFraction;
            float h = getHeight() * heightFraction;
            // The exact class is compared, so subclasses of TextureRegionDrawable take the else
            // branch and are drawn at full size with the fraction ignored.
            if (drawable.getClass() == TextureRegionDrawable.class) {  // draw w/cropping
                TextureRegion region = ((TextureRegionDrawable) drawable).getRegion();
                int x = region.getRegionX();
                int y = region.getRegionY();
                // The source rectangle starts at the region's own origin and is (int)w by (int)h
                // texels; for example, a width of 200 at fraction 0.5 draws 100 units from the
                // leftmost 100 texels.
                batch.draw(region.getTexture(), getX(), getY(), w, h, x, y, (int) w, (int) h, false, false);
            }
            else  // draw at full width & height
                drawable.draw(batch, getX(), getY(), getWidth(), getHeight());
        }
    }
}
