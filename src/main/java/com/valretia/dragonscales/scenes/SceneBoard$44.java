package com.valretia.dragonscales.scenes;

/**
 * Starts the left fireworks: activates, shows, plays sound, makes it visible.
 */
class SceneBoard$44 implements Runnable {
    final SceneBoard board;

    SceneBoard$44(SceneBoard sceneboard) {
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
