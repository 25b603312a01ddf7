/*
 * Keeps one bracketed tag from marked-up text, brackets included, with its inclusive start and end
 * and the plain-text index where it is put back.
 */
package com.valretia.osiki.b;

class MarkupTag {

	final MarkupLabel owner;

	String text;

	int plainIndex;

	int start, end;

	public MarkupTag (MarkupLabel owner, String text, int start, int end) {
		this.owner = owner;

		assert (start >= 0);
		assert (end + 1 <= text.length());

		this.text = text.substring(start, end + 1);
		this.plainIndex = start;
		this.start = start;
		this.end = end;
	}
}
