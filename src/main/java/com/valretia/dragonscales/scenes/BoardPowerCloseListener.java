/*
 * Click handler that closes the power window through the scene's hideWindow and ignores the event
 * and its click coordinates.
 */
package com.valretia.dragonscales.scenes;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class BoardPowerCloseListener extends ClickListener {
    final SceneBoard scene;

    /**
     * The scene's powerWindow field is read at click time, so a replaced window is the one hidden.
     */
    BoardPowerCloseListener(SceneBoard sceneBoard) {
        this.scene = sceneBoard;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // Only hides the power window; BoardPowerOkListener also calls onLoaded.
        this.scene.hideWindow(this.scene.powerWindow);
    }
}
