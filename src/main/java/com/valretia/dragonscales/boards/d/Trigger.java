package com.valretia.dragonscales.boards.d;

/**
 * Stores its program by name; resolve it with TriggerProgram.findByName.
 */
public class Trigger {

	// Unique identifying name for this program
	public final String program;
	// The row/col to which this trigger is attached
	public final int row;
	public final int col;

	/**
	 * Do not allow this to be used
	 */
	private Trigger() {
		program = TriggerProgram.DEFAULT.getName();
		row = 0;
		col = 0;
	}

	public Trigger(TriggerProgram triggerProgram, int rowListener, int colListener) {

		program = triggerProgram.getName();
		row = rowListener;
		col = colListener;
	}

}
