/*
 * Change status of a tracked node since its last acknowledge.
 */
package com.valretia.osiki.files;

public enum FileState {
    NONE, NEW, REMOVED, EDITED
}
