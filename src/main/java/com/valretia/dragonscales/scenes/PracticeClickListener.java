/*
 * Click handler for the practice button on the mode-select scene; each click asks SceneModeSelect
 * to push the practice board scene.
 */
package com.valretia.dragonscales.scenes;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class PracticeClickListener extends ClickListener {
    final SceneModeSelect modeSelect;

    PracticeClickListener(SceneModeSelect modeSelect) {
      this.modeSelect = modeSelect;
    }

    @Override
	public void clicked(InputEvent event, float x, float y) {
			this.modeSelect.goToPractice();
		}
}
