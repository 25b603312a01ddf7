/*
 * Click handler that shows the scene's reward window as an overlay; hiding it is left to the
 * reward close and OK listeners.
 */
package com.valretia.dragonscales.scenes;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class BoardRewardListener extends ClickListener {
    final SceneBoard scene;

    BoardRewardListener(SceneBoard sceneBoard) {
        this.scene = sceneBoard;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        this.scene.showWindowOverlay(this.scene.rewardWindow);
    }
}
