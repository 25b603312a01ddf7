/*
 * Hands every touch-down to the owning PlayChainView's defaultConfig with the listener's actor.
 * Returning true claims the touch so touchUp arrives, though touchUp does nothing here.
 */
package com.valretia.dragonscales.boards.e;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class ScalePickerTouchListener extends InputListener {
    final PlayChainView owner;

    ScalePickerTouchListener(PlayChainView view) {
        owner = view;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        owner.defaultConfig.run(event.getListenerActor());
        return true; // Need to set to true to enable callbacks.
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
    }
}
