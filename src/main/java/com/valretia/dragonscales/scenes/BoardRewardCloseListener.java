package com.valretia.dragonscales.scenes;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class BoardRewardCloseListener extends ClickListener {
    final SceneBoard scene;

    BoardRewardCloseListener(SceneBoard sceneBoard) {
        this.scene = sceneBoard;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // Only hides the reward window; BoardRewardOkListener also runs a follow-up step.
        this.scene.hideWindow(this.scene.rewardWindow);
    }
}
