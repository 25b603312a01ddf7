/*
 * Holds a fixed-capacity list of operations and a separate integer argument stream, both built
 * fluently with addOperation, addArgument and setName. The built-in programs are registered by
 * name. The interpreter calls seek to set a saved position, then pulls operations with
 * nextOperation until NONE comes back. Each operation pulls its own arguments with nextArgument in
 * the order they were added. The read cursors live in the program object, so every instance
 * running a shared program uses the same cursors; this is why seek must come before each run.
 * Entries beyond 32 are logged and dropped.
 */
package com.valretia.dragonscales.boards.d;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.ArrayMap;

import java.util.Arrays;

/**
 * Instance of a named program that can be shared across hexes
 */
public class TriggerProgram {

	// The maximum commands that can be used per program
	private static final int CAPACITY = 32;

	/**
	 * One array shared by all programs: each copyArguments call overwrites it, so an array
	 * returned earlier changes under its holder.
	 */
	protected static final int[] scratch = new int[CAPACITY];

	public static final TriggerProgram DEFAULT =
		new TriggerProgram()
			.addOperation(TriggerOperation.UPDATE_TARGET)
			.addOperation(TriggerOperation.RELEASE_HEXAGON)
			.setName("DEFAULT");

	public static final TriggerProgram CAPTURE_GOAL =
		new TriggerProgram()
			.addOperation(TriggerOperation.CAPTURE_CONQUERED)
			.addOperation(TriggerOperation.UPDATE_TARGET)
			.addOperation(TriggerOperation.RELEASE_HEXAGON)
			.addOperation(TriggerOperation.SELF_REMOVE)
			.setName("CAPTURE_GOAL");

	public static final TriggerProgram COVER_GOAL =
		new TriggerProgram()
			.addOperation(TriggerOperation.COVER_CONQUERED)
			.addOperation(TriggerOperation.UPDATE_TARGET)
			.addOperation(TriggerOperation.RELEASE_HEXAGON)
			.addOperation(TriggerOperation.SELF_REMOVE)
			.setName("COVER_GOAL");

	public static final TriggerProgram CHEST =
		new TriggerProgram()
			.addOperation(TriggerOperation.UPDATE_TARGET)
			.addOperation(TriggerOperation.RELEASE_HEXAGON)
			.addOperation(TriggerOperation.RESTORE_HEALTH)
			.addOperation(TriggerOperation.AWARD_GOLD)
			.addOperation(TriggerOperation.SELF_REMOVE)
			.setName("CHEST");

	public static final TriggerProgram BLOCK =
		new TriggerProgram()
			.addOperation(TriggerOperation.SELF_REMOVE)
			.setName("BLOCK");

	public static final TriggerProgram POTION =
		new TriggerProgram()
			.addOperation(TriggerOperation.UPDATE_TARGET)
			.addOperation(TriggerOperation.RELEASE_HEXAGON)
			.addOperation(TriggerOperation.SELF_REMOVE)
			.setName("POTION");

	public static final TriggerProgram POTION_RIVAL =
		new TriggerProgram()
			.addOperation(TriggerOperation.UPDATE_TARGET)
			.addOperation(TriggerOperation.RELEASE_HEXAGON)
			.addOperation(TriggerOperation.SELF_REMOVE)
			.addArgument(100)
			.addOperation(TriggerOperation.RESTORE_RIVAL_HEALTH)
			.setName("POTION_RIVAL");


	public static final TriggerProgram BOMB =
		new TriggerProgram()
			.addOperation(TriggerOperation.UPDATE_TARGET)
			.addOperation(TriggerOperation.RELEASE_HEXAGON)
			.addOperation(TriggerOperation.SELF_REMOVE)
			.addOperation(TriggerOperation.EXPLODE_BOMB)
			.setName("BOMB");

	/**
	 * COLUMN_MOVE reads -1 and then 1. The -1 becomes the trigger hex's column, and a shift of 1
	 * takes the runner's moved-up branch. PAUSE_UNTIL_VM_FINISHED first parks the instance in the
	 * runner's pending queue.
	 */
	public static final TriggerProgram COLUMN_UP =
		new TriggerProgram()
			.addOperation(TriggerOperation.UPDATE_TARGET)
			.addOperation(TriggerOperation.RELEASE_HEXAGON)
			.addOperation(TriggerOperation.SELF_REMOVE)
			.addOperation(TriggerOperation.PAUSE_UNTIL_VM_FINISHED)
			.addArgument(-1)  // Column - negative = column of the trigger's hexagon
			.addArgument(1)   // Shift amount (one cell)
			.addOperation(TriggerOperation.COLUMN_MOVE)
			.addOperation(TriggerOperation.PAUSE_ON_VIEW)
			.addOperation(TriggerOperation.CHECK_IF_NEW_CHAINS_ON_BOARD)
			.setName("COLUMN_UP");

	/**
	 * Differs from COLUMN_UP only by the shift of -1, which takes the runner's moved-down branch
	 * (rows not above zero).
	 */
	public static final TriggerProgram COLUMN_DOWN =
		new TriggerProgram()
			.addOperation(TriggerOperation.UPDATE_TARGET)
			.addOperation(TriggerOperation.RELEASE_HEXAGON)
			.addOperation(TriggerOperation.SELF_REMOVE)
			.addOperation(TriggerOperation.PAUSE_UNTIL_VM_FINISHED)
			.addArgument(-1)  // Column - negative = column of the trigger's hexagon
			.addArgument(-1)   // Shift amount (one cell)
			.addOperation(TriggerOperation.COLUMN_MOVE)
			.addOperation(TriggerOperation.PAUSE_ON_VIEW)
			.addOperation(TriggerOperation.CHECK_IF_NEW_CHAINS_ON_BOARD)
			.setName("COLUMN_DOWN");

