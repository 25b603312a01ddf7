/*
 * A libGDX Pool whose new objects are FlyAlongPathEffect instances built from the stored layer,
 * group and particles, and each created effect is also added to the owner's pending collection.
 */
package com.valretia.dragonscales.boards.e;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Pool;
import com.valretia.PUIG2.actors.widgets.IKIParticles;

class SparklePool extends Pool {
	final FlyAlongPathManager owner;
	private final FlyAlongPathManager layer;
	private final Group group;
	private final IKIParticles particles;
	SparklePool(FlyAlongPathManager emitter, FlyAlongPathManager layer, Group group, IKIParticles particles)  {
	    owner = emitter;

		this.layer = layer;
		this.group = group;
		this.particles = particles;
	}
	
	protected FlyAlongPathEffect createSparkle() {
		FlyAlongPathEffect sparkle = new FlyAlongPathEffect(layer, group, particles);
		// This runs only when the pool builds a new effect, not when obtain hands back a freed
		// one.
		owner.pending.add( sparkle );
		
		return sparkle;
	}

	@Override
	protected Object newObject() {
		return createSparkle();
	}	
}
