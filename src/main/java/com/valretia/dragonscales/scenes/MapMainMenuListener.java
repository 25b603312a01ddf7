/*
 * Click handler for the map's main-menu button; each click asks SceneMap to push the main menu
 * scene.
 */
package com.valretia.dragonscales.scenes;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class MapMainMenuListener extends ClickListener {
    final SceneMap sceneMap;
    
    MapMainMenuListener(SceneMap sceneMap) {
      this.sceneMap = sceneMap;
    }
    
    @Override
	public void clicked(InputEvent event, float x, float y) {
			this.sceneMap.goToMainMenu();
    }
}
