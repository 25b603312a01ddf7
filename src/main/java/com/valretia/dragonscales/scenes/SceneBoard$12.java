package com.valretia.dragonscales.scenes;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class SceneBoard$12 extends ClickListener {
    final SceneBoard scene;

    SceneBoard$12(SceneBoard sceneBoard) {
        this.scene = sceneBoard;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // Only hides the power window; SceneBoard$11 also calls onLoaded.
        this.scene.hideWindow(this.scene.powerWindow);
    }
}
