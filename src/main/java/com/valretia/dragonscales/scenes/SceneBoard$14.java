package com.valretia.dragonscales.scenes;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class SceneBoard$14 extends ClickListener {
    final SceneBoard scene;

    SceneBoard$14(SceneBoard sceneBoard) {
        this.scene = sceneBoard;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // Only hides the help window; SceneBoard$13 also refreshes the board.
        this.scene.hideWindow(this.scene.helpWindow);
    }
}
