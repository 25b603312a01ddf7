package com.valretia.dragonscales.scenes;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class SceneBoard$10 extends ClickListener {
    final SceneBoard scene;

    SceneBoard$10(SceneBoard sceneBoard) {
        this.scene = sceneBoard;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // Only closes the info window; no other scene state changes.
        this.scene.hideWindow(this.scene.infoWindow);
    }
}
