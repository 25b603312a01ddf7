package com.valretia.dragonscales.boards.b;

import com.valretia.dragonscales.boards.HexTile;
import com.valretia.dragonscales.boards.Match;
import com.valretia.osiki.extra.Callback;

class MatchCallback implements Callback {
	
	final BoardDynamics board;

	MatchCallback(BoardDynamics that) {
		board = that;
	}

	
	@Override
	public void run(Object obj) {
		// The holder is rebuilt from scratch for every match.
		board.scalesHolder.clear();
		Match action = (Match)obj;
		for (HexTile hex: action.getFlatTiles()) {
			board.scalesHolder.add(hex);
		}
		board.currentAction.showTiles(action.getFlatTiles());
		board.scoreCounter.addMatch(action);
		// The score is added for every match, but the chain event fires only when the match has
		// snapshots.
		if (!action.hasNoSnapshots()) board.notifyEvent("boardFormedChain");
	}
}
