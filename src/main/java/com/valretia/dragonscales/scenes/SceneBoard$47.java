package com.valretia.dragonscales.scenes;

/**
 * Refreshes the stats view when this step runs in a sequence.
 */
class SceneBoard$47 implements Runnable {
    final SceneBoard board;

    SceneBoard$47(SceneBoard sceneboard) {
        this.board = sceneboard;
    }

    @Override
    public void run() {
        this.board.updateStatsView();
    }
}
