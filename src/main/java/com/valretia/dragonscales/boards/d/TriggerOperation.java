package com.valretia.dragonscales.boards.d;

/**
 * Operations executed by the trigger program interpreter
 */
public enum TriggerOperation {
	// End of program marker
	NONE,

	RELEASE_HEXAGON,

	SELF_REMOVE,

	// Pauses the program and notifies the board view
	PAUSE_ON_VIEW,

	RESTORE_HEALTH,

	RESTORE_RIVAL_HEALTH,

	AWARD_GOLD,

	// Move a line of hexes by the given argument, in the given column
	// If the column is negative, then the column of the trigger's hexagon is used
	COLUMN_MOVE,

	// Move a line of hexes by the given argument, in the given row
	// If the row is negative, then the row of the trigger's hexagon is used
	ROW_MOVE,

	/**
	 * Reads three arguments in order: start index, stop index, move amount.
	 */
	ROTATE,

	SHOW_CELLS,

	SWITCH_VISIBLE,

	CHECK_IF_NEW_CHAINS_ON_BOARD,

	UPDATE_TARGET,

	/**
	 * Parks the instance until no other instance is active; it is queued only once.
	 */
	PAUSE_UNTIL_VM_FINISHED,

	CAPTURE_CONQUERED,

	COVER_CONQUERED,

	EXPLODE_BOMB

}
