/*
 * Resolves asset names for the AssetManager inside DefaultAssetService.
 */
package com.valretia.osiki.app.a;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;

/**
 * Resolves asset file names to internal file handles.
 */
class AssetFileResolver implements FileHandleResolver {
  final DefaultAssetService config;

  AssetFileResolver(DefaultAssetService aConfiguration) {
    this.config = aConfiguration;
  }

  @Override
  public FileHandle resolve(String fileName) {
    // Every name maps straight to an internal file handle.
    return Gdx.files.internal(fileName);
  }


}
