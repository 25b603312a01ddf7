/*
 * When the capture queue empties, clears the captured chain's tiles, shows that empty list in the
 * target view, then checks completion.
 */
package com.valretia.dragonscales.scenes;

import com.valretia.osiki.extra.Callback;

class BoardCaptureQueueEmptyCallback implements Callback {
    final SceneBoard board;

    BoardCaptureQueueEmptyCallback(SceneBoard sceneboard) {
        this.board = sceneboard;
    }

    @Override
    public void run(Object object) {
        // Checked only when assertions are enabled.
        assert this.board.capturedChainView != null;
        this.board.capturedChainView.getTiles().clear();
        this.board.targetView.setItems(this.board.capturedChainView.getTiles());
        this.board.checkCompletion();
    }
}
