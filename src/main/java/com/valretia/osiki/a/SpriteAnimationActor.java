/*
 * Plays named frame sequences from a FrameAnimation, drawing the current key frame shifted by
 * per-frame x and y offsets. Sequences are frame-number lists in a map keyed by int:
 * createAnimation adds an empty one, addFrames fills it, and setAnimation selects it and resets
 * the timer. The key -1 always holds the full frame range. draw advances the timer by the frame
 * delta after each visible draw, so time only passes while the actor is drawn. Position and
 * visibility are kept in this class's own fields through its overridden getters and setters.
 */
package com.valretia.osiki.a;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.valretia.osiki.extra.FrameAnimation;

import java.util.HashMap;
import java.util.Map;

public class SpriteAnimationActor extends Actor {

	protected float posY;
	protected float posX;
	
    protected FrameAnimation frameAnimation = null;
    protected boolean looping = true;
    protected boolean stayOnFinish = false;
    protected float elapsed = 0;
    protected boolean finished = false;
    protected boolean paused = false;
    protected float[] xOffsets = new float[0];
    protected float[] yOffsets = new float[0];
    /**
     * Key of the default sequence, which the constructor and restart fill with every frame from 0
     * to the last one.
     */
    final int NO_ANIMATION = -1;
    int currentAnimation = -1;
    /**
     * Length in seconds of the selected sequence: its frame count times the frame duration.
     */
    float animationDuration = 0;
	protected boolean enabling = true;
    
    private Map<Integer, Array<Integer>> animations = null;

    public SpriteAnimationActor(FrameAnimation animation) {
        this(animation, true);
    }

    /**
     * The second argument sets looping. The frame count is animationDuration / frameDuration, e.g.
     * 1.0 / 0.1 gives frames 0 to 9.
     */
    public SpriteAnimationActor(FrameAnimation animation, boolean enabled) {
    	animations = new HashMap<Integer, Array<Integer>>();
        frameAnimation = animation;
        looping = enabled;
        createAnimation(NO_ANIMATION);
        addFrames(NO_ANIMATION, 0, (int)(animation.getAnimationDuration() / animation.getFrameDuration()) - 1);
        setAnimation(NO_ANIMATION);
        setColor(Color.WHITE);
    }
    public float currentXOffset() {
        int frameIndex = currentFrameIndex();
    	int currentFrame = animations.get(currentAnimation).get(frameIndex);
    	// The offset arrays must cover every frame number the selected sequence contains.
    	assert(currentFrame < xOffsets.length);
    	return xOffsets[currentFrame];
    }
    /**
     * Converts elapsed time to a position in the sequence. With frames of 0.1 s, a 5-frame
     * sequence and 0.73 s elapsed, index is 7; looping gives 7 % 5 = 2, otherwise it stays on the
     * last frame, 4.
     */
    public int currentFrameIndex() {
        int index = (int)(elapsed / frameAnimation.getFrameDuration());
        int length = (int)(animationDuration / frameAnimation.getFrameDuration());
        return  looping? index % length : Math.min(length - 1, index);
    }
    public TextureRegion currentRegion() {
        // Marks the sequence finished once elapsed passes its length; draw uses this flag to hide
        // the actor when it is not looping.
        if(!finished && elapsed > animationDuration) finished = true;
        int frameIndex = currentFrameIndex();
    	int currentFrame = animations.get(currentAnimation).get(frameIndex);
        return frameAnimation.getKeyFrameLooping(currentFrame, looping); // map the animation's frame number to its key frame
    }
    /**
     * Rebuilds the default sequence from the FrameAnimation's current length, then selects it,
     * which also resets the timer.
     */
    public void restart() {
        animations.get(NO_ANIMATION).clear();
        addFrames(NO_ANIMATION, 0, (int)(frameAnimation.getAnimationDuration() / frameAnimation.getFrameDuration()) - 1);
        setAnimation(NO_ANIMATION);
    }
    public void advanceTime(float elapsed) {
        if (!paused) this.elapsed += elapsed; // advance internal timer forwards by the specified number of seconds
    }
    public void setAnimation(int index) {
    	assert(animations.containsKey(index));
    	currentAnimation = index;
    	animationDuration = animations.get(index).size * frameAnimation.getFrameDuration();
        resetTimer();
    }
    /**
     * Appends an inclusive range, counting down when start is greater than end; (3, 0) adds 3, 2,
     * 1, 0. An index with no createAnimation call first is silently ignored.
     */
    public void addFrames(int index, int start, int end) {
    	if (animations.containsKey(index)) {
	    	Array<Integer> animation = animations.get(index);
	    	assert(animation != null);
	    	if (start > end) for (int i = start; i >= end; i--) animation.add(i);
	    	else for (int i = start; i <= end; i++) animation.add(i);
    	}
    }
    public void setLooping(boolean looping) { this.looping = looping; }
    public void setXOffsets(float[] xOffsets) { this.xOffsets = xOffsets; }
    
    public float currentYOffset() {
        int frameIndex = currentFrameIndex();
    	int currentFrame = animations.get(currentAnimation).get(frameIndex);
    	assert(currentFrame < yOffsets.length);
    	return yOffsets[currentFrame];
    }
    public void resetTimer() {
        elapsed = 0;
        finished = false;
    }
    public void createAnimation(int index) {
    	animations.put(index, new Array<Integer>());
    }
    public void setStayOnFinish(boolean stay) {
        stayOnFinish = stay;
    }
    public void setYOffsets(float[] offsets) { yOffsets = offsets; }


	public void draw(Batch batch, float parentAlpha) {
    	super.draw(batch, parentAlpha);
    	// Hiding happens here, before the visibility check, so a finished one-shot animation stops
    	// drawing on the frame after it ends unless stayOnFinish is set.
    	if (finished && !looping && !stayOnFinish) this.setVisible(false);
    	if (isVisible()) {
            batch.setColor(getColor());
            if (frameAnimation.getKeyFrameCount() > 0) {
                TextureRegion currentFrame = currentRegion();
                // Offsets are multiplied by the actor's scale so they stay in step with the scaled
                // frame drawn from the bottom-left origin.
                float sx = ((getX() + (currentXOffset() * getScaleX())));
            	float sy = ((getY() + (currentYOffset() * getScaleY())));
                    batch.draw(currentFrame, sx, sy, 0, 0, currentFrame.getRegionWidth(), currentFrame.getRegionHeight(), getScaleX(), getScaleY(), getRotation());
                
            }
            advanceTime(Gdx.graphics.getDeltaTime());
        }
    }

	@Override
	public float getX() {
		return posX;
	}

	@Override
	public float getY() {
		return posY;
	}
	
	@Override
	public boolean isVisible() {
		return enabling;
	}
	@Override
	public void setPosition(float x, float y) {
		this.setX(x);
		this.setY(y);
	}
	@Override
	public void setVisible(boolean visible) {
		enabling = visible;
	}
	
	@Override
	public void setX(float x) {
		posX = x;
	}

	@Override
	public void setY(float y) {
		posY = y;
	}
}
