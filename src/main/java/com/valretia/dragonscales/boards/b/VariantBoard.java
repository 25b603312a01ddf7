package com.valretia.dragonscales.boards.b;

import com.valretia.dragonscales.boards.Board;
import com.valretia.dragonscales.boards.e.BoardView;
import com.valretia.dragonscales.boards.d.TriggerRunner;

/**
 * Non-battle board that differs from BoardDynamics only in its chain-state step, which calls
 * chainState.unlockAll().
 */
public class VariantBoard extends BoardDynamics {

	public VariantBoard(Board that, BoardView newLayout, TriggerRunner combinationGoal) {
		super(that, newLayout, combinationGoal);
	}

	@Override
	protected void updateChainState() {
		chainState.unlockAll();
	}

}
