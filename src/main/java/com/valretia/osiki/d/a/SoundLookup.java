/*
 * Serves sounds from the asset service at dir/name.ogg rather than from watched files, e.g. dir
 * sfx and name hit give sfx/hit.ogg. Load, registration and notification do nothing, so the
 * inherited cache stays empty.
 */
package com.valretia.osiki.d.a;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.valretia.osiki.app.a.DefaultAssetService;
import com.valretia.osiki.app.a.AssetType;
import com.valretia.osiki.files.FileNode;

public final class SoundLookup extends SoundCache {
    final FileHandle dir;

    public SoundLookup(DefaultAssetService assets, FileHandle dir) {
        super(assets);
        this.dir = dir;
    }

    @Override
    public Sound get(String name) {
        return assets.getAsset(dir.path() + "/" + name + "." + "ogg", AssetType.SOUND);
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

    @Override
    public Array<Sound> listAssets() {
        // Unchecked cast of whatever the service holds under the sound type.
        return (Array<Sound>) assets.getAssetsOfType(AssetType.SOUND);
    }
}
