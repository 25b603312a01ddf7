/*
 * Keeps texture atlases that are built from watched directories, one atlas per registered name.
 * register packs the directory's images with AtlasPacker when no atlas file is found and asks the
 * asset service to load the result. load repacks and reloads after the directory changes, and
 * remove unloads it. The cached values are filled only by refreshAtlases, which copies what the
 * asset service currently holds and notifies the listeners of each name whose atlas instance
 * changed.
 */
package com.valretia.osiki.d.a;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.ObjectMap;
import com.valretia.osiki.app.a.DefaultAssetService;
import com.valretia.osiki.app.a.AssetType;
import com.valretia.osiki.files.FileNode;
import com.valretia.osiki.files.FileState;
import com.valretia.osiki.resources.ResourceCache;

public class AtlasCache extends ResourceCache<TextureAtlas> {

    /**
     * Shared placeholder instance built with no asset service; see EmptyAtlasCache.
     */
    public static final AtlasCache EMPTY = new EmptyAtlasCache(null);

    public AtlasCache(DefaultAssetService assets) {
        super(assets);
    }

    private void packDirectory(FileHandle directory) {
        if (directory.exists())
            AtlasPacker.pack(directory.path(), directory.path(), directory.name());
    }

    /**
     * The atlas file sits inside the directory and is named after it, e.g. directory assets/ui
     * gives assets/ui/ui.atlas; packDirectory passes the directory name as the pack file name, so
     * this is the file it writes.
     */
    public String atlasPath(FileHandle fileHandle) {
        return fileHandle.path() + "/" + fileHandle.name() + ".atlas";
    }

    @Override
    protected void remove(String name) {
        // The node is read before super.remove, because that call drops it from nodes.
        final FileHandle handle = nodes.get(name).getHandle();
        assets.unloadAsset(atlasPath(handle), AssetType.TEXTURE_ATLAS);
        super.remove(name);
    }

    @Override
    protected void load(String name, FileNode node) {
        // Repacks only when the last refresh saw a change; register already built and loaded the
        // atlas the first time.
        if (node.getState() != FileState.NONE) {
            final FileHandle handle = node.getHandle();
            assert handle.isDirectory();

            final String path = atlasPath(handle);
            // Unloading first means the loadAsset below starts from an unloaded path after the
            // repack.
            if (assets.isLoaded(path, AssetType.TEXTURE_ATLAS))
                assets.unloadAsset(path, AssetType.TEXTURE_ATLAS);

            packDirectory(handle);
            assets.loadAsset(path, AssetType.TEXTURE_ATLAS);
        }
    }

    public void refreshAtlases() {
        for (String name : values.keys()) {
            final String path = atlasPath(nodes.get(name).getHandle());
            TextureAtlas atlas = assets.getAsset(path, AssetType.TEXTURE_ATLAS);
            // Identity comparison: listeners fire only when the service returns a different
            // instance, including null after an unload.
            if (values.get(name) != atlas) {
                values.put(name, atlas);
                notifyListeners(name);
            }
        }
    }

    public void packMissing() {
        for (ObjectMap.Entry<String, FileNode> node : nodes.entries()) {
            // refresh adds newly written files to the node's children, which getChild searches.
            node.value.refresh();

            final FileHandle handle = node.value.getChild(node.key + ".atlas");
            if (handle == null || !handle.exists())
                packDirectory(node.value.getHandle());

            // Resets the state and the snapshots, so changes seen in this scan are not reported
            // again by a later refreshAll.
            node.value.acknowledge();
        }
    }

    public void register(String name, FileNode node) {
        final FileHandle dir = node.getHandle();
        if (dir != null) {
            // A repeated name keeps its first node, but the packing and loading below still run.
            if (!values.containsKey(name)) {
                values.put(name, null);
                nodes.put(name, node);
            }

            final FileHandle atlas = node.getHandle().child(name + ".atlas");
            if (!atlas.exists())
                packDirectory(node.getHandle());

            // values holds null for this name until refreshAtlases picks up the loaded atlas.
            assets.loadAsset(atlasPath(dir), AssetType.TEXTURE_ATLAS);
        }
    }
}
