/*
 * Drives a text reveal and a blinking cursor from the same time deltas: advance moves both, and
 * reveal returns the prefix due at the ticker's time. The ticker's 40 reveals text at 40
 * characters per unit of time, and setTime rewinds only the reveal, leaving the cursor's phase
 * alone.
 */
package com.valretia.osiki.b;

public class TypewriterAnimation {

	private boolean paused = false;

	private boolean autoStart = true;

	private RevealProgress ticker = new RevealProgress(40);

	private FrameAnimation cursorBlink = new FrameAnimation(new CharSequence[] { "|", "" }, 0.5f);

	public TypewriterAnimation () {
	}

	public RevealProgress getTicker () {
		return this.ticker;
	}

	public FrameAnimation getCursor () {
		return this.cursorBlink;
	}

	public CharSequence reveal (CharSequence text) {

		return this.ticker.reveal(text);
	}

	public CharSequence advanceAndReveal (CharSequence text, float delta) {

		advance(delta);
		return reveal(text);
	}

	public void advance (float delta) {

		this.ticker.advance(delta);
		this.cursorBlink.advance(delta);
	}

	public void setTime (float time) {

		this.ticker.setTime(time);
	}
}
