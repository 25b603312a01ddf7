/*
 * Callback run when a cached resource under a name changes or is removed.
 */
package com.valretia.osiki.resources;

public interface Listener {
    void onChanged();
}
