package com.valretia.dragonscales.boards.b;

import com.valretia.osiki.extra.Callback;

class OptionSelectedCallback implements Callback {
	
	final TutorialStep board;

	OptionSelectedCallback(TutorialStep that) {
		board = that;
	}

	
	@Override
	public void run(Object obj) {
		// The selection is forwarded first. Only indexes 0 to 2 map to an option; any other index
		// selects nothing.
		board.selectionCallback.run(obj);
		int selected = board.levelGoals.getSelection().index;
		if (selected == 0) board.optionHandler.selectFirstOption();
		else if (selected == 1) board.optionHandler.selectSecondOption();
		else if (selected == 2) board.optionHandler.selectThirdOption();
	}
}
