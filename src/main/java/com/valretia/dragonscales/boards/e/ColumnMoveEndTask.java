/*
 * When run, this calls decrement on the update tracker for the COLUMN_MOVE_TERMINATED tag; run
 * never reads the stored piece actor.
 */
package com.valretia.dragonscales.boards.e;

import com.valretia.dragonscales.boards.updates.UpdateTag;
import com.valretia.dragonscales.boards.updates.UpdateTracker;

class ColumnMoveEndTask implements Runnable{
	final PieceActor scale;
	ColumnMoveEndTask(PieceActor scale){
		this.scale = scale;
	}
	@Override
	public void run() {
		UpdateTracker.decrement(UpdateTag.COLUMN_MOVE_TERMINATED);
	}
}
