/*
 * Help button handler: a click shows the scene's help window with an overlay, and the help close
 * and OK listeners hide it again.
 */
package com.valretia.dragonscales.scenes;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class BoardHelpListener extends ClickListener {
    final SceneBoard scene;

    BoardHelpListener(SceneBoard sceneBoard) {
        this.scene = sceneBoard;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        this.scene.showWindowOverlay(this.scene.helpWindow);
    }
}
