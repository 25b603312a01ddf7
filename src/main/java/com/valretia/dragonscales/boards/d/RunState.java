package com.valretia.dragonscales.boards.d;

/**
 * Current run status
 */
enum RunState {
	ACTIVE,       // Running
	PAUSED,       // Waiting for some sort of update
	/**
	 * ENDED instances are removed by TriggerRunner.update after its pass.
	 */
	ENDED,        // Terminated
}
