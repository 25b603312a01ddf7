/*
 * Provides static helpers that move an actor to a point and play a short rise-and-fade. Each
 * helper clears the actor's actions first and brings it to the front, so a repeated call restarts
 * the effect rather than stacking a second one.
 */
package com.valretia.dragonscales.boards.e;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class PopUpEffects {
	public static void popUp(final Actor rewardParticles, final float destX, final float destY) {
		popUpTimed(rewardParticles, destX, destY, 1f);
	}
	
	public static void popUpTimed(final Actor rewardParticles, final float destX, final float destY, final float duration) {
		rewardParticles.setPosition(destX, destY);
		rewardParticles.clearActions();
		// A centred origin makes the scale in scalePopUp grow from the middle; popUpTimed sets it
		// as well even though it does not scale.
		rewardParticles.setOrigin(rewardParticles.getWidth()/2f, rewardParticles.getHeight()/2f);
		// Hide, alpha 0, then show leaves the actor visible but transparent before it fades in
		// over 0.2 s while rising 55 units over duration. The fade-out starts after both finish,
		// so a duration of 1 takes 1.2 s in all.
		rewardParticles.addAction(Actions.sequence(
				Actions.hide(),
				Actions.alpha(0f),
				Actions.show(),
				Actions.parallel(
						Actions.fadeIn(0.2f),
						Actions.moveBy(0f,55f, duration)
				),
				Actions.fadeOut(0.2f)
				
				));
		
		rewardParticles.toFront();
	}
	
	public static void scalePopUp(final Actor rewardParticles, final float destX, final float destY) {
		rewardParticles.setPosition(destX, destY);
		rewardParticles.clearActions();
		rewardParticles.setOrigin(rewardParticles.getWidth()/2f, rewardParticles.getHeight()/2f);
		// The actor starts at half size and grows to full over 0.2 s while fading in. It then
		// rises 55 units over 1 s and fades out during the second half of that rise, for 1.2 s in
		// total.
		rewardParticles.addAction(Actions.sequence(
				Actions.hide(),
				Actions.alpha(0f),
				Actions.scaleTo(0.5f,0.5f),
				Actions.show(),
				Actions.parallel(
						Actions.fadeIn(0.2f),
						Actions.scaleTo(1f,1f, 0.2f, Interpolation.circleOut)
				),
				Actions.parallel(
						Actions.moveBy(0f,55f, 1f),
						Actions.sequence(
								Actions.delay(0.5f),
								Actions.fadeOut(0.5f)
								)
				)
				
				));
		
		rewardParticles.toFront();
	}
}
