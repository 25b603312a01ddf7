package com.valretia.dragonscales.boards.d;

import com.valretia.dragonscales.boards.HexTile;

/**
 * Per-run state of one program. Programs are shared, so the saved indices here, not the program's
 * own cursors, keep each instance's place.
 */
class ProgramInstance {

	// The interpreter to execute on this instance (outer object)
	final TriggerRunner runner;
	// Identifier for this instance
	int id;

	// The program to execute
	TriggerProgram program;
	// The position in the instruction stream of this program
	int savedIndex;
	// The position in the parameter stream of this program
	int savedArgumentIndex;
	// Result of the last operation that produced one
	Object result;

	// The associated hexagon
	HexTile board;

	// Current state
	RunState state;

	ProgramInstance(TriggerRunner runner, int id, TriggerProgram program, int savedIndex
		, int savedArgumentIndex, HexTile board) {

		this.runner = runner;
		this.id = id;
		this.program = program;
		this.savedIndex = savedIndex;
		this.savedArgumentIndex = savedArgumentIndex;
		this.board = board;

		this.state = RunState.ACTIVE;
	}

}
