package com.valretia.dragonscales.scenes;

import com.valretia.PUIG2.actors.widgets.IKIParticles;

/**
 * Starts the captured particle effect when this step runs.
 */
class BoardShowParticlesTask implements Runnable {
    final SceneBoard board;
    private final IKIParticles val$particlesFinal;

    BoardShowParticlesTask(SceneBoard sceneboard, IKIParticles iKIParticles) {
        this.board = sceneboard;
        this.val$particlesFinal = iKIParticles;
    }

    @Override
    public void run() {
        this.val$particlesFinal.show();
    }
}
