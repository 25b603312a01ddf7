package com.valretia.dragonscales.scenes;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class SceneBoard$21 extends ClickListener {
    final SceneBoard scene;

    SceneBoard$21(SceneBoard sceneBoard) {
        this.scene = sceneBoard;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // Opens the power window as an overlay on top of the board.
        this.scene.showWindowOverlay(this.scene.powerWindow);
    }
}
