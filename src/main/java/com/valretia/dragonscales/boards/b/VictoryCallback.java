/*
 * Handles the board's victory event: stops the program runner, logs, computes the result through
 * showResult and only then passes levelResult to the owner's victoryCallback.
 */
package com.valretia.dragonscales.boards.b;

import com.badlogic.gdx.Gdx;
import com.valretia.osiki.extra.Callback;

class VictoryCallback   implements Callback
{
	final BoardDynamics owner;
	
	VictoryCallback(BoardDynamics owner)
	{
		this.owner = owner;
	}
	
	@Override public void run(Object data)
	{
		owner.programRunner.stop();
		Gdx.app.log("BoardDynamics", ">>>>> Victory reached!");
		owner.showResult();
		owner.victoryCallback.run(owner.levelResult);
	}
}
