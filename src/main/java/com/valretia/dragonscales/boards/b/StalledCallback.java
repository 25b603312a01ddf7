/*
 * Handles the board's stall event: stops the owner's program runner, logs it, then runs the
 * owner's stalledCallback with null as data.
 */
package com.valretia.dragonscales.boards.b;

import com.badlogic.gdx.Gdx;
import com.valretia.osiki.extra.Callback;

class StalledCallback   implements Callback
{
	final BoardDynamics owner;
	
	StalledCallback(BoardDynamics owner)
	{
		this.owner = owner;
	}
	
	@Override public void run(Object data)
	{
		owner.programRunner.stop();
		Gdx.app.log("BoardDynamics", ">>>>> Stalled!");
		owner.stalledCallback.run(null);
	}
}
