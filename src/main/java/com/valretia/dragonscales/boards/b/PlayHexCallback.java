package com.valretia.dragonscales.boards.b;

import com.valretia.dragonscales.boards.HexTile;
import com.valretia.osiki.extra.Callback;

/**
 * Turns a hex click into onHexPlaced on the battle dynamics; the argument must be a HexTile.
 */
class PlayHexCallback implements Callback {
	final BoardDynamicsBattle dynamics;

	PlayHexCallback(BoardDynamicsBattle that) {
		dynamics = that;
	}

	
	@Override
	public void run(Object obj) {
		dynamics.onHexPlaced((HexTile)obj);
	}
}
