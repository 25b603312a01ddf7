package com.valretia.dragonscales.scenes;

/**
 * Plays the "levelThunder" sound when run as a sequence step.
 */
class SceneBoard$42 implements Runnable {
    final SceneBoard board;

    SceneBoard$42(SceneBoard sceneboard) {
        this.board = sceneboard;
    }

    @Override
    public void run() {
        this.board.playSound("levelThunder");
    }
}
