/*
 * Forwards each run, ignoring its data, to the owner's onHexPlayed; setHexView registers it.
 */
package com.valretia.dragonscales.boards.b;

import com.valretia.osiki.extra.Callback;

class LateCallback implements Callback
{
	final BoardDynamics owner;
	
	LateCallback(BoardDynamics owner)
	{
		this.owner = owner ;
	}
	@Override public void run(Object data)
	{
		owner.onHexPlayed();
	}
}
