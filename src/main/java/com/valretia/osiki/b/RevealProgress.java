/*
 * Turns elapsed time into a prefix of a text for a typewriter-style reveal, mapping time onto a
 * character index through an Interpolation. The instance form keeps its own clock and rate, and
 * the static forms take them as arguments.
 */
package com.valretia.osiki.b;

import com.badlogic.gdx.math.Interpolation;

public class RevealProgress {

	private float time;

	private Interpolation interpolation = Interpolation.linear;

	private float duration;

	public RevealProgress (float duration) {
		this.duration = duration;
	}

	public static float toRelativeTime (float absoluteTime, float duration, int textLength) {
		final float scaledDuration = scaleByDuration(textLength, duration);
		final float relativeTime = absoluteTime / scaledDuration;

		return relativeTime;
	}

	public static float scaleByDuration (int textLength, float duration) {
		// Returns length divided by the duration argument, so relative time is time times duration
		// over length, and the duration value acts as characters per unit of time. With 80
		// characters and 40, time 1 gives 0.5.
		final float speed = (float) textLength * (1.0f / duration);
		return speed;
	}

	public static CharSequence revealText (CharSequence text, float time, float duration, int from, int to, Interpolation interp) {

		final int length = to - from;
		final float relativeTime = RevealProgress.toRelativeTime(time, duration, length);
		final float indexFloat = interp.apply(from, to, relativeTime);
		final float sanitized = FloatUtils.nanToDefault(indexFloat, 0f);
		final float indexClamped = FloatUtils.clamp(sanitized, from, to);
		// An empty range gives a NaN index, which becomes 0, and clamping holds the index inside
		// from..to once time runs past the end; for 80 characters at relative time 0.5, linear
		// gives index 40.
		final int index = (int) indexClamped;

		final CharSequence seq = text.subSequence(from, index);

		return seq;
	}

	public static CharSequence revealText (CharSequence text, float time, float duration, Interpolation interp) {

		return revealText(text, time, duration, 0, text.length(), interp);
	}

	public CharSequence reveal (CharSequence text) {
		return revealText(text, this.time, this.duration, this.interpolation);
	}

	public void advance (float delta) {
		this.time += delta;
	}

	public void setInterpolation (Interpolation interp) {
		this.interpolation = interp;
	}

	public void setTime (float time) {
		this.time = time;
	}
}
