package com.valretia.dragonscales.scenes;

import com.valretia.osiki.extra.Callback;

/**
 * Plays the locked sound and hides the notice; the argument is ignored.
 */
class SceneBoard$8 implements Callback {
    final SceneBoard board;

    SceneBoard$8(SceneBoard sceneboard) {
        this.board = sceneboard;
    }

    @Override
    public void run(Object object) {
        this.board.playSound("boardLocked");
        this.board.hideWindow(this.board.notice, 3.0f);
    }
}
