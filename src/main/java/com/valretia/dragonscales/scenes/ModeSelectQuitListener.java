/*
 * Click handler for the mode-select quit button; each click asks SceneModeSelect to pop itself off
 * the scene stack.
 */
package com.valretia.dragonscales.scenes;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ModeSelectQuitListener extends ClickListener {
    final SceneModeSelect modeSelect;
    
    ModeSelectQuitListener(SceneModeSelect modeSelect) {
      this.modeSelect = modeSelect;
    }
    
    @Override
		public void clicked(InputEvent event, float x, float y) {
			this.modeSelect.quitGame();
    }
}
