/*
 * Caches bitmap fonts loaded from watched files by name. register reserves a name with a null
 * value. A later load builds the font, gives its page textures linear filtering, and then replaces
 * and disposes the previous font. notifyAllListeners calls the listeners of every name.
 */
package com.valretia.osiki.d.a;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.valretia.osiki.app.a.DefaultAssetService;
import com.valretia.osiki.files.FileNode;
import com.valretia.osiki.files.FileState;
import com.valretia.osiki.resources.ResourceCache;

public class FontCache extends ResourceCache<BitmapFont> {

    public static final FontCache EMPTY = new EmptyFontCache(null);

    public FontCache(DefaultAssetService assets) {
        super(assets);
    }

    @Override
    protected void load(String name, FileNode node) {
        // Loads on the first refresh after register, while the value is still null, or after the
        // file has changed.
        if (values.get(name) == null || node.getState() != FileState.NONE) {
            final FileHandle handle = node.getHandle();
            assert !handle.isDirectory();

            final BitmapFont value = new BitmapFont(handle);
            for (TextureRegion region : value.getRegions())
                region.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

            // The old font is disposed only after the new one is built, so a failing constructor
            // leaves it in place.
            final BitmapFont toDispose = values.get(name);
            if (toDispose != null)
                toDispose.dispose();

            values.put(name, value);
        }
    }

    public void notifyAllListeners() {
        for (String name : values.keys())
            notifyListeners(name);
    }

    public void register(String name, FileNode node) {
        // Nodes without a handle and names that are already registered are ignored.
        if (node.getHandle() != null && !values.containsKey(name)) {
            values.put(name, null);
            nodes.put(name, node);
        }
    }
}
