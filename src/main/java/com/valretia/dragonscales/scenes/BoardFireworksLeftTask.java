/*
 * Starts the left fireworks: activates and shows the scene's left particle actor, plays the
 * fireworks sound, then makes it visible.
 */
package com.valretia.dragonscales.scenes;

class BoardFireworksLeftTask implements Runnable {
    final SceneBoard board;

    BoardFireworksLeftTask(SceneBoard sceneboard) {
        this.board = sceneboard;
    }

    @Override
    public void run() {
        this.board.fireworksLeft.setActive(true);
        this.board.fireworksLeft.show();
        this.board.playSound("boardFireworks");
        this.board.fireworksLeft.setVisible(true);
    }
}
