package com.valretia.dragonscales.scenes;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Close click on the notice window.
 */
class SceneBoard$9 extends ClickListener {
    final SceneBoard board;

    SceneBoard$9(SceneBoard sceneboard) {
        this.board = sceneboard;
    }

    @Override
    public void clicked(InputEvent inputEvent, float f, float f2) {
        this.board.hideWindow(this.board.notice);
        // Runs after the notice is hidden, so handlers see it closed.
        this.board.onNoticeClosed();
    }
}
