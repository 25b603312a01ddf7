package com.valretia.osiki.app;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ArrayMap;
import com.valretia.osiki.app.scenes.ScenePair;

/**
 * Supplies what GameHub reads at construction: working directory, game name, start scene, scene
 * package, skin, main class and the quit-trapping flag.
 */
public interface GameConfig {

  FileHandle getWorkingDirectory();
  String getGameName();
  String getDisplayName();
  String getDefaultProfile();
  String getStartScene();
  void saveState();
  boolean isTrappingQuit();
  boolean isDebugBuild();
  String getScenePackage();
  String getSkinName();
  String getLocale();
  Class<?> getMainClass();
  Array<String> getSceneNames();
  ArrayMap<String, ScenePair> getScenes();
}
