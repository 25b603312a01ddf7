/*
 * Click handler that hides the reward window and then calls the scene's onRewardClosed, so the
 * follow-up step runs after the window is gone.
 */
package com.valretia.dragonscales.scenes;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class BoardRewardOkListener extends ClickListener {
    final SceneBoard scene;

    BoardRewardOkListener(SceneBoard sceneBoard) {
        this.scene = sceneBoard;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        this.scene.hideWindow(this.scene.rewardWindow);
        this.scene.onRewardClosed();
    }
}
