/*
 * Tracks one atlas region by atlas and region name, listens to the atlas cache under the atlas
 * name, and runs its callback when that cache reports a change. getDrawable resolves the region
 * again on each call after setAtlasRegion, and unregister ends the subscription.
 */
package com.valretia.PUIG2.b;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.valretia.osiki.resources.Listener;
import com.valretia.osiki.d.a.AtlasCache;

public class DrawableBinding implements Listener {

	protected String atlasName = "", regionName = "";
	protected final AtlasCache atlases = com.valretia.PUIG2.a.SkinRegistry.getBaseStyle();
	/**
	 * Every getDrawable call returns this one shared instance, with its region replaced each time.
	 */
	protected final TextureRegionDrawable drawable = new TextureRegionDrawable();
	protected final com.valretia.osiki.extra.Callback callback;

	public DrawableBinding( com.valretia.osiki.extra.Callback callback ) { this.callback = callback; }

	public Drawable getDrawable() {
		TextureAtlas atlas = atlases.get(atlasName);
		if( atlas == null ) return null;
		TextureAtlas.AtlasRegion region = atlas.findRegion(regionName);
		if( region != null ) { drawable.setRegion(region); return drawable; }
		return null;
	}

	@Override
	public void onChanged() {
		callback.run(null);
	}

	public void setAtlasRegion( String atlasName, String regionName ) {
		// Re-subscribes only when the atlas name differs; a change to the region alone runs no
		// callback, so callers reapply the drawable themselves.
		if( ! this.atlasName.equals(atlasName) )
		{
			atlases.removeListener( this.atlasName, this );
			this.atlasName = atlasName;
			atlases.addListener( this.atlasName, this );
		}
		this.regionName = regionName;
	}

	public void unregister() {
		atlases.removeListener( this.atlasName, this );
	}

	@Override
	public String toString() { assert( drawable != null ); return atlasName.equals("") || drawable.getRegion() == null ? "" : atlasName + "/" + drawable.getRegion().toString(); }
}
