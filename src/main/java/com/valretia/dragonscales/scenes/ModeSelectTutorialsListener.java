/*
 * Forwards a click on the tutorials button to goToTutorial() on the SceneModeSelect it was built
 * with; the listener keeps no other state.
 */
package com.valretia.dragonscales.scenes;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Click on btnTutorials; it opens the first board tutorial scene.
 */
class ModeSelectTutorialsListener extends ClickListener {
    final SceneModeSelect modeSelect;
    
    ModeSelectTutorialsListener(SceneModeSelect modeSelect) {
      this.modeSelect = modeSelect;
    }
    
    @Override
	  public void clicked(InputEvent event, float x, float y) {
			this.modeSelect.goToTutorial();
		}
	
}
