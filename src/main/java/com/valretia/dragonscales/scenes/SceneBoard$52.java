package com.valretia.dragonscales.scenes;

class SceneBoard$52 implements Runnable {
    final SceneBoard board;

    SceneBoard$52(SceneBoard sceneboard) {
        this.board = sceneboard;
    }

    @Override
    public void run() {
        this.board.messageLabel.setVisible(false);
        this.board.messageParticles.setVisible(false);
    }
}
