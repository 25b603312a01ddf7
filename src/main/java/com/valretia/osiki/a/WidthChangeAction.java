/*
 * A scene2d timed action that changes its actor's width from whatever it was at start to a target
 * width over the given duration and interpolation.
 */
package com.valretia.osiki.a;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

public class WidthChangeAction extends TemporalAction {
	private float startWidth, endWidth;

	public static WidthChangeAction create (float end, float duration, Interpolation interpolation) {
		WidthChangeAction action = Actions.action(WidthChangeAction.class);
		action.setEndWidth(end);
		action.setDuration(duration);
		action.setInterpolation(interpolation);
		return action;
	}

	public void setEndWidth (float endWidth) {
		this.endWidth = endWidth;
	}

	protected void begin () {
		// Read when the action starts, not when it is created, so the change runs from the actor's
		// width at that moment.
		startWidth = actor.getWidth();
	}

	protected void update (float percent) {
		// Linear blend of the already-interpolated progress; from 100 to 300 at percent 0.25 gives
		// 150.
		actor.setWidth(startWidth + (endWidth - startWidth) * percent);
	}
}
