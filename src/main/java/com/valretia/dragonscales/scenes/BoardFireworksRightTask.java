/*
 * Starts the right fireworks: activates and shows the scene's right particle actor, plays the
 * fireworks sound, then makes the actor visible.
 */
package com.valretia.dragonscales.scenes;

class BoardFireworksRightTask implements Runnable {
    final SceneBoard board;

    BoardFireworksRightTask(SceneBoard sceneboard) {
        this.board = sceneboard;
    }

    @Override
    public void run() {
        this.board.fireworksRight.setActive(true);
        this.board.fireworksRight.show();
        this.board.playSound("boardFireworks");
        this.board.fireworksRight.setVisible(true);
    }
}
