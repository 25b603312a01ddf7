/*
 * Cycles through a list of frames, each shown for its own duration, and reports which frame is
 * current as time is fed in. Frames and durations are parallel arrays that must have the same
 * length, and playback wraps back to the first frame.
 */
package com.valretia.osiki.b;

public class FrameAnimation {

	private int index;

	private float elapsed;

	private float[] durations;

	private CharSequence[] frames;

	public FrameAnimation (CharSequence[] frames, float frameDuration) {

		this(frames, new float[frames.length]);

		for (int i = 0; i < frames.length; i++) {
			this.durations[i] = frameDuration;
		}
	}

	public FrameAnimation (CharSequence[] frames, float[] durations) {

		this.setFrames(frames, durations);
	}

	public float advance (float delta) {

		this.elapsed += delta;
		if (this.elapsed > this.durations[this.index]) {

			this.elapsed -= this.durations[this.index];
			this.index++;

			if (this.index >= this.frames.length) {
				this.index = 0; // repeat duration list
			}

			if (this.elapsed > this.durations[this.index]) {
				// just in case we're way overdue, don't keep subtracting
				this.elapsed -= ((int) (this.elapsed / this.durations[index])) * this.durations[this.index];
			}
		}

		return this.index;
	}

	public void setFrames (CharSequence[] frames, float frameDuration) {

		this.frames = frames;
		this.durations = new float[frames.length];

		for (int i = 0; i < frames.length; i++) {
			this.durations[i] = frameDuration;
		}
	}

	public void setFrames (CharSequence[] frames, float[] durations) {

		if (frames.length != durations.length) {
			throw new IllegalArgumentException("appendices[] and durations[] must have the same length: " + frames.length + ", " + durations.length);
		}

		this.frames = frames;
		// The caller's arrays are stored, not copied, so later edits to them change playback.
		this.durations = durations;
	}
}
