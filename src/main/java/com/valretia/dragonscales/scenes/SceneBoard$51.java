package com.valretia.dragonscales.scenes;

class SceneBoard$51 implements Runnable {
    final SceneBoard board;

    SceneBoard$51(SceneBoard sceneboard) {
        this.board = sceneboard;
    }

    @Override
    public void run() {
        this.board.effectParticles.setActive(true);
    }
}
