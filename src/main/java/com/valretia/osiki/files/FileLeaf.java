/*
 * Tracks one file through a snapshot of its modification time and length, taken at construction
 * and at each acknowledge; refresh compares the file against that snapshot.
 */
package com.valretia.osiki.files;

import com.badlogic.gdx.files.FileHandle;

public class FileLeaf extends FileNode {

    private long lastModifiedTime;
    private long fileLength;

    public FileLeaf(FileHandle handle) {
        super(handle);
        assert !handle.isDirectory();
        lastModifiedTime = handle.lastModified();
        fileLength = handle.length();
    }

    @Override
    public void refresh() {
        // A newer timestamp or a changed size counts as an edit, e.g. 10 bytes becoming 12 with
        // the same time; an older timestamp with the same size reads as NONE.
        if (!handle.exists())
            state = FileState.REMOVED;
        else if (handle.lastModified() > lastModifiedTime)
            state = FileState.EDITED;
        else if (handle.length() != fileLength)
            state = FileState.EDITED;
        else
            state = FileState.NONE;
    }

    @Override
    public void acknowledge() {
        assert handle.exists();
        state = FileState.NONE;
        lastModifiedTime = handle.lastModified();
        fileLength = handle.length();
    }
}
