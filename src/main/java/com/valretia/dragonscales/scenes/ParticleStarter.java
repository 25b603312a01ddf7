/*
 * Runnable that activates and shows its particle effect when run, and does nothing if no effect is
 * set.
 */
package com.valretia.dragonscales.scenes;

import com.valretia.PUIG2.actors.widgets.IKIParticles;

class ParticleStarter implements Runnable{
    private IKIParticles particles;
    
    public void run(){
        if(particles!=null){
            particles.setActive(true);
            particles.setVisible(true);
        }
    }
}
