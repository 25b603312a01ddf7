package com.valretia.dragonscales.scenes;

/**
 * Running this does nothing; the board state is left as it was.
 */
class SceneBoard$49 implements Runnable {
    final SceneBoard board;

    SceneBoard$49(SceneBoard sceneboard) {
        this.board = sceneboard;
    }

    @Override
    public void run() {
    }
}
