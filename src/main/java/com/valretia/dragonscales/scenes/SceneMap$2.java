package com.valretia.dragonscales.scenes;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Click listener on btnMainMenu; it navigates to the main menu scene.
 */
class SceneMap$2 extends ClickListener {
    final SceneMap sceneMap;
    
    SceneMap$2(SceneMap sceneMap) {
      this.sceneMap = sceneMap;
    }
    
    @Override
	public void clicked(InputEvent event, float x, float y) {
			this.sceneMap.goToMainMenu();
    }
}
