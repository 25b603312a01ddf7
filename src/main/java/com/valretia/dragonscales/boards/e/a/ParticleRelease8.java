/*
 * Runnable that, when run, frees one IKIParticles actor back into the particlePool of the
 * ParticleEmitter it holds.
 */
package com.valretia.dragonscales.boards.e.a;

import com.valretia.PUIG2.actors.widgets.IKIParticles;

class ParticleRelease8
implements Runnable
{

  final ParticleEmitter effect;
  private final IKIParticles particles;


  ParticleRelease8(ParticleEmitter effect,
                   IKIParticles particles)
  {
    this.effect = effect;
    this.particles = particles;
  }


  @Override
  public void run()
  { effect.particlePool.free(particles); }

}
