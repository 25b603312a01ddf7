/*
 * Caches particle effects loaded from watched files by name. register reserves a name with a null
 * value, and load builds the effect on the first refresh or after a change, disposing the one it
 * replaces. notifyAllListeners calls the listeners of every name.
 */
package com.valretia.osiki.d.a;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.valretia.osiki.app.a.DefaultAssetService;
import com.valretia.osiki.files.FileNode;
import com.valretia.osiki.files.FileState;
import com.valretia.osiki.resources.ResourceCache;

public class ParticleCache extends ResourceCache<ParticleEffect> {

    public static final ParticleCache EMPTY = new EmptyParticleCache(null);

    public ParticleCache(DefaultAssetService assets) {
        super(assets);
    }

    @Override
    protected void load(String name, FileNode node) {
        if (values.get(name) == null || node.getState() != FileState.NONE) {
            final FileHandle handle = node.getHandle();
            assert !handle.isDirectory();
            final ParticleEffect particle = new ParticleEffect();
            // Images that the effect references are looked up in the effect file's own directory.
            particle.load(handle, handle.parent());

            // Disposed only after the new effect has loaded, so a failed load keeps the old one.
            final ParticleEffect toDispose = values.get(name);
            if (toDispose != null)
                toDispose.dispose();

            values.put(name, particle);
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
