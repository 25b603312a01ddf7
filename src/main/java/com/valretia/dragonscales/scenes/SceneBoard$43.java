package com.valretia.dragonscales.scenes;

/**
 * Plays the "boardVictory" sound when run as a sequence step.
 */
class SceneBoard$43 implements Runnable {
    final SceneBoard board;

    SceneBoard$43(SceneBoard sceneboard) {
        this.board = sceneboard;
    }

    @Override
    public void run() {
        this.board.playSound("boardVictory");
    }
}
