/*
 * Click handler for one numbered level button on the map; it keeps the zero-based index of its
 * button and asks SceneMap to open that chapter's level selection.
 */
package com.valretia.dragonscales.scenes;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class MapLevelButtonListener extends ClickListener {
     final SceneMap sceneMap;
     /**
      * Zero-based: SceneMap gives index i to the button named btnLevel with the number i + 1.
      */
     private final int levelIndex;
    
    MapLevelButtonListener(SceneMap sceneMap, int levelIndex) {
      this.sceneMap = sceneMap;
      this.levelIndex = levelIndex;
    }
    
    @Override
	public void clicked(InputEvent e, float x, float y) {
      this.sceneMap.openLevelSelection(this.levelIndex);
    }
}
