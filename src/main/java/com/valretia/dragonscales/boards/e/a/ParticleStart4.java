/*
 * Runnable that, when run, readies one IKIParticles actor: looping off, active on, then show() and
 * setVisible(true), in that order.
 */
package com.valretia.dragonscales.boards.e.a;

import com.valretia.PUIG2.actors.widgets.IKIParticles;

class ParticleStart4
implements Runnable
{

  final ParticleEmitter effect;
  private final IKIParticles particles;


  ParticleStart4(ParticleEmitter effect,
                 IKIParticles particles)
  {
    this.effect = effect;
    this.particles = particles;
  }


  @Override
  public void run()
  {
    particles.setLoop(false);
    particles.setActive(true);
    particles.show();
    particles.setVisible(true);
  }

}
