package com.valretia.dragonscales.boards.d;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ArrayMap;
import com.badlogic.gdx.utils.ObjectMap;
import com.valretia.dragonscales.SharedGameState;
import com.valretia.dragonscales.boards.AttackType;
import com.valretia.dragonscales.boards.HexTile;
import com.valretia.dragonscales.boards.BoardEvent;
import com.valretia.dragonscales.scenes.SceneBoard;

/**
 * Runs instances of trigger programs
 */
public class TriggerRunner {

	// The program currently being used
	private TriggerProgram currentProgram = null;

	// The instances by id
	protected ArrayMap<Integer, ProgramInstance> instances = new ArrayMap<>();
	// The instances that wait to be resumed once no instance is active
	protected Array<ProgramInstance> pending = new Array<>();
	// Last id given to a program instance
	protected int counter = 0;
	// It is running (or wants to run)
	protected boolean running = false;

	// The boardLogic object (external outer object)
	final com.valretia.dragonscales.boards.Board boardLogic;
	// The scene  (external outer object)
	final com.valretia.PUIG2.c.GameScene scene;

	public TriggerRunner(com.valretia.dragonscales.boards.Board boardLogic, com.valretia.PUIG2.c.GameScene scene) {
		this.boardLogic = boardLogic;
		this.scene = scene;
	}

	/**
	 * Ids wrap around after 5000
	 */
	protected int nextId() {
		// Ids run from 1 to 5000, then 0 after the wrap, then 1 again.
		if (++counter > 5000) {
			counter = 0;
		}
		return counter;
	}

	/**
	 * Causes the interpreter to stop
	 */
	public void stop() {
		running = false;
	}

	/**
	 * Resume an existing instance
	 */
	public void resume(int instanceID) {
		assert instances.containsKey(instanceID);
		instances.get(instanceID).state = RunState.ACTIVE;
		// Also restarts the runner so the next update picks the instance up.
		running = true;
	}

	/**
	 * Run instructions of given instance until complete, stopped, or paused
	 */
	protected void runProgram(ProgramInstance instance) {

		// Operations read arguments through currentProgram, so it must point at this instance's
		// program before seeking.
		currentProgram = instance.program;
		currentProgram.seek(instance.savedIndex, instance.savedArgumentIndex);

		for (TriggerOperation op = currentProgram.nextOperation(); TriggerOperation.NONE != op; op = currentProgram.nextOperation()) {
			executeOperation(op, instance);
			// A paused instance leaves with its position saved; only one that reaches the end
			// becomes ENDED.
			if (instance.state != RunState.ACTIVE) {
				break;
			}
		}

		if (instance.state == RunState.ACTIVE) {
			instance.state = RunState.ENDED;
		}
	}

