package com.valretia.dragonscales.scenes;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class BoardHelpOkListener extends ClickListener {
    final SceneBoard scene;

    BoardHelpOkListener(SceneBoard sceneBoard) {
        this.scene = sceneBoard;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // Closing the help window here also refreshes the board, unlike BoardHelpCloseListener.
        this.scene.hideWindow(this.scene.helpWindow);
        this.scene.refreshBoard();
    }
}
