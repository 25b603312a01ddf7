package com.valretia.dragonscales.boards.b;

import com.valretia.osiki.extra.Callback;

class TutorialSignalCallback implements Callback {
	
	final TutorialStep board;

	TutorialSignalCallback(TutorialStep that) {
		board = that;
	}

	
	@Override
	public void run(Object obj) {
		// The closed chain is handled first. Only chain indexes 0 to 2 start a tutorial phase; any
		// other index starts nothing. The index is read before the board records the chain.
		board.chainFoundDefault.run(obj);
		int selected = board.board.getScoreCounter().primary;
		if (selected == 0) board.tutorial.startPhaseThree();
		else if (selected == 1) board.tutorial.startPhaseTwo();
		else if (selected == 2) board.tutorial.setupLevelSelectionWindow();
	}
}
