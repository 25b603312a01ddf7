package com.valretia.dragonscales.boards.e;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Pool;
import com.valretia.PUIG2.actors.widgets.IKIAnimation;

/** Pooling system for copies of given model. */
public class AnimationPool extends Pool<IKIAnimation> {
    /** The model to with each instances must have the same visual properties. */
    final IKIAnimation template;
    /** The parent the copies are cloned for. not null. */
    final Group parent;

    /** Create a pool of copies of the given model. not null. */
    public AnimationPool(IKIAnimation model, Group parent) {
        template = model;
        this.parent = parent;
        assert model != null; assert parent != null;
    }
    // Creates a new copy of the template.
    protected IKIAnimation createCopy () {
        // Each offset array is copied, so changing one copy's offsets leaves the template
        // unchanged.
        IKIAnimation out = (IKIAnimation) template.cloneWidget(parent);
        // Start hidden and inactive, so we can show it as required
        out.clearActions();
        // Copies start hidden, inactive and non-looping; whoever obtains one must show and
        // activate it.
        out.setVisible(false);
        out.setActive(false);
        out.setFrameDuration(template.getFrameDuration());
        int xCount = template.getOffsetX().length;
        int yCount = template.getOffsetY().length;
        float[] offsetX = new float[xCount];
        float[] offsetY = new float[yCount];
        System.arraycopy(template.getOffsetX(), 0, offsetX, 0, xCount);
        System.arraycopy(template.getOffsetY(), 0, offsetY, 0, yCount);
        out.setOffsetX(offsetX);
        out.setOffsetY(offsetY);
        // Disabling the touchable so it doesn't interfere with the normal
        // functionality of the board.
        out.setLoop(false);
        // Disabled so the animation does not take touches meant for the board.
        out.setTouchable(Touchable.disabled);
        return out;
    }

    @Override
    protected IKIAnimation newObject() {
        // The pool calls this only when it has no freed instance to hand out.
        return createCopy();
    }

}
