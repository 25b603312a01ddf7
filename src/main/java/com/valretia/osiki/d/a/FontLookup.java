/*
 * Serves fonts from the asset service at dir/name.fnt, e.g. dir fonts and name title give
 * fonts/title.fnt. register is inherited, so refreshAll still calls load. That load only applies
 * linear filtering to the font the service returns for the node's path and stores nothing.
 */
package com.valretia.osiki.d.a;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.valretia.osiki.app.a.DefaultAssetService;
import com.valretia.osiki.app.a.AssetType;
import com.valretia.osiki.files.FileNode;

public final class FontLookup extends FontCache {

    final FileHandle dir;

    public FontLookup(DefaultAssetService assets, FileHandle dir) {
        super(assets);
        this.dir = dir;
    }

    @Override
    public BitmapFont get(String name) {
        return assets.getAsset(dir.path() + "/" + name + "." + "fnt", AssetType.BITMAP_FONT);
    }

    @Override
    protected void load(String name, FileNode node) {
        final BitmapFont font = assets.getAsset(node.getHandle().path(), AssetType.BITMAP_FONT);
        for (TextureRegion region : font.getRegions())
            region.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    }

    @Override
    public void notifyAllListeners() {

    }
}
