/*
 * Close button handler for the notice window: it hides the window first and then calls the scene's
 * onNoticeClosed, so that hook runs after hiding.
 */
package com.valretia.dragonscales.scenes;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class BoardNoticeCloseListener extends ClickListener {
    final SceneBoard board;

    BoardNoticeCloseListener(SceneBoard sceneboard) {
        this.board = sceneboard;
    }

    @Override
    public void clicked(InputEvent inputEvent, float f, float f2) {
        this.board.hideWindow(this.board.notice);
        this.board.onNoticeClosed();
    }
}
