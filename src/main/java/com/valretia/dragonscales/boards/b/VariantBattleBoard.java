package com.valretia.dragonscales.boards.b;

import com.valretia.dragonscales.boards.Board;
import com.valretia.dragonscales.boards.layout.Layout;
import com.valretia.dragonscales.boards.triggers.CombinationGoal;
import com.valretia.dragonscales.boards.view.RivalView;

/**
 * Battle variant whose chain-state update calls unlock() rather than the unlockAll() used by
 * VariantBoard.
 */
public class VariantBattleBoard extends BoardDynamicsBattle {

	public VariantBattleBoard(Board that, Layout newLayout, CombinationGoal combinationGoal, RivalView boardView) {
		super(that, newLayout, combinationGoal, boardView);
	}

	@Override
	protected void updateChainState() {
		chainState.unlock();
	}
}
