/*
 * Click handler for the power window's confirm control that routes both steps through the owning
 * scene.
 */
package com.valretia.dragonscales.scenes;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class BoardPowerOkListener extends ClickListener {
    final SceneBoard scene;

    BoardPowerOkListener(SceneBoard sceneBoard) {
        this.scene = sceneBoard;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // Closing the power window here also calls onLoaded, unlike BoardPowerCloseListener.
        this.scene.hideWindow(this.scene.powerWindow);
        // onLoaded runs after hideWindow, so it sees the power window already hidden.
        this.scene.onLoaded();
    }
}
