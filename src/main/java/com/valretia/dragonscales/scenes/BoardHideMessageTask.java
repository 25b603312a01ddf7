/*
 * Runnable that hides the scene's message label and then its message particles; both fields must
 * be non-null when it runs.
 */
package com.valretia.dragonscales.scenes;

class BoardHideMessageTask implements Runnable {
    final SceneBoard board;

    BoardHideMessageTask(SceneBoard sceneboard) {
        this.board = sceneboard;
    }

    @Override
    public void run() {
        this.board.messageLabel.setVisible(false);
        this.board.messageParticles.setVisible(false);
    }
}
