/*
 * Starts the center fireworks: activates and shows the scene's center particle actor, plays the
 * fireworks sound, then makes the actor visible.
 */
package com.valretia.dragonscales.scenes;

class BoardFireworksCenterTask implements Runnable {
    final SceneBoard board;

    BoardFireworksCenterTask(SceneBoard sceneboard) {
        this.board = sceneboard;
    }

    @Override
    public void run() {
        this.board.fireworksCenter.setActive(true);
        this.board.fireworksCenter.show();
        this.board.playSound("boardFireworks");
        this.board.fireworksCenter.setVisible(true);
    }
}
