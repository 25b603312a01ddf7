/*
 * Supplies the settings GameHub reads while building itself: working directory, game name, start
 * scene, quit trapping, scene package, skin name and main class. It also offers further scene,
 * debug, path and save settings.
 */
package com.valretia.osiki.app;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ArrayMap;
import com.valretia.osiki.app.scenes.StringPair;

public interface GameConfig {

  FileHandle getWorkingDirectory();
  String getGameName();
  String getStartScene();
  void saveState();
  boolean isTrappingQuit();
  boolean isDebugBuild();
  String getScenePackage();
  String getSkinName();
  Class<?> getMainClass();
  Array<String> getSceneNames();
  ArrayMap<String, StringPair> getScenes();
  String getLoaderScene();
  String getQuitScene();
  String getSplashScene();
  String getResourcesPath();
  boolean isEnabled();
}
