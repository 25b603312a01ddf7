/*
 * Plays the locked sound, then hides the scene's notice window through the hideWindow overload
 * that takes 3.0f.
 */
package com.valretia.dragonscales.scenes;

import com.valretia.osiki.extra.Callback;

class BoardLockedSoundCallback implements Callback {
    final SceneBoard board;

    BoardLockedSoundCallback(SceneBoard sceneboard) {
        this.board = sceneboard;
    }

    @Override
    public void run(Object object) {
        this.board.playSound("boardLocked");
        this.board.hideWindow(this.board.notice, 3.0f);
    }
}
