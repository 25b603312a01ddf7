/*
 * Resolves atlases by name straight from the asset service rather than from watched directories.
 * get builds a path and asks the service; loading, packing, refreshing and registration do
 * nothing, so the inherited maps stay empty.
 */
package com.valretia.osiki.d.a;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.valretia.osiki.app.a.DefaultAssetService;
import com.valretia.osiki.app.a.AssetType;
import com.valretia.osiki.files.FileNode;

public final class AtlasLookup extends AtlasCache {

    final FileHandle dir;
    final FileHandle fallbackDir;
    final String defaultName;

    public AtlasLookup(DefaultAssetService assets, FileHandle dir, FileHandle fallbackDir, String defaultName) {
        super(assets);
        this.dir = dir;
        this.fallbackDir = fallbackDir;
        this.defaultName = defaultName;
    }

    // the default atlas is looked up in the fallback directory, all others in dir
    private String resolvePath(String name) {
        if (!name.equals(defaultName)) {
            // E.g. dir assets/atlas and name ui give assets/atlas/ui/ui.atlas.
            return dir.path() + "/" + name + "/" + name + "." + "atlas";
        }
        return fallbackDir.path() + "/" + name + "/" + name + "." + "atlas";
    }

    @Override
    public TextureAtlas get(String name) {
        return assets.getAsset(resolvePath(name), AssetType.TEXTURE_ATLAS);
    }

    @Override
    protected void load(String name, FileNode node) {

    }

    @Override
    public void refreshAtlases() {

    }

    @Override
    public void packMissing() {

    }

    @Override
    public void register(String name, FileNode node) {

    }
}
