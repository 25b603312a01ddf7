/*
 * Task that plays the scene's "levelThunder" sound each time it runs.
 */
package com.valretia.dragonscales.scenes;

class BoardThunderSoundTask implements Runnable {
    final SceneBoard board;

    BoardThunderSoundTask(SceneBoard sceneboard) {
        this.board = sceneboard;
    }

    @Override
    public void run() {
        this.board.playSound("levelThunder");
    }
}
