/*
 * Task whose run does nothing; it keeps the scene reference but never uses it.
 */
package com.valretia.dragonscales.scenes;

class BoardNoOpTask implements Runnable {
    final SceneBoard board;

    BoardNoOpTask(SceneBoard sceneboard) {
        this.board = sceneboard;
    }

    @Override
    public void run() {
    }
}
