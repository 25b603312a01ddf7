/*
 * Caches music opened from watched files by name. register reserves a name with a null value, and
 * load opens the file on the first refresh or after a change and swaps it in. notifyAllListeners
 * calls the listeners of every name.
 */
package com.valretia.osiki.d.a;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.files.FileHandle;
import com.valretia.osiki.app.a.DefaultAssetService;
import com.valretia.osiki.files.FileNode;
import com.valretia.osiki.files.FileState;
import com.valretia.osiki.resources.ResourceCache;

public class MusicCache extends ResourceCache<Music> {

    public static final MusicCache EMPTY = new EmptyMusicCache(null);

    public MusicCache(DefaultAssetService assets) {
        super(assets);
    }

    @Override
    protected void load(String name, FileNode node) {
        if (values.get(name) == null || node.getState() != FileState.NONE) {
            final FileHandle handle = node.getHandle();
            assert !handle.isDirectory();
            // The new music is stored before the old one is disposed; the identity check skips
            // disposing when both are the same object.
            Music value = Gdx.audio.newMusic(handle);
            Music previous = values.get(name);
            values.put(name, value);
            if (previous != null && previous != value)
                previous.dispose();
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
