/*
 * Continue button handler: hides the modal window if one exists, then runs the pending callbacks,
 * or, when none are queued, ends the turn and advances.
 */
package com.valretia.dragonscales.scenes;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class BoardContinueListener extends ClickListener {
    final SceneBoard board;

    BoardContinueListener(SceneBoard sceneboard) {
        this.board = sceneboard;
    }

    @Override
    public void clicked(InputEvent inputEvent, float f, float f2) {
        if (this.board.modalWindow != null) {
            this.board.modalWindow.setVisible(false);
        }
        if (this.board.pendingCallbacks.size > 0) {
            this.board.runPendingCallbacks();
            return;
        }
        // Reached only when the pending queue was already empty at click time.
        this.board.endTurn();
        this.board.goToNextLevel();
    }
}
