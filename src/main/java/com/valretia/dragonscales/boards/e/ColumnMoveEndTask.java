package com.valretia.dragonscales.boards.e;

import com.valretia.dragonscales.boards.pending.PendingOperation;
import com.valretia.dragonscales.boards.pending.PendingOperations;

class ColumnMoveEndTask implements Runnable{
	final PieceActor scale;
	ColumnMoveEndTask(PieceActor scale){
		this.scale = scale;
	}
	@Override
	public void run() {
		// Each run lowers the COLUMN_MOVE_TERMINATED pending count by one, so repeat runs release
		// more than one.
		PendingOperations.decrement(PendingOperation.COLUMN_MOVE_TERMINATED);
	}
}
