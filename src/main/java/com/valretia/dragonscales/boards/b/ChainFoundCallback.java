/*
 * Adapts the board's close-play event to onChainFound, casting its data to BoardSnapshots; any
 * other type throws ClassCastException.
 */
package com.valretia.dragonscales.boards.b;

import com.valretia.dragonscales.boards.BoardSnapshots;
import com.valretia.osiki.extra.Callback;

class ChainFoundCallback implements Callback
{
	final BoardDynamics owner;
	
	ChainFoundCallback(BoardDynamics owner)
	{
		this.owner = owner ;
	}
	
	@Override public void run(Object data)
	{
		owner.onChainFound((BoardSnapshots)data);
	}
}
