package com.valretia.dragonscales.boards.b;

import com.valretia.dragonscales.boards.Board;
import com.valretia.dragonscales.boards.layout.Layout;
import com.valretia.dragonscales.boards.triggers.CombinationGoal;

/**
 * Non-battle variant whose chain-state update unlocks everything each time it runs.
 */
public class VariantBoard extends BoardDynamics {

	public VariantBoard(Board that, Layout newLayout, CombinationGoal combinationGoal) {
		super(that, newLayout, combinationGoal);
	}

	@Override
	protected void updateChainState() {
		chainState.unlockAll();
	}

}
