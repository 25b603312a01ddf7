/*
 * Task that raises both well-done images to the front, first then second, and plays the well-done
 * voice.
 */
package com.valretia.dragonscales.scenes;

class BoardWellDoneTask implements Runnable {
    final SceneBoard board;

    BoardWellDoneTask(SceneBoard sceneboard) {
        this.board = sceneboard;
    }

    @Override
    public void run() {
        this.board.wellDone1Image.toFront();
        this.board.wellDone2Image.toFront();
        this.board.playSound("voiceWellDone");
    }
}
