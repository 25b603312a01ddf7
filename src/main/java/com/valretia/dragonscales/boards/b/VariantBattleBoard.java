package com.valretia.dragonscales.boards.b;

import com.valretia.dragonscales.boards.Board;
import com.valretia.dragonscales.boards.e.BoardView;
import com.valretia.dragonscales.boards.d.TriggerRunner;
import com.valretia.dragonscales.boards.a.Rival;

/**
 * Battle board that keeps all of BoardDynamicsBattle's damage and potion handling. Its chain-state
 * step only calls chainState.unlock().
 */
public class VariantBattleBoard extends BoardDynamicsBattle {

	public VariantBattleBoard(Board that, BoardView newLayout, TriggerRunner combinationGoal, Rival boardView) {
		super(that, newLayout, combinationGoal, boardView);
	}

	@Override
	protected void updateChainState() {
		chainState.unlock();
	}
}
