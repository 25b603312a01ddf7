package com.valretia.osiki.app.a;

/**
 * The asset loading and unloading that GameHub reaches through its assets field.
 */
public interface AssetService {

    float getLoadProgress();


    void finishLoading();

    /**
     * Advances loading; returns true once every queued asset has loaded.
     */
    boolean update();

    /**
     * Is a resource already loaded?
     */
    boolean isLoaded(String fileName, AssetType type);

    void clearAll();

    /**
     * Unloads the asset and forgets its path.
     */
    void unloadAsset(String fileName, AssetType type);

    /**
     * Returns true if loaded asset queue is empty.
     */
    boolean isQueueEmpty();
}
