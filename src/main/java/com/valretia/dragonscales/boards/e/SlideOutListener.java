/*
 * Slides the listener's actor off the right side and hides it when the target window is inactive
 * or when the touch lands inside the actor.
 */
package com.valretia.dragonscales.boards.e;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

class SlideOutListener extends InputListener {
	final AvatarTalkWindow target;

	SlideOutListener(AvatarTalkWindow target) {this.target = target;}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int point, int button) {
		final Actor actor = event.getListenerActor();
		// Touch coordinates are local to the listener actor, so inside means 0..width and
		// 0..height with the edges included.
		final boolean touchInOwner = (x>=0 && actor.getWidth()>=x) && ( y>=0 && actor.getHeight()>=y );
		final boolean cond = (!target.active || touchInOwner);
		if (cond){
			actor.clearActions();
			// Slide past the right edge, then hide
			actor.addAction(Actions.sequence(
					Actions.moveTo(1970f, actor.getY(), 0.5f),
					Actions.hide()
			));
		}
		// Returning true only when the slide starts claims the touch; otherwise the event is left
		// for other listeners.
		return cond;
	}
}
