/*
 * Deferred step that shows one particle effect fixed at construction; unlike BoardFireChamberTask,
 * it does not call setActive first.
 */
package com.valretia.dragonscales.scenes;

import com.valretia.PUIG2.actors.widgets.IKIParticles;

/**
 * Starts the captured particle effect when this step runs.
 */
class BoardShowParticlesTask implements Runnable {
    final SceneBoard board;
    /**
     * The same instance is shown on every run.
     */
    private final IKIParticles particles;

    BoardShowParticlesTask(SceneBoard sceneboard, IKIParticles particles) {
        this.board = sceneboard;
        this.particles = particles;
    }

    @Override
    public void run() {
        this.particles.show();
    }
}
