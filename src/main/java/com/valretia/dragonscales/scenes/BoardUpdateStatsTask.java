/*
 * Task that refreshes the scene's stats view through updateStatsView whenever it runs.
 */
package com.valretia.dragonscales.scenes;

class BoardUpdateStatsTask implements Runnable {
    final SceneBoard board;

    BoardUpdateStatsTask(SceneBoard sceneboard) {
        this.board = sceneboard;
    }

    @Override
    public void run() {
        this.board.updateStatsView();
    }
}
