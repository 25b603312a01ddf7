package com.valretia.dragonscales.boards.b;

import com.valretia.osiki.extra.Callback;

/**
 * Makes the battle's rival act; finishMatch passes it to runOrDefer.
 */
class ResetCallback implements Callback {
	final BoardDynamicsBattle dynamics;

	ResetCallback(BoardDynamicsBattle that) {
		dynamics = that;
	}

	
	@Override
	public void run(Object obj) {
		dynamics.view.act();
	}
}
