/*
 * Input listener that accepts every touch-down and does nothing else, so touches on the actor it
 * is attached to are claimed there.
 */
package com.valretia.dragonscales.scenes;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class BoardWindowTouchBlockListener extends InputListener {
    final SceneBoard scene;

    BoardWindowTouchBlockListener(SceneBoard sceneBoard) {
        this.scene = sceneBoard;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        return true;
    }
}
