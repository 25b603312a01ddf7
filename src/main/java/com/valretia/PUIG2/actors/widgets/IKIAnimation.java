/*
 * Actor that plays a frame animation by forwarding drawing, position, scale, color, visibility and
 * looping to an inner SpriteAnimationActor driven by a FrameAnimation. Frames come through an
 * AnimationBinding: setFrames(String) splits the name at '/' and hands the parts to the binding.
 * setFrames() and the binding's callback then copy the binding's regions into keyFrames. draw
 * paints the edit layer, then the animation, and advances the animation clock by the frame delta
 * only while active. Width and height are read from the inner actor, while setWidth and setHeight
 * still write Actor's own fields.
 */
package com.valretia.PUIG2.actors.widgets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.valretia.PUIG2.actors.EditableWidget;
import com.valretia.PUIG2.actors.a.a.BasicEditLayer;
import com.valretia.PUIG2.actors.a.a.EditLayer;
import com.valretia.PUIG2.a.SkinRegistry;
import com.valretia.PUIG2.types.WidgetType;
import com.valretia.osiki.a.SpriteAnimationActor;
import com.valretia.osiki.extra.Callback;

public class IKIAnimation extends Actor implements EditableWidget {

    private final com.valretia.osiki.extra.FrameAnimation animation;

    /**
     * Binding whose callback reloads frames through setFrames(); dispose unregisters it.
     */
    final com.valretia.PUIG2.b.AnimationBinding bgSetter;

    private boolean active;

    /**
     * Frames handed to the FrameAnimation; cleared and refilled in place, never reassigned after
     * the constructor.
     */
    private Array<TextureRegion> keyFrames;

    private final SpriteAnimationActor animationActor;

    private float frameDuration;

    /**
     * Lower bound that setFrameDuration clamps requests to.
     */
    private final float minFrameDuration;

    /**
     * Per-frame offsets for both axes, null until frames load or a setter supplies them;
     * setFrames(Array) replaces both with fresh arrays.
     */
    private float[] offsetX;

    private float[] offsetY;

    final EditLayer editLayer;

    public IKIAnimation() {
        minFrameDuration = 0.01F;
        frameDuration = 0.01F;
        active = true;
        keyFrames = new Array();
        offsetX = null;
        offsetY = null;
        setName("");
        // BasicEditLayer.create returns one shared instance, so every IKIAnimation holds the same
        // edit layer, and hiding it in one widget hides it for all.
        editLayer = BasicEditLayer.create(this, SkinRegistry.getDefaultSkin());
        editLayer.setVisible(true);
        bgSetter = new com.valretia.PUIG2.b.AnimationBinding(new Callback() {

            public void run(Object param) {
                IKIAnimation.this.setFrames();
            }
        });
        // These write Actor's own size fields; getWidth and getHeight report the inner actor's
        // size instead.
        setWidth(50.0F);
        setHeight(50.0F);
        animation = new com.valretia.osiki.extra.FrameAnimation(0.0F, null);
        // Assigned last; until here animationActor is null, which the null checks in the overrides
        // below cover.
        animationActor = new SpriteAnimationActor(animation);
    }

    final void setFrames() {
        // Installs the regions the binding currently resolves through setFrames(Array).
        setFrames(bgSetter.getRegions());
    }

    public void autosize() {
        // With no frames the size is left untouched. A null first frame falls back to 50 by 50;
        // otherwise the first region's pixel size is used, so a 64x32 region gives width 64 and
        // height 32.
        if (keyFrames.size == 0) {
            return;
        }
        TextureRegion texRegion = keyFrames.first();
        if (texRegion == null) {
            setWidth(50.0F);
            setHeight(50.0F);
        } else {
            setWidth(texRegion.getRegionWidth());
            setHeight(texRegion.getRegionHeight());
        }
    }

    @Override
    public Actor cloneWidget(Group parent) {
        // Copies properties through WidgetType.ANIMATION and takes a name unique within parent.
        // The clone is offset by 20 on each axis, so an original at (100, 40) gives a clone at
        // (120, 60). parent must be non-null because the clone is added to it.
        IKIAnimation clonedWidget = new IKIAnimation();
        WidgetType.ANIMATION.copyTo(this, clonedWidget);
        clonedWidget.setName(com.valretia.PUIG2.util.ActorNames.uniqueNameFor(WidgetType.ANIMATION, parent));
        clonedWidget.setPosition(getX() + 20.0F, getY() + 20.0F);
        parent.addActor(clonedWidget);
        return clonedWidget;
    }

    @Override
    public void disableEditMode() {
        // Hides the shared edit layer and detaches its listener from this widget.
        editLayer.setVisible(false);
        removeListener(editLayer.getListener());
    }

    @Override
    public void dispose() {
        // Releases the binding; frames and the inner actor are left as they are.
        bgSetter.unregister();
    }

    @Override
    public void draw(Batch batch, float f) {
        // The edit layer is painted first so the animation covers it. Time advances after drawing,
        // so a new delta shows on the next frame, and an inactive widget freezes on its current
        // frame.
        editLayer.draw(batch, f);
        if (animationActor != null) {
            animationActor.draw(batch, f);
            if (active) {
                animationActor.advanceTime(Gdx.graphics.getDeltaTime());
            }
        }
    }

    public EditLayer getEditLayer() {
        return editLayer;
    }

    public float getFrameDuration() {
        return frameDuration;
    }

    protected Array<TextureRegion> getFrameRegions() {
        return keyFrames;
    }

    public String getFrames() {
        // Empty string when no frames are loaded, otherwise whatever the binding's toString
        // yields.
        return keyFrames.size == 0 ? "" : bgSetter.toString();
    }

    @Override
    public float getHeight() {
        return animationActor.getHeight();
    }