	public static final TriggerProgram SWITCH_VISIBLE =
		new TriggerProgram()
			.addOperation(TriggerOperation.UPDATE_TARGET)
			.addOperation(TriggerOperation.RELEASE_HEXAGON)
			.addArgument(-1)
			.addArgument(1)
			.addOperation(TriggerOperation.SWITCH_VISIBLE)
			.addOperation(TriggerOperation.CHECK_IF_NEW_CHAINS_ON_BOARD)
			.setName("SWITCH_VISIBLE");

	/**
	 * Looked up by findByName. Names act as keys, so a second program with the same name would
	 * replace the first.
	 */
	public static final ArrayMap<String, TriggerProgram> programsByName = new ArrayMap<>();

	static {
		// Must stay after the program constants: static initializers run in source order, so an
		// earlier block would read null fields.
		programsByName.put(DEFAULT.getName(), DEFAULT);
		programsByName.put(CAPTURE_GOAL.getName(), CAPTURE_GOAL);
		programsByName.put(COVER_GOAL.getName(), COVER_GOAL);
		programsByName.put(CHEST.getName(), CHEST);
		programsByName.put(BLOCK.getName(), BLOCK);
		programsByName.put(POTION.getName(), POTION);
		programsByName.put(POTION_RIVAL.getName(), POTION_RIVAL);
		programsByName.put(BOMB.getName(), BOMB);
		programsByName.put(COLUMN_UP.getName(), COLUMN_UP);
		programsByName.put(COLUMN_DOWN.getName(), COLUMN_DOWN);
		programsByName.put(SWITCH_VISIBLE.getName(), SWITCH_VISIBLE);
	}


	// List of parameters this program will ever use
	protected final TriggerOperation[] operations = new TriggerOperation[CAPACITY];
	/**
	 * Arguments are a stream separate from operations; the order of addArgument calls matters, not
	 * their position relative to operations.
	 */
	protected final int[] arguments = new int[CAPACITY];

	// Filled while building the program
	protected int operationCount = 0;
	/**
	 * Slots past these counts keep the constructor's NONE and 0.
	 */
	protected int argumentCount = 0;

	// Consumed when executing the program
	protected int operationIndex = 0;
	/**
	 * Read cursors, moved by nextOperation, nextArgument and seek.
	 */
	protected int argumentIndex = 0;

	// Unique name for this program
	protected String name = "";

	/**
	 * Filling every slot with NONE means unused slots read as end of program, and sameAs compares
	 * predictable contents.
	 */
	public TriggerProgram() {
		Arrays.fill(operations, TriggerOperation.NONE);
		Arrays.fill(arguments, 0);
	}

	public static TriggerProgram findByName(String name) {
		return programsByName.get(name);
	}

	public int nextArgument() {

		// On underflow the method logs and returns 0; the assert stops execution only when
		// assertions are enabled.
		if (argumentIndex >= argumentCount) {
			Gdx.app.log("TriggerProgram", "Parameter underflow");
			assert false;
			return 0;
		}

		return arguments[argumentIndex++];
	}

	public TriggerOperation nextOperation() {
		// Past the end, this returns NONE without moving the cursor, so repeated calls keep
		// returning NONE.
		return (operationIndex >= operationCount ? TriggerOperation.NONE : operations[operationIndex++]);
	}

	public TriggerProgram addArgument(int param) {

		// Past 32 arguments the value is logged and discarded, and the chain still continues.
		if (argumentCount >= CAPACITY) {
			Gdx.app.log("TriggerProgram", "Parameter overflow when adding " + param);
			assert false;
		} else {
			arguments[argumentCount++] = param;
		}

		return this;
	}

	public TriggerProgram addOperation(TriggerOperation op) {

		if (operationCount >= CAPACITY) {
			Gdx.app.log("TriggerProgram", "Operation overflow when adding " + op);
			assert false;
		} else {
			operations[operationCount++] = op;
		}

		return this;
	}

	public TriggerProgram setName(String name) {
		this.name = name;
		return this;
	}

	public String getName() {
		return name;
	}

	/**
	 * No bounds check. An operation index at or beyond operationCount makes the next nextOperation
	 * return NONE at once.
	 */
	public void seek(int indexOp, int indexParam) {
		operationIndex = indexOp;
		argumentIndex = indexParam;
	}

	/**
	 * Compares all 32 slots and ignores names and counts. Ops [A] with args [] equals ops [A] with
	 * args [0], because the unused slot is 0 too.
	 */
	public boolean sameAs(TriggerProgram other) {
		return Arrays.equals(other.arguments, arguments)
			&& Arrays.equals(other.operations, operations);
	}

	/**
	 * @return The arguments, copied into a shared scratch array
	 */
	public int[] copyArguments() {
		// Copies all 32 slots rather than argumentCount, so callers pair the result with
		// getArgumentCount.
		System.arraycopy(arguments, 0, scratch, 0, CAPACITY);
		return scratch;
	}

	/**
	 * @return the number of parameters in the arguments array
	 */
	public int getArgumentCount() {
		return argumentCount;
	}
}
