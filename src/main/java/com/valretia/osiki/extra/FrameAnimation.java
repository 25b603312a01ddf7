package com.valretia.osiki.extra;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

/**
 * Duration is always frame count times frameDuration, for example 10 frames at 0.1 give 1.0, or 0
 * with no frames.
 */
public class FrameAnimation {
	final Array<TextureRegion> keyFrames;
    private float frameDuration;
    private float animationDuration;
    private int playMode = NORMAL;
    private final static int NORMAL = 0, REVERSED = 1, LOOP = 2, LOOP_REVERSED = 3;
    
    
	public FrameAnimation(float frameDuration, Array<? extends TextureRegion> keyFrames) {
        // Must be created before setFrameDuration, which reads the frame count.
        this.keyFrames = new Array<TextureRegion>();
        setFrameDuration(frameDuration);
        // Frames are copied into this animation's own Array, and null or empty input leaves it
        // empty.
        if (keyFrames != null && keyFrames.size > 0) {
            this.keyFrames.addAll(keyFrames);
            setAnimationDuration(keyFrames.size * frameDuration);
        } else {
            setAnimationDuration(0);
        }
        this.playMode = NORMAL;
	}
	
	private void setAnimationDuration(float animationDuration) {
        this.animationDuration = animationDuration;
    }
	
	public float getFrameDuration() {
        return frameDuration;
    }
	
	/**
     * Returns how many frames a Animation has.
     * @return The number of frames in the animation.
     */
    public int getKeyFrameCount() {
        return keyFrames.size;
    }
    
    /**
     * Returns the frame at the given index.
     * @param i the animation frame you want
     * @return the TextureRegion to render.
     */
    public TextureRegion getKeyFrame(int i) {
        // The index is not wrapped or clamped, so it must be between 0 and getKeyFrameCount() - 1.
        return keyFrames.get(i);
    }

    /**
     * Returns the frame at the given index and updates the play mode.
     * @param i the animation frame you want
     * @param looping whether the animation is looping or not
     * @return the TextureRegion to render
     */
    public TextureRegion getKeyFrameLooping(int i, boolean looping) {
        // The frame depends only on i. Looping turns NORMAL into LOOP and REVERSED into
        // LOOP_REVERSED.
        if (looping && (playMode == NORMAL || playMode == REVERSED)) {
            if (playMode == NORMAL)
                playMode = LOOP;
            else
                playMode = LOOP_REVERSED;
        } else if (!looping && !(playMode == NORMAL || playMode == REVERSED)) {
            if (playMode == LOOP_REVERSED)
                playMode = REVERSED;
            else
                playMode = NORMAL;
        }

        return getKeyFrame(i);
    }

    /**
     * Setting frame duration
     * @param frameDuration duration of a single frame
     */
    public void setFrameDuration(float frameDuration) {
        this.frameDuration = frameDuration;
        // Keeps the duration in step when the frame duration changes after frames were set.
        if (getKeyFrameCount() > 0) {
            this.setAnimationDuration(keyFrames.size * frameDuration);
        } else {
            this.setAnimationDuration(0);
        }
    }

    /**
     * Set the keyframes for the animation
     * @param keyFrames texture regions to set
     */
    public void setKeyFrames(Array<? extends TextureRegion> keyFrames) {
        // Clearing first makes the new frames replace the old ones instead of being appended.
        this.keyFrames.clear();
        if (keyFrames == null || keyFrames.size == 0) {
            this.setAnimationDuration(0);
        } else {
            this.keyFrames.addAll(keyFrames);
            this.setAnimationDuration(keyFrames.size * getFrameDuration());
        }
    }

    /**
     * The duration of this {@link FrameAnimation}
     * @return frame count multiplied by the frame duration
     */
    public float getAnimationDuration() {
        return animationDuration;
    }
    
    
    
    
}
