/*
 * Close button handler for the info window: a click only hides that window through the scene and
 * changes nothing else.
 */
package com.valretia.dragonscales.scenes;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class BoardInfoCloseListener extends ClickListener {
    final SceneBoard scene;

    BoardInfoCloseListener(SceneBoard sceneBoard) {
        this.scene = sceneBoard;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        this.scene.hideWindow(this.scene.infoWindow);
    }
}
