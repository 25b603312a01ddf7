package com.valretia.osiki.b;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

/**
 * Actor that reveals text typewriter-style and reinserts the parsed markup tags into the revealed
 * part.
 */
public class MarkupLabel extends Actor {

	private String plainText = "Unassigned widget text";

	private String markedUpText = plainText;

	private String wrapText = plainText;

	Array<MarkupTag> tags = new Array<MarkupTag>();

	TypewriterAnimation animation = new TypewriterAnimation();

	private final BitmapFont font;

	public MarkupLabel (BitmapFont font) {

		this.font = font;

		this.animation.getTicker().setInterpolation(Interpolation.linear);
		this.animation.getCursor().setFrames(new CharSequence[] { "", ".", "..", "..." }, 0.375f);
	}

	private CharSequence insertTags (CharSequence seq) {

		if (this.tags.size > 0) {

			for (MarkupTag tag : this.tags) {

				// A tag beyond the revealed length is skipped until the reveal reaches it. Each
				// insertion lengthens seq for the next tag.
				if (seq.length() >= tag.plainIndex) {
					seq = seq.subSequence(0, tag.plainIndex) + tag.text + seq.subSequence(tag.plainIndex, seq.length());
				}
			}
			return seq;
		} else {
			return seq;
		}
	}

	/**
	 * @param markup Markup-enabled text to parse
	 * @return The unmarked text
	 */
	private String parseMarkup (String markup) {

		this.tags.clear();
		int tagStart = -1;
		int depth = 0;
		for (int i = 0; i < markup.length(); i++) {
			// A '[' with no closing ']' creates no tag and stays in the plain text.
			if (markup.charAt(i) == '[') {
				depth++;
				tagStart = i;
			} else if (markup.charAt(i) == ']' && tagStart >= 0) {
				assert (depth > 0);
				assert (tagStart >= 0);
				final MarkupTag tag = new MarkupTag(this, markup, tagStart, i);
				this.tags.add(tag);

				// clean up
				depth--;
				tagStart = -1;
			}
		}

		// Copies the gaps between tags, so "ab[red]c" becomes "abc".
		final StringBuilder sb = new StringBuilder();
		int tagEnd = 0;
		for (MarkupTag tag : this.tags) {
			sb.append(markup.substring(tagEnd, tag.start));
			tagEnd = tag.end + 1;
		}
		if (tagEnd < markup.length()) {
			sb.append(markup.substring(tagEnd, markup.length()));
		}

		return sb.toString();
	}

	public String getText () {
		return this.plainText;
	}

	public void setText (String text) {

		this.markedUpText = text;
		this.plainText = parseMarkup(text);
		this.wrapText = this.plainText;
		// Restarts the reveal from the beginning; the cursor blink keeps its phase.
		this.animation.setTime(0);
	}

	@Override
	public void draw (Batch batch, float parentAlpha) {

		super.draw(batch, parentAlpha);

		// Markup is enabled only for this draw and restored at the end, so other users of the font
		// are unaffected.
		final boolean prevMarkupEnabled = this.font.getData().markupEnabled;
		this.font.getData().markupEnabled = true;

		// The reveal advances by the frame delta on every draw call.
		CharSequence textToDraw = this.animation.advanceAndReveal(this.plainText, Gdx.graphics.getDeltaTime());
		CharSequence textWrap = textToDraw.subSequence(0, textToDraw.length());

		// here's where we check if the word's done or not. If it isn't, we need to finish it before we continue and start the next one (even if it means
		// disregarding details of line breaks).

		if (textToDraw.length() > 0 && textToDraw.charAt(textToDraw.length() - 1) != ' ') {

			// Counts the unrevealed letters of the current word. With "hello world" revealed as
			// "hel", textWrap becomes "hello ".
			int wordLengthPlusTrailingSpaces = 0;
			for (int index = textToDraw.length(); index < this.plainText.length(); index++) {
				if (this.plainText.charAt(index) != ' ') {
					wordLengthPlusTrailingSpaces++;
				} else {
					break;
				}
			}
			textWrap = new StringBuilder(textWrap).append(this.plainText.substring(textToDraw.length(), wordLengthPlusTrailingSpaces + textToDraw.length()))
				.toString();
			textWrap = new StringBuilder(textWrap).append(" ").toString();
		}

		final int prevTextToDrawLen = textToDraw.length();

		// drawing
		textToDraw = insertTags(textToDraw);
		textWrap = insertTags(textWrap);

		// True when at least one tag was inserted.
		final boolean wrapActivated = (textToDraw.length() > prevTextToDrawLen);

		// clear cache to calc size
		font.getCache().clear();
		// Both texts are measured with the same width and wrapping. A taller full word means it
		// would start a new line.
		float height = font.getCache().addText(textToDraw, getX(), getY(), getWidth(), Align.left, true).height;

		font.getCache().clear();
		float wrapHeight = font.getCache().addText(textWrap, getX(), getY(), getWidth(), Align.left, true).height;

		// check if we're going to be wrapping a line
		if (height > 0f && height < wrapHeight) {
			// wrap; if so, wrap before the word we just tried to print

			CharSequence baseText;
			// The index i from textToDraw is used on this text, so a tag-shifted string is read
			// from the marked-up source.
			if (wrapActivated) {
				baseText = this.markedUpText;
			} else {
				baseText = this.wrapText;
			}

			int i;
			for (i = textToDraw.length() - 1; i >= 0; i--) {
				if (baseText.charAt(i) == ' ' || i == 0) {
					// switching the space to a line return
					break;
				}
			}
			// Reached only when textToDraw is empty and the loop never ran.
			if (i < 0) {
				i = 0;
			}
			// The break goes after the found space. "the quick br" with the space at 9 becomes
			// "the quick \nbr".
			textToDraw = textToDraw.subSequence(0, i + 1) + "\n" + textToDraw.subSequence(i + 1, textToDraw.length());
		}

		// copy, since the font hands out its own mutable color
		final Color fontColor = font.getColor().cpy();
		// The font's color is overwritten with the actor's color and restored after drawing.
		font.setColor(getColor());

		font.draw(batch, textToDraw, getX(), getY(), getWidth(), Align.left, true);

		font.setColor(fontColor);
		// reset markupEnabled with old value
		font.getData().markupEnabled = prevMarkupEnabled;
	}
}
