/*
 * Serves particle effects from the asset service rather than from watched files. Load,
 * registration and notification do nothing, so the inherited cache stays empty.
 */
package com.valretia.osiki.d.a;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.valretia.osiki.app.a.DefaultAssetService;
import com.valretia.osiki.app.a.AssetType;
import com.valretia.osiki.files.FileNode;

public final class ParticleLookup extends ParticleCache {

    final FileHandle dir;

    public ParticleLookup(DefaultAssetService assets, FileHandle dir) {
        super(assets);
        this.dir = dir;
    }

    @Override
    public ParticleEffect get(String name) {
        // E.g. dir fx and name spark give fx/spark.fx.
        return assets.getAsset(dir.path() + "/" + name + "." + "fx", AssetType.PARTICLE);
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
