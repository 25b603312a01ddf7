/*
 * Base for caches that map names to loaded resources backed by watched file nodes. Subclasses
 * register names, often with a null value, and implement load. refreshAll rescans each node,
 * removes the entries whose file is gone, and otherwise loads and acknowledges them. Listeners are
 * kept per registered name and are called on removal or whenever a subclass notifies them.
 */
package com.valretia.osiki.resources;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ArrayMap;
import com.valretia.osiki.app.a.DefaultAssetService;
import com.valretia.osiki.files.FileNode;
import com.valretia.osiki.files.FileState;

public abstract class ResourceCache<T> {

    protected final ArrayMap<String, T> values = new ArrayMap<String, T>();
    protected final ArrayMap<String, FileNode> nodes = new ArrayMap<String, FileNode>();
    protected final ArrayMap<String, Array<Listener>> listeners = new ArrayMap<String, Array<Listener>>();
    protected final DefaultAssetService assets;

    public ResourceCache(DefaultAssetService assets) {
        this.assets = assets;
    }

    public T get(String name) {
        // Null both for unknown names and for names that are registered but not yet loaded.
        return values.containsKey(name) ? values.get(name) : null;
    }

    public void refreshAll() {
        for (int i = 0; i < nodes.size; i++) {
            String key = nodes.getKeyAt(i);
            FileNode node = nodes.getValueAt(i);
            node.refresh();

            // remove drops the key from nodes and shifts the later entries down, so i-- revisits
            // the same index: with a, b, c and b removed at 1, c moves to 1 and is checked next.
            if (node.getState() == FileState.REMOVED) {
                remove(key);
                i--;
            } else {
                // load runs before acknowledge so that it can still see the state refresh set.
                load(key, node);
                node.acknowledge();
            }
        }
    }

    protected void remove(String name) {
        // listeners are notified while the value is already cleared
        values.put(name, null);
        notifyListeners(name);
        values.removeKey(name);
        nodes.removeKey(name);
        listeners.removeKey(name);
    }

    protected abstract void load(String name, FileNode node);

    public void addListener(String name, Listener listener) {
        // Only registered names accept listeners, and a listener is added once per name, compared
        // by identity.
        if (values.containsKey(name)) {
            if (!listeners.containsKey(name))
                listeners.put(name, new Array<Listener>(100));

            Array<Listener> arr = listeners.get(name);
            if (!arr.contains(listener, true))
                arr.add(listener);
        }
    }

    protected void notifyListeners(String name) {
        if (listeners.containsKey(name))
            for (final Listener listener : listeners.get(name)) {
                listener.onChanged();
            }
    }

    public void removeListener(String name, Listener listener) {
        // An emptied listener array stays in the map until the name is removed.
        if (listeners.containsKey(name)) {
            final Array<Listener> arr = listeners.get(name);
            if (arr.contains(listener, true)) {
                arr.removeValue(listener, true);
            }
        }
    }
}
