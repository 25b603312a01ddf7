/*
 * Click handler that forwards every click to the scene's openSettings; the click position is
 * ignored.
 */
package com.valretia.dragonscales.scenes;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class BoardSettingsListener extends ClickListener {
    final SceneBoard scene;

    BoardSettingsListener(SceneBoard sceneBoard) {
        this.scene = sceneBoard;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        this.scene.openSettings();
    }
}
