package com.valretia.dragonscales.scenes;

/**
 * Raises both "well done" images above other actors, then plays the voice line.
 */
class SceneBoard$48 implements Runnable {
    final SceneBoard board;

    SceneBoard$48(SceneBoard sceneboard) {
        this.board = sceneboard;
    }

    @Override
    public void run() {
        this.board.wellDone1Image.toFront();
        this.board.wellDone2Image.toFront();
        this.board.playSound("voiceWellDone");
    }
}
