package com.valretia.dragonscales.scenes;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class BoardHelpCloseListener extends ClickListener {
    final SceneBoard scene;

    BoardHelpCloseListener(SceneBoard sceneBoard) {
        this.scene = sceneBoard;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // Only hides the help window; BoardHelpOkListener also refreshes the board.
        this.scene.hideWindow(this.scene.helpWindow);
    }
}
