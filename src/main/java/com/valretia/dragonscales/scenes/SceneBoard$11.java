package com.valretia.dragonscales.scenes;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class SceneBoard$11 extends ClickListener {
    final SceneBoard scene;

    SceneBoard$11(SceneBoard sceneBoard) {
        this.scene = sceneBoard;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // Closing the power window here also calls onLoaded, unlike SceneBoard$12.
        this.scene.hideWindow(this.scene.powerWindow);
        this.scene.onLoaded();
    }
}
