/*
 * Hover handler for the practice button on the mode-select scene. Entering plays the hover sound,
 * shows the practice description and turns on the practice particles. Leaving restores the default
 * centred text. Like the other two hover handlers, it relies on fields that SceneModeSelect.create
 * sets before it attaches this listener.
 */
package com.valretia.dragonscales.scenes;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class PracticeHoverListener extends InputListener {
    final SceneModeSelect modeSelect;
    
    PracticeHoverListener(SceneModeSelect modeSelect) {
      this.modeSelect = modeSelect;
    }
    
    @Override
		public void enter (InputEvent event, float x, float y, int pointer, Actor fromActor) {
			super.enter(event, x, y, pointer, fromActor);

			this.modeSelect.app.sounds.playSound("buttonModeSelectHover");
			
			this.modeSelect.showDescription(SceneModeSelect$Description.Practice);

			this.modeSelect.practiceParticles.setActive(true);
			this.modeSelect.practiceParticles.setVisible(true);
		}

		@Override
		public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
			this.modeSelect.updateDescription();
		}
}
