/*
 * Follows one font by name in the font cache, moving its listener whenever the name changes and
 * running the callback when the cache reports a change. IKIWindow falls back to a default font
 * when getFont returns null.
 */
package com.valretia.PUIG2.b;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.valretia.osiki.resources.Listener;
import com.valretia.osiki.d.a.FontCache;

public class FontBinding implements Listener {

	private String fontName = "";
	private final FontCache fonts = com.valretia.PUIG2.a.SkinRegistry.getPrimaryStyle();
	private final com.valretia.osiki.extra.Callback callback;

	public FontBinding( com.valretia.osiki.extra.Callback callback ) { this.callback = callback; }

	public BitmapFont getFont() { return fonts.get(fontName); }

	@Override
	public void onChanged() {
		callback.run(null);
	}

	public void setFontName( String fontName ) {
		// Repeating the current name adds no second listener.
		if( !this.fontName.equals(fontName) ) {
			fonts.removeListener( this.fontName, this );
			this.fontName = fontName;
			fonts.addListener( this.fontName, this );
		}
	}

	public void unregister() {
		fonts.removeListener( this.fontName, this );
	}
}
