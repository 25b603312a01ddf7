/*
 * Tracks a directory and its entries as a tree of nodes. refresh walks the known children and
 * marks the directory EDITED when any child changed. It adds newly listed entries as NEW children
 * and marks the directory REMOVED when it is gone. The state stays set until acknowledge drops the
 * vanished children, acknowledges the rest and resets it to NONE.
 */
package com.valretia.osiki.files;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;

public class DirectoryNode extends FileNode {

    public DirectoryNode(FileHandle handle) {
        super(handle);
        assert handle.isDirectory();
    }

    private FileNode findChild(FileHandle handle) {
        for (FileNode child : children)
            if (handle.equals(child.handle))
                return child;
        return null;
    }

    @Override
    public void refresh() {
        if (handle.exists()) {
            for (FileNode child : children) {
                child.refresh();
                // A vanished child reports REMOVED, and that also counts as a change of this
                // directory.
                if (child.state != FileState.NONE)
                    state = FileState.EDITED;
            }
            // pick up entries that appeared since the last scan
            for (FileHandle childHandle : handle.list()) {
                if (findChild(childHandle) == null) {
                    FileNode child = FileNode.create(childHandle);
                    children.add(child);
                    child.state = FileState.NEW;
                    state = FileState.EDITED;
                }
            }
        } else
            state = FileState.REMOVED;
    }

    @Override
    public void acknowledge() {
        assert handle.exists();
        // Removals are collected first and applied after the loop, so the array is not modified
        // while it is being iterated.
        Array<FileNode> remove = new Array<FileNode>();
        for (FileNode node : children) {
            if (!node.getHandle().exists())
                remove.add(node);
            else
                node.acknowledge();
        }
        children.removeAll(remove, true);
        state = FileState.NONE;
    }
}
