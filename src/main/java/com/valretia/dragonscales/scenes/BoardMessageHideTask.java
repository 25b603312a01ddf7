/*
 * Hides the message label and then the message particles, the same two steps BoardHideMessageTask
 * performs on the same scene.
 */
package com.valretia.dragonscales.scenes;

class BoardMessageHideTask implements Runnable {
    final SceneBoard board;

    BoardMessageHideTask(SceneBoard sceneboard) {
        this.board = sceneboard;
    }

    @Override
    public void run() {
        this.board.messageLabel.setVisible(false);
        this.board.messageParticles.setVisible(false);
    }
}
