/*
 * Click handler for the map's tutorials button; each click asks SceneMap to push the first
 * tutorial board scene.
 */
package com.valretia.dragonscales.scenes;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class MapTutorialsListener extends ClickListener {
    final SceneMap sceneMap;
    
    MapTutorialsListener(SceneMap sceneMap) {
      this.sceneMap = sceneMap;
    }
    
    @Override
	public void clicked(InputEvent event, float x, float y) {
			this.sceneMap.openTutorials();
    }
}
