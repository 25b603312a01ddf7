package com.valretia.dragonscales.boards.b;

import com.valretia.dragonscales.boards.BoardSnapshots;
import com.valretia.osiki.extra.Callback;

/**
 * Close-play handler of a battle: hands the closed chain to the battle dynamics.
 */
class DynamicsBattleCallback implements Callback {

	final BoardDynamicsBattle dynamics;

	DynamicsBattleCallback(BoardDynamicsBattle that) {
		dynamics = that;
	}

	@Override
	public void run(Object obj) {
		dynamics.onChainFound((BoardSnapshots) obj);
	}
}
