/*
 * Click listener that sends the mode-select scene to adventure mode; it keeps no state apart from
 * that scene.
 */
package com.valretia.dragonscales.scenes;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class AdventureClickListener extends ClickListener {
    final SceneModeSelect modeSelect;
    
    AdventureClickListener(SceneModeSelect modeSelect) {
      this.modeSelect = modeSelect;
    }
    
    @Override
		public void clicked (InputEvent event, float x, float y) {
			this.modeSelect.goToAdventure();
		}
    
}
