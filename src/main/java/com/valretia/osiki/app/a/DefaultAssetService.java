/*
 * Wraps one AssetManager whose files resolve as internal paths and keeps its own per-type record
 * of queued paths, so a repeated load request is queued once. clearAll disposes the manager and
 * builds a new one, so the service stays usable after a full clear.
 */
package com.valretia.osiki.app.a;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ArrayMap;

/**
 * Asset service backed by a libGDX AssetManager.
 */
public class DefaultAssetService implements AssetService {
  private AssetManager assetManager;
  /**
   * One list per type, created up front so get(type) never returns null; a path enters when queued
   * and leaves on unload or clearAll.
   */
  final ArrayMap<AssetType, Array<String>> pathsByType = new ArrayMap<>();
  final Array<?> loadedAssets = new Array<>();

  public DefaultAssetService() {
    AssetFileResolver assetFileResolver = new AssetFileResolver(this);
    assetManager = new AssetManager(assetFileResolver);
    for (AssetType assetType : AssetType.values()) {
      pathsByType.put(assetType, new Array<String>());
    }
  }

  @Override
  public float getLoadProgress() {
    return assetManager.getProgress();
  }

  /**
   * Reuses one shared array, so the result of an earlier call is overwritten by the next one.
   */
  public Array<?> getAssetsOfType(AssetType type) {
    loadedAssets.clear();
    assetManager.getAll(type.getAssetClass(), (Array) loadedAssets);
    return loadedAssets;
  }

  public <T> T getAsset(String fileName, AssetType type) {
    Class itsUniverse = type.getAssetClass();
    return (T)assetManager.get(fileName, itsUniverse);
  }

  @Override
  public void finishLoading() {
    assetManager.finishLoading();
  }

    /**
     * Queues the file for loading if it exists.
     */
  public void loadFile(FileHandle file, AssetType type) {
    if (file.exists()) {
      loadAsset(file.path(), type);
    }
  }

  public void loadAsset(String filePath, AssetType type) {
    // Empty paths are ignored, and a path already recorded for this type is not queued again; the
    // comparison uses equals, not identity.
    if (filePath.equals("")) return;
    Array<String> pathList = pathsByType.get(type);
    if (!pathList.contains(filePath, false)) {
      assetManager.load(filePath, type.getAssetClass());
      pathList.add(filePath);
    }
  }

  @Override
  public boolean update() {
    return assetManager.update();
  }

  @Override
  public boolean isLoaded(String fileName, AssetType type) {
    return assetManager.isLoaded(fileName, type.getAssetClass());
  }

  @Override
  public void clearAll() {
    assetManager.clear();
    assetManager.dispose();
    assetManager = new AssetManager(new AssetFileResolver(this));
    for (AssetType assetType : AssetType.values()) {
      pathsByType.get(assetType).clear();
    }
  }

  @Override
  public void unloadAsset(String fileName, AssetType type) {
    assetManager.unload(fileName);
    // Forgetting the path lets a later loadAsset queue the same file again.
    pathsByType.get(type).removeValue(fileName, false);
  }

  @Override
  public boolean isQueueEmpty() {
    return assetManager.getQueuedAssets() == 0;
  }
}
