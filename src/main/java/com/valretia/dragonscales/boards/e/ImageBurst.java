/*
 * Runs a one-shot burst from a fixed set of image clones. burst spreads them outward on a ring
 * from a centre, and burstInArea scatters them inside a rectangle and lets them drift. Each call
 * clears and replaces every image's actions, makes it visible and fades it in and out after a
 * random delay of up to maxDelay.
 */
package com.valretia.dragonscales.boards.e;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.valretia.PUIG2.actors.widgets.IKIGroup;
import com.valretia.PUIG2.actors.widgets.IKIImage;

public class ImageBurst extends IKIGroup {
    final IKIImage[] images;
    final int count;
    final float maxDelay;

    public ImageBurst(IKIImage template, int particles, float maxDelay) {
        this.count = particles;
        // With assertions enabled, the image count must be a multiple of 4.
        assert particles % 4 == 0;
        this.maxDelay = maxDelay;

        this.images = new IKIImage[particles];
        for (int i = 0; i < particles; ++i) {
            images[i] = (IKIImage) template.cloneWidget(this);
            images[i].setTouchable(Touchable.disabled);
            images[i].setVisible(false);
            images[i].toFront();
        }
    }

    /**
     * Scatters the images outward from (cx, cy), each one fading in and out while it moves.
     */
    public void burst(float cx, float cy, float radius, float offset, float duration) {
        // Radii of 0.1 or less are raised to 0.1.
        final float mag = (radius <= 0.1f ? 0.1f : radius);
        // The images are spaced evenly around the circle; 8 images give 45° steps.
        final float ang = 360.0f / images.length;

        int cur = 0;
        for (IKIImage img : images) {
            // Each image travels radius ± a random offset; with radius 100 and offset 10, the
            // image at 90° moves by (0, 90 to 110).
            final float adj = MathUtils.random(-offset, offset);
            final float dx = mag + adj;
            final float ax = dx * MathUtils.cosDeg(cur * ang);
            final float ay = dx * MathUtils.sinDeg(cur++ * ang);

            img.setPosition(cx, cy);
            img.clearActions();
            img.setVisible(true);
            // The fade sequence takes the random delay plus 0.5 s, while the move runs in parallel
            // over duration.
            img.addAction(Actions.sequence(Actions.parallel(
                            Actions.sequence(
                                    Actions.delay(MathUtils.random(maxDelay)),
                                    Actions.fadeIn(0.2f),
                                    Actions.delay(0.1f),
                                    Actions.fadeOut(0.2f)),
                            Actions.moveBy(ax, ay,  duration))));
        }
    }

    public void burstInArea(float cx, float cy, float width, float height, float dx, float dy) {
        final float w2 = width/2;
        final float h2 = height/2;
        for (IKIImage img : images) {
            // The start is random within width × height centred on (cx, cy), and the drift is
            // random within ±dx and ±dy over 1 s.
            img.setPosition(MathUtils.random(-w2, w2) + cx, MathUtils.random(-h2, h2) + cy);
            img.clearActions();
            img.setVisible(true);
            img.addAction(Actions.sequence(Actions.parallel(
                            Actions.sequence(
                                    Actions.delay(MathUtils.random(maxDelay)),
                                    Actions.fadeIn(0.2f),
                                    Actions.delay(0.1f),
                                    Actions.fadeOut(0.2f)),
                            Actions.moveBy(MathUtils.random(-dx, dx), MathUtils.random(-dy, dy),  1.0f))));
        }
    }

    @Override
    public void dispose() {
        for (int i = 0; i < count; ++i) {
            images[i].dispose();
        }
    }

    /**
     * Raises each image within this group; the group itself keeps its place among its parent's
     * children.
     */
    @Override
    public void toFront() {
        for (IKIImage img : images) {
            img.toFront();
        }
    }
}
