package com.valretia.dragonscales.scenes;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Click on the battle card; it opens the colosseum scene.
 */
class SceneModeSelect$5 extends ClickListener {
    final SceneModeSelect modeSelect;
    
    SceneModeSelect$5(SceneModeSelect modeSelect) {
      this.modeSelect = modeSelect;
    }
    
    @Override
		public void clicked(InputEvent event, float x, float y) {
			this.modeSelect.goToColosseum();
    }
}
