/*
 * Serves music from the asset service rather than from watched files. Load, registration and
 * notification do nothing, so the inherited cache stays empty.
 */
package com.valretia.osiki.d.a;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.files.FileHandle;
import com.valretia.osiki.app.a.DefaultAssetService;
import com.valretia.osiki.app.a.AssetType;
import com.valretia.osiki.files.FileNode;

public final class MusicLookup extends MusicCache {
    final FileHandle dir;

    public MusicLookup(DefaultAssetService assets, FileHandle dir) {
        super(assets);
        this.dir = dir;
    }

    @Override
    public Music get(String name) {
        // E.g. dir music and name theme give music/theme.ogg.
        return assets.getAsset(dir.path() + "/" + name + "." + "ogg", AssetType.MUSIC);
    }

    @Override
    protected void load(String name, FileNode node) {

    }

    @Override
    public void notifyAllListeners() {

    }

    @Override
    public void register(String name, FileNode node) {

    }
}
