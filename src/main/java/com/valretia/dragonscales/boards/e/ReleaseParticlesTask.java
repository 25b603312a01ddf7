package com.valretia.dragonscales.boards.e;

import com.valretia.PUIG2.actors.widgets.IKIParticles;

/**
 * {@code ReleaseParticlesTask} instances represent an action which frees the particles.
 */
class ReleaseParticlesTask implements Runnable {
    private final IKIParticles particles;
    final GoalsPanel owner;

    ReleaseParticlesTask(GoalsPanel goalsPanel, IKIParticles particles) {
        owner = goalsPanel;
        this.particles = particles;
    }

    @Override
    public void run() {
        // Returns the particles to the panel's pool, after which this instance should not be used.
        owner.particlePool.free(particles);
    }
}
