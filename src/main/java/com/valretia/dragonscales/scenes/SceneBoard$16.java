package com.valretia.dragonscales.scenes;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class SceneBoard$16 extends ClickListener {
    final SceneBoard scene;

    SceneBoard$16(SceneBoard sceneBoard) {
        this.scene = sceneBoard;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // Only hides the reward window; SceneBoard$15 also runs a follow-up step.
        this.scene.hideWindow(this.scene.rewardWindow);
    }
}
