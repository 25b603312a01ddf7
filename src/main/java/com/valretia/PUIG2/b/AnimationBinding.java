/*
 * Extends the drawable binding so it hands out every atlas region that shares the region name, as
 * a list of frames, instead of a single drawable.
 */
package com.valretia.PUIG2.b;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;

public class AnimationBinding extends DrawableBinding {

	public AnimationBinding( com.valretia.osiki.extra.Callback callback ) { super(callback); }

	public Array<TextureAtlas.AtlasRegion> getRegions() {
		TextureAtlas atlas = atlases.get(atlasName);
		if( atlas == null ) return null;
		return atlas.findRegions(regionName);
	}

	@Override
	public String toString() { assert( drawable != null ); return atlasName.equals("") ? "" : atlasName + "/" + regionName; }
}