	/**
	 * Execute an operation
	 */
	protected void executeOperation(TriggerOperation operation, ProgramInstance instance) {

		HexTile hex = instance.board;
		assert hex != null;

		switch (operation) {
			case RELEASE_HEXAGON:
				hex.clearKind();
				break;
			case SELF_REMOVE:
				hex.clearState();
				break;
			case PAUSE_ON_VIEW:
				// The view gets the id so it can resume this instance later.
				hex.notifyView(BoardEvent.RESUME_PROGRAM, this, instance.id);
				pauseInstance(instance);
				break;
			case AWARD_GOLD:
				SharedGameState.getPrimaryLevelTable().run(hex);
				break;
			case COLUMN_MOVE:
				int column;
				int rows;
				((SceneBoard) scene).prepareColumnMove();
				// Read in program order: column first, then shift amount.
				column = currentProgram.nextArgument();

				if (column < 0) {
					column = hex.getCol();
				}
				rows = currentProgram.nextArgument();

				instance.result = boardLogic.shiftColumn(column, rows);

				// A shift of zero counts as a downward move.
				if (rows > 0) {
					((SceneBoard) scene).onColumnMovedUp(hex);
				} else {
					((SceneBoard) scene).onColumnMovedDown(hex);
				}

				// The instance stays ACTIVE and continues with its next operation in this call;
				// only later update passes wait for start or resume.
				stop();

				break;
			case ROW_MOVE:
				int row;
				int columns;
				row = currentProgram.nextArgument();
				if (row < 0) {
					row = hex.getRow();
				}
				columns = currentProgram.nextArgument();
				instance.result = boardLogic.createRowArray(row, columns);

				break;

			case ROTATE:
				int startindx;
				int stopindx;
				int moveAmnt;
				startindx = currentProgram.nextArgument();
				stopindx = currentProgram.nextArgument();
				moveAmnt = currentProgram.nextArgument();
				instance.result = boardLogic.rotateLine(hex, startindx, stopindx, moveAmnt);
				break;
			case SHOW_CELLS:
				instance.result = boardLogic.setVisibleAt(
					currentProgram.getArgumentCount(), currentProgram.copyArguments());
				break;
			case SWITCH_VISIBLE:
				boardLogic.toggleVisibility();
				break;
			case CHECK_IF_NEW_CHAINS_ON_BOARD:
				// Uses whatever the last result-producing operation stored; if none ran before it,
				// result is null and nothing is resolved.
				Array groups = (Array) instance.result;
				if (groups != null) {
					boardLogic.resolveGroups(groups);
				}

				break;
			case CAPTURE_CONQUERED:
			case COVER_CONQUERED:
				boardLogic.getLevelGoals().hexagonConquered(hex);
				break;
			case UPDATE_TARGET:
				boardLogic.playOnGoals(hex);
				break;
			case PAUSE_UNTIL_VM_FINISHED:
				// Update resumes pending instances first-in first-out, one per pass in which
				// nothing was active.
				if (!pending.contains(instance, true)) {
					pending.add(instance);
					pauseInstance(instance);
				}
				break;
			case EXPLODE_BOMB:
				boardLogic.setActionAndRun(hex, AttackType.BOMB);
				break;
		}
	}

	protected void spawn(TriggerProgram program, HexTile source) {

		// Spawns are ignored while not running, so start must come before begin.
		if (!running) {
			return;
		}

		assert source != null;

		ProgramInstance instance = new ProgramInstance(this, nextId(), program, 0, 0, source);
		instances.put(instance.id, instance);
	}

	/**
	 * Spawns an instance of the hexagon's trigger program
	 */
	public void begin(HexTile board) {
		ProgramSelector state = board.getState();
		assert state != null;

		currentProgram = state.getProgram();
		assert currentProgram != null;

		spawn(currentProgram, board);
	}

	/**
	 * Runs every ACTIVE instance. When none ran, resumes the first pending instance,
	 * or stops if there is none. Ended instances are removed afterwards.
	 */
	public void update() {

		if (!running) {
			return;
		}

		boolean ranAnythingThisPass = false;
		for (ObjectMap.Entry<Integer, ProgramInstance> instance : instances) {
			if (instance.value.state == RunState.ACTIVE) {
				runProgram(instance.value);
				ranAnythingThisPass = true;
			}
		}

		// Pending instances only get a turn after a pass in which no instance was active.
		if (!ranAnythingThisPass) {
			if (pending.size > 0) {
				// Run the instances that are waiting on pending actions
				resume(pending.first().id);
				pending.removeIndex(0);
			} else {
				// Done - stop running
				stop();
				// Fires only when nothing ran and nothing is pending.
				boardLogic.updateState();
			}
		}

		// Backwards by index, so a removal does not skip the next instance.
		for (int i = instances.size - 1; i >= 0; i--) {
			if (instances.getValueAt(i).state == RunState.ENDED) {
				instances.removeIndex(i);
			}
		}
	}

	/**
	 * Lets the interpreter run
	 */
	public void start() {
		running = true;
	}

	protected void pauseInstance(ProgramInstance instance) {
		instance.state = RunState.PAUSED;

		// Save the program's position so the instance resumes where it stopped
		instance.savedIndex = instance.program.operationIndex;
		instance.savedArgumentIndex = instance.program.argumentIndex;
	}

	public void refreshBoardView() {
		((SceneBoard) scene).getBoardView().relayout();
	}

	public void notifyScene() {
		((SceneBoard) scene).onTriggerRunnerCallback();
	}

}
