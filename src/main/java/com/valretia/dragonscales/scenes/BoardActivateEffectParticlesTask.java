/*
 * Runnable that turns on the scene board's effect particles when it runs.
 */
package com.valretia.dragonscales.scenes;

class BoardActivateEffectParticlesTask implements Runnable {
    final SceneBoard board;

    BoardActivateEffectParticlesTask(SceneBoard sceneboard) {
        this.board = sceneboard;
    }

    @Override
    public void run() {
        this.board.effectParticles.setActive(true);
    }
}
