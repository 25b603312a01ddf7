package com.valretia.dragonscales.boards.b;

import com.valretia.dragonscales.boards.HexTile;
import com.valretia.osiki.extra.Callback;

/** Processing when the user places a Hex on the board.
 */
class HexPlacedCallback implements Callback
{
	final BoardDynamics owner;
	
	HexPlacedCallback(BoardDynamics owner)
	{
		this.owner = owner ;
	}
	
	/**
	 * The event data must be a HexTile; anything else fails the cast.
	 */
	@Override public void run(Object data)
	{
		owner.onHexPlaced((HexTile) data);
	}
}
