/*
 * Run action that, when it fires, shows the captured particles and then sets them active. It does
 * the same two steps in that order each time it runs.
 */
package com.valretia.dragonscales.boards.e;

import com.valretia.PUIG2.actors.widgets.IKIParticles;

/**
 * {@code ShowParticlesTask} instances represent an action which shows the particles.
 */
class ShowParticlesTask implements Runnable {
    private final IKIParticles particles;
    final FlyInEffect owner;

    ShowParticlesTask(FlyInEffect hexController, IKIParticles particles) {
        this.owner = hexController;
        this.particles = particles;
    }

    @Override
    public void run() {
        particles.show();
        particles.setActive(true);
    }
}
