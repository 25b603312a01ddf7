/*
 * Task that plays the scene's "boardVictory" sound each time it runs.
 */
package com.valretia.dragonscales.scenes;

class BoardVictorySoundTask implements Runnable {
    final SceneBoard board;

    BoardVictorySoundTask(SceneBoard sceneboard) {
        this.board = sceneboard;
    }

    @Override
    public void run() {
        this.board.playSound("boardVictory");
    }
}
