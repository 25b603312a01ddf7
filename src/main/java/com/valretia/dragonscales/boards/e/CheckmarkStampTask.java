/*
 * When run, this finds the owning panel's actor for one goal, moves the particles to that actor's
 * position plus the animation's offset, and plays the checkmark stamp sound.
 */
package com.valretia.dragonscales.boards.e;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.valretia.PUIG2.actors.widgets.IKIAnimation;
import com.valretia.PUIG2.actors.widgets.IKIParticles;
import com.valretia.dragonscales.boards.Goal;

class CheckmarkStampTask implements Runnable {
	
	private final Goal position;
	private final IKIParticles particles;
	private final IKIAnimation animation;

	final GoalsPanel owner;
	CheckmarkStampTask(GoalsPanel owner,
			Goal position,
			IKIParticles particles,
			IKIAnimation animation){
		this.owner = owner;
		this.position = position;
		this.particles = particles;
		this.animation = animation;
	}
	
	@Override
	public void run() {
		Actor goal = owner.goalActors.get(position);
		// The two positions are added: a goal at (100, 40) with the animation at (8, 6) puts the
		// particles at (108, 46).
		owner.positionParticles(particles, goal.getX() + animation.getX(), goal.getY() + animation.getY());
		owner.assets.playSound("boardCheckmarkStamp");
	}
	
}
