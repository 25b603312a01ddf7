/*
 * Base of the file-watch tree. Each node holds its handle, a change state and its child nodes, and
 * each subclass decides how refresh detects changes.
 */
package com.valretia.osiki.files;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;

public abstract class FileNode {

    protected Array<FileNode> children = new Array<FileNode>();
    protected FileState state = FileState.NONE;
    protected final FileHandle handle;

    public FileNode(FileHandle handle) {
        this.handle = handle;
        state = FileState.NONE;
    }

    public static FileNode create(FileHandle handle) {
        // Chooses the subclass once, from whether the path is a directory at creation time.
        return handle.isDirectory() ? new DirectoryNode(handle) : new FileLeaf(handle);
    }

    public FileHandle getHandle() {
        return handle;
    }

    /**
     * Matches by file name only, and only among children already tracked; returns null when none
     * matches.
     */
    public FileHandle getChild(String name) {
        for (FileNode node : children)
            if (node.handle.name().equals(name))
                return node.handle;
        return null;
    }

    public FileState getState() {
        return state;
    }

    public abstract void refresh();

    /**
     * Both shown subclasses override this.
     */
    public void acknowledge() {
        for (FileNode node : children)
            if (FileState.REMOVED == node.state)
                children.removeValue(node, true);
            else
                node.acknowledge();
    }
}
