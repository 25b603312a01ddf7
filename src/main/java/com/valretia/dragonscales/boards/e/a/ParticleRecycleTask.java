/*
 * Runnable built with an emitter and a particles instance; running it frees the instance back into
 * that emitter's particlePool.
 */
package com.valretia.dragonscales.boards.e.a;

import com.valretia.PUIG2.actors.widgets.IKIParticles;

class ParticleRecycleTask implements Runnable {
    ParticleRecycleTask(ParticleEmitter owner, IKIParticles particles) { this.owner = owner; this.particles = particles;}
    @Override
    public void run() { owner.particlePool.free(particles); }
    final ParticleEmitter owner;
    private final IKIParticles particles;
}