    public float getMaxFrameHeight() {
        float height = 0.0F;
        // Tallest frame in pixels, 0 with no frames; heights 32 and 48 give 48.
        for (TextureRegion region : getFrameRegions()) {
            float regionHeight = region.getRegionHeight();
            if (regionHeight > height) {
                height = regionHeight;
            }
        }
        return height;
    }

    public float getMaxFrameWidth() {
        float width = 0.0F;
        // Same scan as getMaxFrameHeight, over region widths.
        for (TextureRegion region : getFrameRegions()) {
            float regionWidth = region.getRegionWidth();
            if (regionWidth > width) {
                width = regionWidth;
            }
        }
        return width;
    }

    public float[] getOffsetX() {
        return offsetX;
    }

    public float[] getOffsetY() {
        return offsetY;
    }

    @Override
    public float getWidth() {
        return animationActor.getWidth();
    }

    public boolean isActive() {
        return active;
    }

    public void reset() {
        if (animationActor != null) {
            animationActor.resetTimer();
        }
    }

    public void setActive(boolean activeParam) {
        // Toggles clock advance in draw; when frames exist it also pushes the offsets and position
        // to the inner actor again.
        active = activeParam;
        if (keyFrames.size > 0) {
            animationActor.setXOffsets(offsetX);
            animationActor.setYOffsets(offsetY);
            animationActor.setPosition(getX(), getY());
        }
    }

    @Override
    public void setColor(Color color) {
        super.setColor(color);
        animationActor.setColor(color);
    }

    public void setFrameDuration(float frameDuration2) {
        // Clamped to at least 0.01, so a request of 0.005 becomes 0.01 while 0.1 is kept; the
        // animation then restarts with the current offsets and position.
        frameDuration = Math.max(minFrameDuration, frameDuration2);
        animation.setFrameDuration(frameDuration);
        animationActor.setXOffsets(offsetX);
        animationActor.setYOffsets(offsetY);
        animationActor.setPosition(getX(), getY());
        animationActor.restart();
    }

    public void setFrames(Array<TextureAtlas.AtlasRegion> keyFrames2) {
        // Null or empty input clears the frames, zeroes the duration and restarts; existing offset
        // arrays are kept.
        if (keyFrames2 == null || keyFrames2.size == 0) {
            keyFrames.clear();
            animation.setFrameDuration(0.0F);
            animation.setKeyFrames(null);
            animationActor.restart();
            animationActor.resetTimer();
            return;
        }
        keyFrames.clear();
        keyFrames.addAll(keyFrames2);
        // Fresh arrays sized to the new frame count replace earlier offsets, so per-frame offsets
        // must be set again after the frames change.
        offsetX = new float[keyFrames.size];
        offsetY = new float[keyFrames.size];
        int i = 0;
        while (i <= keyFrames.size) {
            offsetX[0] = 0.0F;
            offsetY[0] = 0.0F;
            i++;
        }
        animation.setKeyFrames(keyFrames);
        animationActor.resetTimer();
        animationActor.setXOffsets(offsetX);
        animationActor.setYOffsets(offsetY);
        animationActor.setPosition(getX(), getY());
        // Scales the inner actor directly, bypassing this actor's setScale, so this actor's own
        // scale fields keep their values.
        animationActor.setScale(1.5625F);
    }

    public void setFrames(String framesName) {
        // Empty names are ignored. A non-empty name must contain '/', or reading the second part
        // throws ArrayIndexOutOfBoundsException; parts after the second are dropped.
        if (!framesName.equals("")) {
            String[] typeNameSplited = framesName.split("\\/");
            bgSetter.setAtlasRegion(typeNameSplited[0], typeNameSplited[1]);
            setFrames();
        }
    }

    public void setLoop(boolean loop) {
        if (animationActor != null) {
            animationActor.setLooping(loop);
        }
    }

    public void setOffsetX(float[] offsets) {
        offsetX = offsets;
        if (animationActor != null) {
            animationActor.setXOffsets(offsetX);
        }
    }

    public void setOffsetY(float[] offsets) {
        offsetY = offsets;
        if (animationActor != null) {
            animationActor.setYOffsets(offsetY);
        }
    }

    public void setPosition(float x, float y) {
        // Keeps the inner actor at this actor's coordinates; setX and setY do the same for one
        // axis.
        super.setPosition(x, y);
        if (animationActor != null) {
            animationActor.setPosition(x, y);
        }
    }

    @Override
    public void setScale(float scaleXY) {
        super.setScale(scaleXY);
        // Scale overrides mirror each change onto the inner actor so both report the same scale,
        // until setFrames(Array) rescales the inner actor alone.
        animationActor.setScale(scaleXY);
    }

    @Override
    public void setScale(float scaleX, float scaleY) {
        super.setScale(scaleX, scaleY);
        animationActor.setScale(scaleX, scaleY);
    }

    @Override
    public void setScaleX(float scaleX) {
        super.setScaleX(scaleX);
        animationActor.setScaleX(scaleX);
    }

    @Override
    public void setScaleY(float scaleY) {
        super.setScaleY(scaleY);
        animationActor.setScaleY(scaleY);
    }

    public void setStayInLastFrame(boolean valuetoSet) {
        if (animationActor != null) {
            animationActor.setStayOnFinish(valuetoSet);
        }
    }

    public void setVisible(boolean visible) {
        super.setVisible(visible);
        if (animationActor != null) {
            animationActor.setVisible(visible);
        }
    }

    @Override
    public void setX(float x) {
        super.setX(x);
        if (animationActor != null) {
            animationActor.setPosition(x, getY());
        }
    }

    @Override
    public void setY(float y) {
        super.setY(y);
        if (animationActor != null) {
            animationActor.setPosition(getX(), y);
        }
    }
}
