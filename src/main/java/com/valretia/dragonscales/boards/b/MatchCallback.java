package com.valretia.dragonscales.boards.b;

import com.valretia.dragonscales.boards.HexTile;
import com.valretia.dragonscales.boards.BoardSnapshots;
import com.valretia.osiki.extra.Callback;

/**
 * Resolves a found chain on any BoardDynamics without battle rules. It starts a trigger program
 * for every flat tile, shows their flights, updates the snapshots, and plays the chain sound only
 * when the action holds snapshots.
 */
class MatchCallback implements Callback {
	
	final BoardDynamics board;

	MatchCallback(BoardDynamics that) {
		board = that;
	}

	
	@Override
	public void run(Object obj) {
		board.programRunner.start();
		BoardSnapshots action = (BoardSnapshots)obj;
		for (HexTile hex: action.getFlatTiles()) {
			board.programRunner.begin(hex);
		}
		board.boardView.showFlights(action.getFlatTiles());
		board.snapshots.update(action);
		if (!action.hasNoSnapshots()) board.playSound("boardFormedChain");
	}
}
