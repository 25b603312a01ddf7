package com.valretia.dragonscales.scenes;

class SceneBoard$53 implements Runnable {
    final SceneBoard board;

    SceneBoard$53(SceneBoard sceneboard) {
        this.board = sceneboard;
    }

    @Override
    public void run() {
        this.board.messageLabel.setVisible(false);
        this.board.messageParticles.setVisible(false);
    }
}
