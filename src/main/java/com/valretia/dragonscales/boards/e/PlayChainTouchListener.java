/*
 * Forwards every touch-down to the owning view's defaultConfig with the touched actor. The field
 * is read at touch time, so replacing the callback takes effect immediately; returning true keeps
 * touchUp, which is empty, coming.
 */
package com.valretia.dragonscales.boards.e;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class PlayChainTouchListener extends InputListener {
    final PlayChainView owner;

    PlayChainTouchListener(PlayChainView view) {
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
