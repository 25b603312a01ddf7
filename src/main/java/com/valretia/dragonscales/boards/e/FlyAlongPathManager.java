/*
 * Hands out trail effects from a SparklePool and launches and tints each one. Each is tracked in
 * active so that update can advance every flight once per frame. An effect leaves active only
 * through release, which also returns it to the pool.
 */
package com.valretia.dragonscales.boards.e;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.valretia.PUIG2.actors.widgets.IKIParticles;

/**
 * Pooled path trail effects that can fly at the same time.
 */
public class FlyAlongPathManager {
	final Array<FlyAlongPathEffect> active = new Array<FlyAlongPathEffect>();
	Array<FlyAlongPathEffect> pending = new Array<FlyAlongPathEffect>();
	final Pool<FlyAlongPathEffect> pool;
	
	public FlyAlongPathManager(Group parent, IKIParticles effect){
		super();
		pool = new SparklePool(this, this, parent, effect);
	}
	
	public FlyAlongPathEffect spawn(final float sourceX, final float sourceY, 
			final float destX, final float destY,  final Color _tint,
			final float speed){
		final FlyAlongPathEffect timedEffect = pool.obtain();
		timedEffect.launch(sourceX, sourceY, destX, destY, speed);
		timedEffect.setTint(_tint);
		// The identity check asserts that obtain never returns an effect that is still flying.
		assert (!active.contains(timedEffect, true));
		active.add(timedEffect);
		return timedEffect;
	}
	
	public void disposePending(){
		for (final FlyAlongPathEffect v: pending){
			v.disposeEffect();
		}
	}

	public void update(float delta) {
		// delta is passed through, but positions come from each effect's progress tween, not from
		// delta.
		for(FlyAlongPathEffect effect : active) effect.updateAlongPath(delta);
	}

	public void release(FlyAlongPathEffect effect) {
		// Freeing first resets the effect through the pool. The identity removal must then find
		// it; otherwise the effect was released twice or never spawned.
		pool.free(effect);
		assert (active.contains(effect, true));
		boolean result = active.removeValue(effect, true);
		assert (result);
	}
}
