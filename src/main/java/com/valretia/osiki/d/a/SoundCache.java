/*
 * Caches sounds loaded from watched files by name. register reserves a name with a null value, and
 * load reads the file on the first refresh or after a change, storing the new sound and then
 * disposing the old one. notifyAllListeners calls the listeners of every name.
 */
package com.valretia.osiki.d.a;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.valretia.osiki.app.a.DefaultAssetService;
import com.valretia.osiki.files.FileNode;
import com.valretia.osiki.files.FileState;
import com.valretia.osiki.resources.ResourceCache;

public class SoundCache extends ResourceCache<Sound> {

    public static final SoundCache EMPTY = new EmptySoundCache(null);

    public SoundCache(DefaultAssetService assets) {
        super(assets);
    }

    /**
     * Returns null in this class; SoundLookup overrides it.
     */
    public Array<Sound> listAssets() {
        return null;
    }

    @Override
    protected void load(String name, FileNode node) {
        if (values.get(name) == null || node.getState() != FileState.NONE) {
            final FileHandle handle = node.getHandle();
            assert !handle.isDirectory();
            Sound value = Gdx.audio.newSound(handle);
            Sound previous = values.get(name);
            // The new sound is stored first, and the previous one is released after it.
            values.put(name, value);
            if (previous != null) previous.dispose();
        }
    }

    public void notifyAllListeners() {
        for (String name : values.keys())
            notifyListeners(name);
    }

    public void register(String name, FileNode node) {
        if (node.getHandle() != null && !values.containsKey(name)) {
            values.put(name, null);
            nodes.put(name, node);
        }
    }
}
