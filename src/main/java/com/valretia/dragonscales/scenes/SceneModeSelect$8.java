package com.valretia.dragonscales.scenes;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Click on btnQuit; it goes back to the previous scene in the navigator.
 */
class SceneModeSelect$8 extends ClickListener {
    final SceneModeSelect modeSelect;
    
    SceneModeSelect$8(SceneModeSelect modeSelect) {
      this.modeSelect = modeSelect;
    }
    
    @Override
		public void clicked(InputEvent event, float x, float y) {
			this.modeSelect.quitGame();
    }
}
