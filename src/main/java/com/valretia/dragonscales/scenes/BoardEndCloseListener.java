/*
 * Close button handler for the end window: a click hides that window through the scene and changes
 * nothing else.
 */
package com.valretia.dragonscales.scenes;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class BoardEndCloseListener extends ClickListener {
    final SceneBoard scene;

    BoardEndCloseListener(SceneBoard sceneBoard) {
        this.scene = sceneBoard;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        this.scene.hideWindow(this.scene.endWindow);
    }
}
