/*
 * Do-nothing atlas cache used as the shared EMPTY instance: register adds nothing, so it holds no
 * entries and get returns null.
 */
package com.valretia.osiki.d.a;

import com.valretia.osiki.app.a.DefaultAssetService;
import com.valretia.osiki.files.FileNode;

class EmptyAtlasCache extends AtlasCache {
    EmptyAtlasCache(DefaultAssetService assets) {
        super(assets);
    }

    @Override
    protected void load(String name, FileNode node) {

    }

    @Override
    public void refreshAtlases() {

    }

    @Override
    public void register(String name, FileNode node) {

    }
}
