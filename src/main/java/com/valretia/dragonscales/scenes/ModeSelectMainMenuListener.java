/*
 * Click handler for the mode-select main-menu button; each click asks SceneModeSelect to push the
 * main menu scene.
 */
package com.valretia.dragonscales.scenes;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ModeSelectMainMenuListener extends ClickListener {
    final SceneModeSelect modeSelect;
    
    ModeSelectMainMenuListener(SceneModeSelect modeSelect) {
      this.modeSelect = modeSelect;
    }
    
    @Override
		public void clicked (InputEvent event, float x, float y) {
			this.modeSelect.goToMainMenu();
    }
}
