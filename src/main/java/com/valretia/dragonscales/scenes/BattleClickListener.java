/*
 * Click handler for the battle button on the mode-select scene; each click asks SceneModeSelect to
 * push the colosseum scene onto the scene stack.
 */
package com.valretia.dragonscales.scenes;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class BattleClickListener extends ClickListener {
    final SceneModeSelect modeSelect;
    
    BattleClickListener(SceneModeSelect modeSelect) {
      this.modeSelect = modeSelect;
    }
    
    @Override
		public void clicked(InputEvent event, float x, float y) {
			this.modeSelect.goToColosseum();
    }
}
