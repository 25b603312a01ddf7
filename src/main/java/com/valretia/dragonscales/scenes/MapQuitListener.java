/*
 * Click handler for the map's quit button; each click asks SceneMap to pop itself off the scene
 * stack, returning to the scene below.
 */
package com.valretia.dragonscales.scenes;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class MapQuitListener extends ClickListener {
    final SceneMap sceneMap;
    
    MapQuitListener(SceneMap sceneMap) {
      this.sceneMap = sceneMap;
    }
    
    @Override
	public void clicked(InputEvent event, float x, float y) {
			this.sceneMap.quitToPrevious();
    }
}
