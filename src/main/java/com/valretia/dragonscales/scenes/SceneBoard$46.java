package com.valretia.dragonscales.scenes;

/**
 * Starts the right fireworks: activates, shows, plays sound, makes it visible.
 */
class SceneBoard$46 implements Runnable {
    final SceneBoard board;

    SceneBoard$46(SceneBoard sceneboard) {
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
