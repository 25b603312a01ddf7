/*
 * Keeps a hex grid where the tile at (row, col) is stored at index colCount*row+col, and runs play
 * chains on it. The constructor places goal scales and covers. playHex fills tiles one at a time
 * with kinds drawn from the ScaleDeck and flags the next legal neighbors; when the deck fills,
 * refreshBoard groups same-kind tiles, records score and fires the close callback. applyAction
 * clears kinds with item attacks, then updateState checks victory, then a stalled search, or else
 * advances the deck. Callbacks start as LogNotSetAction placeholders until the setters replace
 * them, and the scratch buffers are instance fields shared across calls.
 */
package com.valretia.dragonscales.boards;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.valretia.dragonscales.boards.d.ProgramSelector;
import com.valretia.dragonscales.boards.d.Trigger;
import com.valretia.dragonscales.boards.d.TriggerList;
import com.valretia.dragonscales.boards.e.PieceActor;
import com.valretia.osiki.extra.Callback;
import com.valretia.osiki.extra.LogNotSetAction;
import com.valretia.osiki.extra.Pair;

import java.util.Stack;

public class Board {

	/* #. MEMBERS ===============================================================================================
		 #. main members ------------------------------------------------------------------------------------------ * */

	// layout holder
	protected final BoardLayout layout;

	// objectives
	protected final BoardTarget levelGoals;

	// scale placements
	protected final ScaleSet scalesHolder;

	// validates scale groups
	protected final MinSize validator;

	// tiles in use during current play chain
	protected final Array<HexTile> playedHexes;

	// scales to be played on board
	protected final ScaleDeck playChain;

	// size dimensions
	protected final int rowCount;
	/**
	 * Copied from the layout; getHex and every index computation rely on the grid having
	 * rowCount*colCount cells laid out row by row.
	 */
	protected final int colCount;

	// hexes of board
	protected final HexBoard hexGrid;

	// buffers for collecting playable/valid groups and neighbors -------------- //
	protected final BoardSnapshots chainState = new BoardSnapshots();

	// callbacks
	protected Callback closePlayCallback = new LogNotSetAction("Board", "closePlayCallback");
	/**
	 * Each callback starts as a LogNotSetAction built with this class name and its own label, and
	 * stays so until the matching setter is called.
	 */
	protected Callback chainFoundCallback = new LogNotSetAction("Board", "chainFoundAfterPlayCallback");
	protected Callback victoryCallback = new LogNotSetAction("Board", "victoryReachedCallback");
	protected Callback stalledCallback = new LogNotSetAction("Board", "stalledCallback");
	protected Callback restoreCallback = new LogNotSetAction("Board", "restoreFromHistoryCallback");
	protected Callback itemDestroyedCallback = new LogNotSetAction("Board", "hexagonDestroyedByItemCallback");
	protected Callback itemUsedCallback = new LogNotSetAction("Board", "itemUsedCallback");

	/**
	 * Set by setActionAndRun and put back to NONE at the end of applyAction.
	 */
	AttackType currentAction = AttackType.NONE;

	final protected int neighborCount = 6;
	/**
	 * Holds the tiles flagged by collectNeighbors; once a chain has started, isStartable only
	 * accepts these tiles.
	 */
	final protected Array<HexTile> neighbors = new Array<>(neighborCount);

	// neighboring-hex coordinate buffers
	final protected int[] neighborRows = new int[neighborCount];
	/**
	 * Used only by collectNeighbors. The recursive searches allocate their own arrays, because a
	 * nested fillNeighbors call would overwrite these while the caller's loop still reads them.
	 */
	final protected int[] neighborCols = new int[neighborCount];
	/**
	 * Flood-fill result for collectGroup; resolveGroups and recomputeGroups clear it and seed it
	 * before each fill.
	 */
	protected final Array<HexTile> group = new Array<>();
	/**
	 * The path of the current canReachChain search, so that one tile is not used twice within a
	 * single candidate chain.
	 */
	protected final Stack<HexTile> searchStack = new Stack<>();
	protected final Counters scoreCounter = new Counters();
	protected final BoardObserver boardObserver = new BoardObserver(this);

	/**
	 * playedHexes is sized to the deck capacity because one chain plays at most that many tiles.
	 */
	public Board(BoardLayout layout, BoardTarget levelGoals, MinSize validator, ScaleSet scalesHolder, ScaleDeck playChain) {
		this.layout = layout;
		this.levelGoals = levelGoals;
		this.validator = validator;
		this.scalesHolder = scalesHolder;
		this.playChain = playChain;
		rowCount = layout.rows;
		colCount = layout.cols;
		hexGrid = new HexBoard(layout);
		playedHexes = new Array<>(playChain.getCapacity());
		// Goals are placed last because placement needs hexGrid and the row and column counts; a
		// goal coordinate that is not a free hex logs and trips an assertion.
		placeGoals(levelGoals);
	}

	/* #. combination activators -------------------------------------------------------------------------------- *
	 * applying different attacks on hexes
	 ------------------------------------------------------------------------------------------------------------ */

	// Notifies that a hex was destroyed by an item
	private void fireAction(AttackType action, HexTile tile) {
		itemDestroyedCallback.run(tile);
		onHexDestroyed(tile);
	}

	// Fills neighbors for a given hex
	public static void fillNeighbors(final HexTile center, int[] neighborRows, int[] neighborCols) {
		neighborRows[0] = center.row - 2;
		neighborCols[0] = center.col;

		neighborRows[1] = center.row - 1;
		neighborCols[1] = center.col + 1;

		neighborRows[2] = center.row + 1;
		neighborCols[2] = center.col + 1;

		neighborRows[3] = center.row + 2;
		neighborCols[3] = center.col;

		neighborRows[4] = center.row - 1;
		neighborCols[4] = center.col - 1;

		neighborRows[5] = center.row + 1;
		neighborCols[5] = center.col - 1;
	}

	// Recursive helper to check if a chain can be completed
	private boolean canReachChain(HexTile node, int stepsRemaining) {
		if (searchStack.contains(node)) return false;
		if (stepsRemaining < 1 || !isPlayable(node)) return false;

		ScaleKind requiredKind = playChain.kindAt(playChain.capacity - stepsRemaining);
		if (!isScaleCompatible(node, requiredKind)) return false;

		// The last tile of the chain only needs to accept its kind; no neighbor has to follow it.
		if (stepsRemaining == 1) return true;

		int[] nRows = new int[neighborCount];
		int[] nCols = new int[neighborCount];
		fillNeighbors(node, nRows, nCols);

		// The node is pushed before recursing and popped after, so the stack holds only the
		// current path and is empty again when the top-level call returns; isStalled relies on
		// that.
		searchStack.push(node);

		// DFS over neighbors
		boolean found = false;
		for (int i = 0; i < neighborCount; i++) {
			HexTile next = this.getHex(nRows[i], nCols[i]);
			if (canReachChain(next, stepsRemaining - 1)) {
				found = true;
				break;
			}
		}

		// The pop must run whether or not a path was found, or later candidates would see stale
		// path entries.
		searchStack.pop();
		return found;
	}

	// Apply horizontal slash to a row of tiles
	private void applyHorizontalSlash(HexTile center) {
		if (center == null) return;

		tryApplyAction(AttackType.HORIZONTAL_SLASH, center);

		for (int c = 0; c < colCount; c++) {
			HexTile neighbor = this.getHex(center.row, c);
			if (neighbor != null) {
				tryApplyAction(AttackType.HORIZONTAL_SLASH, neighbor);
			}
		}
	}

	// Breaks every block on the same row and column of the chosen tile
	private void applyBomb(HexTile center) {
		if (center == null) return;

		for (int cols = 0; cols < colCount; cols++) {
			HexTile neighbor = this.getHex(center.row, cols);
			if (neighbor != null && neighbor.getState().getProgram().getName().equals("BLOCK")) {
				neighbor.setState(ProgramSelector.DEFAULT);
				neighbor.notifyView(BoardEvent.BLOCK_BROKEN);
			}
		}

		for (int rows = 0; rows < rowCount; rows++) {
			HexTile neighbor = this.getHex(rows, center.col);
			if (neighbor != null && neighbor.getState().getProgram().getName().equals("BLOCK")) {
				neighbor.setState(ProgramSelector.DEFAULT);
				neighbor.notifyView(BoardEvent.BLOCK_BROKEN);
			}
		}
	}

	// Destroys the tile and every direct neighbours of given tile
	private void applySlayer(HexTile center) {
		if (center == null) return;
		tryApplyAction(AttackType.SLAYER, center);

		int[] nRows = new int[neighborCount];
		int[] nCols = new int[neighborCount];
		fillNeighbors(center, nRows, nCols);

		for (int i = 0; i < neighborCount; i++) {
			HexTile neighbor = this.getHex(nRows[i], nCols[i]);
			if (neighbor != null) {
				tryApplyAction(AttackType.SLAYER, neighbor);
			}
		}
	}

	/**
	 * Only tiles with a kind that are neither late nor part of the current chain are destroyed.
	 * The callback runs first, then the kind is cleared.
	 */
	private void tryApplyAction(AttackType action, HexTile tile) {
		boolean activatable = isActivatable(tile);
		if (activatable) {
			fireAction(action, tile);
			tile.clearKind();
		}
	}

	// Applies slayer to the tiles around the given tile
	private void applySuperSlayer(HexTile center) {
		if (center == null) return;
		tryApplyAction(AttackType.SUPER_SLAYER, center);

		int[] nRows = new int[neighborCount];
		int[] nCols = new int[neighborCount];
		fillNeighbors(center, nRows, nCols);

		for (int i = 0; i < neighborCount; i++) {
			HexTile neighbor = this.getHex(nRows[i], nCols[i]);
			if (neighbor != null) {
				applySlayer(neighbor);
			}
		}
	}

	// Cross slash applies both vertical and horizontal slashes
	private void applyCrossSlash(HexTile center) {
		if (center == null) return;
		tryApplyAction(AttackType.CROSS_SLASH, center);

		for (int cols = 0; cols < colCount; cols++) {
			HexTile neighbor = this.getHex(center.row, cols);
			if (neighbor != null) {
				tryApplyAction(AttackType.CROSS_SLASH, neighbor);
			}
		}

		for (int rows = 0; rows < rowCount; rows++) {
			HexTile neighbor = this.getHex(rows, center.col);
			if (neighbor != null) {
				tryApplyAction(AttackType.CROSS_SLASH, neighbor);
			}
		}
	}

	// Whether the tile was played or not
	private boolean wasPlayed(HexTile tile) {
		boolean identity = true;
		return playedHexes.contains(tile, identity);
	}

	// Destroys all fields of the game board
	private void applyBerserk(HexTile center) {
		for (HexTile fieldToClear : getAllHexes()) {
			tryApplyAction(AttackType.BERSERK, fieldToClear);
		}
	}

	private void applyVerticalSlash(HexTile center) {
		if (center == null) return;

		tryApplyAction(AttackType.VERTICAL_SLASH, center);

		for (int rows = 0; rows < rowCount; rows++) {
			HexTile neighbor = this.getHex(rows, center.col);
			if (neighbor != null) {
				tryApplyAction(AttackType.VERTICAL_SLASH, neighbor);
			}
		}
	}

	// Whether a given tile is a neighbor o the tile being played on
	private boolean isNeighbor(HexTile field) {
		for (HexTile neighbor : neighbors) {
			if (neighbor == field) return true;
		}
		return false;
	}

	/**
	 * Slays the center, then runs applySlayer on up to 5 randomly chosen other tiles that still
	 * have a kind. Example: with 3 such tiles, all 3 are hit.
	 */
	private void applyRay(HexTile center) {
		if (center == null) return;
		tryApplyAction(AttackType.RAY, center);

		// Copies the active cells before shuffling, so the grid's own activeCells order is left
		// alone.
		Array<HexTile> actives = new Array<>(this.getAllHexes());
		actives.shuffle();

		int affected = 0;
		for (int i = 0, count = 5; i < actives.size && affected < count; i++) {
			HexTile target = actives.get(i);
			if ((target.row != center.row || target.col != center.col) && target.hasKind()) {
				this.applySlayer(target);
				affected++;
			}
		}
	}

	protected void advanceChain() {
		playChain.generate();
	}

	// Any additional change when a hex is destroyed
	protected void onHexDestroyed(HexTile tile) {
	}

	public void setItemUsedCallback(Callback callback) {
		this.itemUsedCallback = callback;
	}

	protected boolean isCompatibleWithChain(HexTile tile) {
		return this.isScaleCompatible(tile, playChain.currentKind());
	}

	public int getRowCount() {
		return rowCount;
	}

	/**
	 * Returns the active hexes of the grid.
	 */
	public Array<HexTile> getAllHexes() {
		return hexGrid.activeCells;
	}

	/**
	 * Moves every tile in the column two rows (one hex step): down when shiftDown > 0, otherwise
	 * up, so 0 moves up. Tiles pushed past an edge are unplaced and hidden. The returned array
	 * also holds those hidden tiles.
	 */
	public final Array<HexTile> shiftColumn(int col, int shiftDown) {
		Array<HexTile> tiles = new Array<HexTile>(rowCount);
		for (int r = 0; r < rowCount; r++) {
			HexTile tile = getHex(r, col);
			if (tile != null) {
				tiles.add(tile);
				// Every tile is lifted out of the grid first, so writing a moved tile into its new
				// cell cannot overwrite a tile that has not moved yet.
				hexGrid.setCell(tile.index, null);
			}
		}

		boolean shiftDownBool = (shiftDown > 0);
		int shiftValue = shiftDownBool ? 2 : -2;
		Array<Pair<Pair<Integer, Integer>, Pair<Integer, Integer>>> shiftPairList = new Array<>();

		for (HexTile tile : tiles) {
			assert tile != null;
			int nextRow = tile.getRow() + shiftValue;
			if (nextRow >= rowCount || nextRow < 0) {
				tile.setPlaced(false);
				PieceActor pieceActor = (PieceActor) tile.getViews().first();
				pieceActor.setVisible(false);
				continue;
			}
			shiftPairList.add(new Pair<>(new Pair<>(tile.getRow(), tile.getCol()), new Pair<>(nextRow, col)));
		}

		// Pairs are in increasing row order. Shifting down, they are replayed bottom-first, so for
		// rows 0,2,4 the goals see 4→6, then 2→4, then 0→2. Each destination is reported as a
		// source before anything moves into it.
		if (shiftDownBool) {
			for (int i = shiftPairList.size - 1; i >= 0; i--) {
				Pair<Pair<Integer, Integer>, Pair<Integer, Integer>> shiftPair = shiftPairList.get(i);
				for (Goal goal : levelGoals.goals) {
					goal.targetChanged(shiftPair.getFirst().getFirst(), shiftPair.getFirst().getSecond(), shiftPair.getSecond().getFirst(), shiftPair.getSecond().getSecond());
				}
			}
		} else {
			for (int i = 0; i < shiftPairList.size; i++) {
				Pair<Pair<Integer, Integer>, Pair<Integer, Integer>> shiftPair = shiftPairList.get(i);
				for (Goal goal : levelGoals.goals) {
					goal.targetChanged(shiftPair.getFirst().getFirst(), shiftPair.getFirst().getSecond(), shiftPair.getSecond().getFirst(), shiftPair.getSecond().getSecond());
				}
			}
		}

		for (HexTile tile : tiles) {
			assert tile != null;
			int nextRow = tile.getRow() + shiftValue;
			if (nextRow >= rowCount || nextRow < 0) {
				tile.setPlaced(false);
				PieceActor pieceActor = (PieceActor) tile.getViews().first();
				pieceActor.setVisible(false);
				continue;
			}
			// Example: colCount 7, nextRow 4, col 3 gives index 31.
			int newIndex = (colCount * nextRow) + col;
			hexGrid.setCell(newIndex, tile);
			tile.setPosition(newIndex, nextRow, col);
			tile.notifyView(BoardEvent.MOVED);
		}

		// setCell changes are not reflected in activeCells until this refresh.
		hexGrid.refreshActiveCells();
		return tiles;
	}

	public final Array<HexTile> setVisibleAt(int maxShapeSize, int... specifications) {
		return setVisibleAtIf(true, maxShapeSize, specifications);
	}

	/**
	 * Only tiles that are not enabled are collected, up to distance steps along the line and
	 * clipped at the board edge. Here vertical steps are one row, unlike fillNeighbors.
	 * rotateDirection > 0 turns right→up→left→down; otherwise it turns the opposite way.
	 */
	public final Array<HexTile> rotateLine(HexTile center, int distance, int direction, int rotateDirection) {
		// 0 => right, 1 => up, 2 => left, 3 => down

		// 1. Collect the hexes on the line from center in the given direction
		assert center != null;
		Array<HexTile> hexagonsOnLine = new Array<>(distance);
		int currRow = center.getRow();
		int currCol = center.getCol();
		switch (direction) {
			case 0:
				// right
				for (int nextCol = currCol + 1; nextCol < Math.min(currCol + distance + 1, this.colCount); nextCol++) {
					HexTile currTile = getHex(currRow, nextCol);
					if (currTile != null && !currTile.isEnabled()) {
						hexagonsOnLine.add(currTile);
					}
				}
				break;
			case 1:
				// up
				for (int nextRow = currRow - 1; nextRow > Math.max(currRow - distance - 1, -1); nextRow--) {
					HexTile currTile = getHex(nextRow, currCol);
					if (currTile != null && !currTile.isEnabled()) {
						hexagonsOnLine.add(currTile);
					}
				}
				break;
			case 2:
				// left
				for (int nextCol = currCol - 1; nextCol > Math.max(currCol - distance - 1, -1); nextCol--) {
					HexTile currTile = getHex(currRow, nextCol);
					if (currTile != null && !currTile.isEnabled()) {
						hexagonsOnLine.add(currTile);
					}
				}
				break;
			case 3:
				// down
				for (int nextRow = currRow + 1; nextRow < Math.min(currRow + distance + 1, this.rowCount); nextRow++) {
					HexTile currTile = getHex(nextRow, currCol);
					if (currTile != null && !currTile.isEnabled()) {
						hexagonsOnLine.add(currTile);
					}
				}
				break;
		}

		// 2. Collect the destination hexes on the rotated line
		Array<HexTile> destinationHexagonsOnLine = new Array<>(distance);

		// Example: center (3,3), distance 2, direction 0 (right), rotateDirection 1 gives
		// newDirection 1. The sources (3,4),(3,5) pair with the destinations (2,3),(1,3).
		int newDirection = 0;
		switch (direction) {
			case 0:
				//If right
				newDirection = (rotateDirection > 0) ? 1 : 3;
				break;
			case 1:
				//If up
				newDirection = (rotateDirection > 0) ? 2 : 0;
				break;
			case 2:
				//If left
				newDirection = (rotateDirection > 0) ? 3 : 1;
				break;
			case 3:
				//If down
				newDirection = (rotateDirection > 0) ? 0 : 2;
				break;
		}

		switch (newDirection) {
			case 0:
				// right
				for (int nextCol = currCol + 1; nextCol < Math.min(currCol + distance + 1, this.colCount); nextCol++) {
					HexTile currTile = getHex(currRow, nextCol);
					if (currTile != null && !currTile.isEnabled()) {
						destinationHexagonsOnLine.add(currTile);
					}
				}
				break;
			case 1:
				// up
				for (int nextRow = currRow - 1; nextRow > Math.max(currRow - distance - 1, -1); nextRow--) {
					HexTile currTile = getHex(nextRow, currCol);
					if (currTile != null && !currTile.isEnabled()) {
						destinationHexagonsOnLine.add(currTile);
					}
				}
				break;
			case 2:
				// left
				for (int nextCol = currCol - 1; nextCol > Math.max(currCol - distance - 1, -1); nextCol--) {
					HexTile currTile = getHex(currRow, nextCol);
					if (currTile != null && !currTile.isEnabled()) {
						destinationHexagonsOnLine.add(currTile);
					}
				}
				break;
			case 3:
				// down
				for (int nextRow = currRow + 1; nextRow < Math.min(currRow + distance + 1, this.rowCount); nextRow++) {
					HexTile currTile = getHex(nextRow, currCol);
					if (currTile != null && !currTile.isEnabled()) {
						destinationHexagonsOnLine.add(currTile);
					}
				}
				break;
		}

		// When the two lines differ in length, nothing moves and null is returned, so callers must
		// handle null.
		if (hexagonsOnLine.size != destinationHexagonsOnLine.size) {
			Gdx.app.log("Board:rotateLine", "Rotation mismatch! Source: " + hexagonsOnLine.size + ", Target: " + destinationHexagonsOnLine.size);
			return null;
		}

		assert hexagonsOnLine.size == destinationHexagonsOnLine.size;

		for (int i = 0; i < hexagonsOnLine.size; i++) {
			HexTile dest = destinationHexagonsOnLine.get(i);
			HexTile source = hexagonsOnLine.get(i);
			assert dest != null;
			assert source != null;
			source.notifyView(BoardEvent.ROTATED, dest);
			//update hex underlying data
			int sourceIndex = source.index;
			int sourceRow = source.getRow();
			int sourceCol = source.getCol();
			int newIndex = (dest.getRow() * colCount) + dest.getCol();
			hexGrid.setCell(newIndex, source);
			source.setPosition(newIndex, dest.getRow(), dest.getCol());
			hexGrid.setCell(sourceIndex, dest);
			dest.setPosition(sourceIndex, sourceRow, sourceCol);
			dest.notifyView(BoardEvent.MOVED);
		}
		hexGrid.refreshActiveCells();
		return hexagonsOnLine;
	}

	/**
	 * specifications is a flat list of row, col pairs, and maxShapeSize is how many ints to read.
	 * Example: maxShapeSize 4 with {0,1, 2,1} targets (0,1) and (2,1). Missing hexes are skipped
	 * and not returned.
	 */
	public final Array<HexTile> setVisibleAtIf(boolean enable, int maxShapeSize, int... specifications) {
		assert maxShapeSize % 2 == 0;
		assert maxShapeSize <= specifications.length;
		Array<HexTile> shape = new Array<>();
		for (int i = 0; i < maxShapeSize; i += 2) {
			int row = specifications[i];
			int col = specifications[i + 1];
			HexTile hex = getHex(row, col);
			if (hex != null) {
				hex.setPlaced(enable);
				hex.notifyView(BoardEvent.VISIBILITY_SET);
				shape.add(hex);
			}
		}
		return shape;
	}

	/* #. getters ---------------------------------------------------------------------------------------------- */

	public HexBoard getHexGrid() {
		return hexGrid;
	}

	public MinSize getValidator() {
		return validator;
	}

	public AttackType getCurrentAction() {
		return currentAction;
	}

	public Counters getScoreCounter() {
		return scoreCounter;
	}

	/**
	 * The groups found by the last close or resolveGroups call.
	 */
	public BoardSnapshots getChainState() {
		return chainState;
	}

	/**
	 * Returns null for out-of-range coordinates and also for in-range cells that hold no tile,
	 * such as cells emptied by shiftColumn.
	 */
	public HexTile getHex(int row, int col) {
		HexTile field = null;
		if (row >= 0 && col >= 0 && row < rowCount && col < colCount) {
			assert (colCount * row) + col >= 0;
			assert ((colCount * row) + col) < hexGrid.cellCount();
			field = hexGrid.getCell((colCount * row) + col);
		}
		return field;
	}

	public ScaleDeck getPlayChain() {
		return playChain;
	}

	public BoardTarget getLevelGoals() {
		return levelGoals;
	}

	/* #. neighbors -------------------------------------------------------------------------------------------- *
	 * remembering the neighboring hexes
	 ------------------------------------------------------------------------------------------------------------ */
	public void clearNeighbors() {
		for (HexTile ex : neighbors) {
			assert ex != null;
			ex.setFlagged(false);
		}
		neighbors.clear();
	}

	/**
	 * Covers go only on free hexes. With assertions off, a bad coordinate is just logged and
	 * skipped.
	 */
	protected void placeCover(int row, int col) {
		HexTile field = getHex(row, col);
		if (isFreeHex(field)) {
			field.startEnabling();
			return;
		}
		Gdx.app.log("BasicBoard", "WARNING: placeCoverScale could NOT place cover on non-cleared Hexagon: " + row + "," + col);
		assert false;
	}

	protected void placeScale(int row, int col, ScaleKind kind) {
		HexTile field = getHex(row, col);
		if (isFreeHex(field)) {
			field.setKind(kind);
			return;
		}
		Gdx.app.log("BasicBoard", "WARNING: placeScale could NOT place scale on non-cleared Hexagon: " + row + "," + col);
		assert false;

	}

	/**
	 * Flood-fills from each placed tile that has a kind. The grouped list keeps one group from
	 * being counted once per member: if A and B form a group, A seeds {A,B} and B is skipped. The
	 * chainFound callback fires even when no group is valid.
	 */
	public void resolveGroups(Array<HexTile> tiles) {
		chainState.clear();
		Array<HexTile> grouped = new Array<>();
		for (HexTile tile : tiles) {
			// Each tile that has a kind, is placed and is not in an earlier group seeds its own
			// flood fill. Every valid group also adds one to secondary score.
			if (!tile.hasKind() || !tile.isPlaced() || grouped.contains(tile, true)) continue;
			group.clear();
			group.add(tile);
			collectGroup(tile);
			grouped.addAll(group);
			if (validator.isValid(group)) {
				chainState.addSnapshot(group);
				scoreCounter.secondary++;
			}
		}
		fireChainFound();
	}

	protected void placeCaptureGoal(GoalCapture goalCapture) {
		for (Pair<Integer, Integer> field : goalCapture.coordinates)
			placeCaptureScale(field.getFirst(), field.getSecond(), goalCapture.scaleKind);
	}

	protected void placeCoverGoal(GoalCover goalCover) {
		for (Pair<Integer, Integer> field : goalCover.coordinates)
			placeCover(field.getFirst(), field.getSecond());
	}

	/* #. initialization ======================================================== #. level parameters --- ========== */

	protected void placeTrigger(Trigger trigger) {
		HexTile field = getHex(trigger.row, trigger.col);
		assert isPlayable(field);
		assert !field.hasPendingKind();

		if (!isFreeHex(field)) {
			Gdx.app.log("BasicBoard", "WARNING: placeTrigger could NOT place trigger on non-cleared Hexagon: " + trigger.row + "," + trigger.col);
			assert false;
			return;
		}
		field.setState(ProgramSelector.forTrigger(trigger));
	}

	public void placeTriggers(TriggerList triggerSet) {
		for (Trigger trigger : triggerSet.triggers)
			placeTrigger(trigger);
	}

	protected void placeScaleAt(ScaleCell placement) {
		placeScale(placement.row, placement.col, placement.kind);
	}

	/**
	 * Does not check canEnable itself. The current kind is read before drawNext advances the deck.
	 * If that draw fills the deck, the chain closes through refreshBoard; otherwise the neighbors
	 * flagged for the next play are recomputed.
	 */
	public void playHex(HexTile tile) {
		if (playChain.isFull()) {
			Gdx.app.log("BasicBoard", "Trying to play although playChain is exhausted.");
			return;
		}

		tile.setKind(playChain.currentKind());
		playedHexes.add(tile);
		playChain.drawNext();
		if (playChain.isFull()) {
			refreshBoard();
			return;
		}
		collectNeighbors(tile);
	}

	/**
	 * Records the action and notifies listeners only; nothing is applied until applyAction runs.
	 */
	public void setActionAndRun(HexTile tile, AttackType action) {
		currentAction = action;
		this.itemUsedCallback.run(tile);
	}

	public void placeScales(ScaleSet scaleSet) {
		for (ScaleCell placement : scaleSet.scales)
			placeScaleAt(placement);
	}

	/**
	 * Only CAPTURE and COVER goals put anything on the board; other goal kinds fall through the
	 * switch.
	 */
	protected void placeGoals(BoardTarget levelGoals) {
		for (Goal goal : levelGoals.goals) {
			switch (goal.getKind()) {
				case CAPTURE:
					placeCaptureGoal((GoalCapture) goal);
					break;
				case COVER:
					placeCoverGoal((GoalCover) goal);
					break;
			}
		}
	}

	public void setClosePlayCallback(Callback closePlayCallback) {
		this.closePlayCallback = closePlayCallback;
	}

	public boolean isLevelReached() {
		return levelGoals.reached();
	}

	/**
	 * A tile is playable when it exists, is placed, holds no kind and is not blocked.
	 */
	protected boolean isPlayable(HexTile tile) {
		return tile != null && tile.isPlaced() && tile.hasNoKind() && !tile.isBlocked();
	}

	/**
	 * A tile with no pending kind accepts any scale; a tile with a pending kind accepts only that
	 * kind.
	 */
	protected boolean isScaleCompatible(HexTile tile, ScaleKind scale) {
		return tile != null && (!tile.hasPendingKind() || scale == tile.getPendingKind());
	}

	protected void fireClosePlayCallback() {
		closePlayCallback.run(chainState);
	}

	public boolean isActivatable(HexTile tile) {
		return tile != null && tile.hasKind() && !tile.isLate() && !wasPlayed(tile);
	}

	/**
	 * Cancels the deck draws and empties every tile played in this chain, so the board returns to
	 * how it was before the chain began.
	 */
	public void resetBoard() {
		playChain.cancelAll();
		for (HexTile tile : playedHexes)
			tile.clearKind();
		playedHexes.clear();
		clearNeighbors();
	}

	/**
	 * Sets only the pending kind, which later limits which scale isScaleCompatible lets onto the
	 * tile.
	 */
	protected void restrictScale(int row, int col, ScaleKind kind) {
		HexTile field = getHex(row, col);
		if (isFreeHex(field)) {
			field.setPendingKind(kind);
			return;
		}
		Gdx.app.log("BasicBoard", "WARNING: placeScale could NOT restrict scale on non-cleared Hexagon: " + row + "," + col);
		assert false;
	}

	/**
	 * Shares the instance buffers safely because it does not recurse. It flags only tiles that are
	 * playable and accept the deck's current kind.
	 */
	protected void collectNeighbors(HexTile field) {
		clearNeighbors();
		int[] fRows = neighborRows;
		int[] fCols = neighborCols;
		fillNeighbors(field, fRows, fCols);
		for (int i = 0; i < neighborCount; i++) {
			HexTile hex = getHex(fRows[i], fCols[i]);
			if (isCollectable(hex)) {
				hex.markFlagged();
				neighbors.add(hex);
			}
		}
	}

	public void setVictoryCallback(Callback victoryCallback) {
		this.victoryCallback = victoryCallback;
	}

	protected boolean isCollectable(HexTile hex) {
		return isPlayable(hex) && isCompatibleWithChain(hex);
	}

	/**
	 * Seeds only from tiles of the current chain, but collectGroup can extend a group into older
	 * tiles of the same kind. Unlike resolveGroups, it does not check isPlaced, add to the score
	 * or fire chainFound.
	 */
	protected void recomputeGroups() {
		chainState.clear();

		Array<HexTile> grouped = new Array<>();
		for (HexTile checkedHexes : playedHexes) {
			if (!checkedHexes.hasKind() || grouped.contains(checkedHexes, true)) continue;
			group.clear();
			group.add(checkedHexes);
			collectGroup(checkedHexes);
			grouped.addAll(group);

			if (validator.isValid(group)) {
				chainState.addSnapshot(group);
			}
		}
	}

	public boolean canEnable(HexTile tile) {
		return isEnablable(tile);
	}

	public int getColCount() {
		return colCount;
	}

	public final Array<HexTile> createRowArray(int maxColCountOfAnyRow, int rowNumber) {
		return new Array<>(colCount);
	}

	/**
	 * Flips isPlaced on every active tile, so calling it twice restores the original visibility.
	 */
	public void toggleVisibility() {
		for (HexTile tile : this.hexGrid.activeCells) {
			if (tile != null) {
				tile.setPlaced(!tile.isPlaced());
				tile.notifyView(BoardEvent.VISIBILITY_SET);
			}
		}
	}

	/**
	 * Unlike placeScale, this also accepts a late tile, and the tile is marked as a capture.
	 */
	protected void placeCaptureScale(int row, int col, ScaleKind kind) {
		HexTile field = getHex(row, col);

		if (isFreeHex(field)) {
			field.setKind(kind);
			field.setCapture();
			return;
		} else if (field.isLate()) {

			field.setKind(kind);
			field.setCapture();

			return;
		}
		Gdx.app.log("BasicBoard", "WARNING: placeCaptureScale could NOT place scale on non-cleared Hexagon: " + row + "," + col);

		assert false;

	}

	/**
	 * Sets a pending kind rather than placing the scale.
	 */
	protected void placeCaptureScaleAt(ScaleCell placement) {
		restrictScale(placement.row, placement.col, placement.kind);
	}

	/**
	 * Pops every tile from the end of the chain back to and including field, and hands each one
	 * back to the deck. Example: 4 played tiles with field at index 1 pops three, calling
	 * setPending with (hex,0,3), (hex,1,3), (hex,2,3). Neighbors are then flagged around the new
	 * last tile; with an empty chain none are flagged.
	 */
	public void undoPlay(HexTile field) {
		assert isPlayed(field);
		// 1. Undo play chain
		boolean identtity = true;
		int index = playedHexes.indexOf(field, identtity);
		int numOfDrawnScales = playedHexes.size;
		for (int i = numOfDrawnScales - 1; i >= index; i--) {
			playChain.cancelDraw();
			HexTile hex = playedHexes.pop();
			playChain.setPending(hex, numOfDrawnScales - i - 1, numOfDrawnScales - index);
			hex.clearKind();
		}

		// 2. Collect neighbors of latest tile
		this.clearNeighbors();
		if (playedHexes.size > 0) collectNeighbors(playedHexes.peek());
	}

	/**
	 * An unknown attack only trips an assertion. The action is reset and the board state
	 * re-evaluated in every case.
	 */
	public void applyAction(HexTile center, AttackType attack) {
		switch (attack) {
			case SUPER_SLAYER:
				this.applySuperSlayer(center);
				break;
			case HORIZONTAL_SLASH:
				this.applyHorizontalSlash(center);
				break;
			case CROSS_SLASH:
				this.applyCrossSlash(center);
				break;
			case RAY:
				this.applyRay(center);
				break;
			case BERSERK:
				this.applyBerserk(center);
				break;
			case VERTICAL_SLASH:
				this.applyVerticalSlash(center);
				break;
			case BOMB:
				this.applyBomb(center);
				break;
			case SLAYER:
				this.applySlayer(center);
				break;
			default:
				assert false;
				break;
		}
		currentAction = AttackType.NONE;
		updateState();
	}

	public void placeCaptureScales(ScaleSet scales) {
		for (ScaleCell placement : scales.scales)
			placeCaptureScaleAt(placement);
	}

	public void setChainFoundCallback(Callback chainFoundCallback) {
		this.chainFoundCallback = chainFoundCallback;
	}

	/**
	 * Tries a full-length chain from each active empty tile; the first success proves a move
	 * exists. With no empty active tiles, this returns true.
	 */
	public boolean isStalled() {
		searchStack.clear();                 // reuse; no new allocation

		for (HexTile candidate : hexGrid.activeCells) {
			if (candidate.hasKind()) continue;          // already occupied
			assert searchStack.isEmpty();
			// canReachChain pops everything it pushes, so a non-empty stack here means the search
			// is inconsistent, and it is reported as stalled.
			if (!searchStack.isEmpty()) {
				Gdx.app.log("BasicBoard", "Stalled detection failure: stack is not empty!");
				return true;
			}
			if (canReachChain(candidate, playChain.capacity)) {
				Gdx.app.log("STALLED?", "You can play at (" + candidate.getRow() + "," + candidate.getCol() + ")");
				return false;                 // early-out: not stalled
			}
		}
		return true;                        // no legal move: stalled
	}

	/**
	 * Placement helpers require this: the tile must be playable and carry no pending kind.
	 */
	protected boolean isFreeHex(HexTile field) {
		return this.isPlayable(field) && !field.hasPendingKind();
	}

	/**
	 * Victory is checked first, so a board that meets its goals and also has no moves counts as a
	 * win.
	 */
	public void updateState() {
		if (this.isLevelReached()) {
			fireVictory();
		} else if (isStalled()) {
			fireStalled();
		} else {
			this.advanceChain();
		}
	}

	public void playOnGoals(HexTile tile) {
		this.levelGoals.play(tile);
	}

	public void setItemDestroyedCallback(Callback updateInventoryCallback) {
		this.itemDestroyedCallback = updateInventoryCallback;
	}

	/**
	 * The tile must be playable, accept the current kind, and either start the chain or be a
	 * flagged neighbor.
	 */
	protected boolean isEnablable(HexTile field) {
		return this.isPlayable(field) && this.isCompatibleWithChain(field) && this.isStartable(field);
	}

	/**
	 * Groups must be recomputed while playedHexes still holds the chain, before it is cleared. The
	 * score is recorded after chainState is filled, because recordScore reads its snapshot count.
	 */
	protected void refreshBoard() {
		clearNeighbors();
		recomputeGroups();
		clearPlayedHexes();     // tiles keep their scale; just reset list
		fireClosePlayCallback();
		recordScore();
	}

	/**
	 * Recursive flood fill over neighbors of the same kind. The caller must already have put field
	 * into group; otherwise a neighbor's recursion would add field again.
	 */
	protected void collectGroup(HexTile field) {
		int[] fRows = new int[neighborCount];
		int[] fCols = new int[neighborCount];
		fillNeighbors(field, fRows, fCols);

		for (int i = 0; i < neighborCount; i++) {
			HexTile neighbor = getHex(fRows[i], fCols[i]);
			boolean valid = neighbor != null && neighbor.hasKind() && neighbor.hasSameKind(field) && !group.contains(neighbor, true);
			if (valid) {
				group.add(neighbor);
				collectGroup(neighbor);
			}
		}
	}

	public void setStalledCallback(Callback stalledCallback) {

		this.stalledCallback = stalledCallback;
	}

	/**
	 * Any tile can start a chain; after that, only a tile flagged by the last collectNeighbors can
	 * follow.
	 */
	protected boolean isStartable(HexTile field) {
		assert !field.isFlagged() || isNeighbor(field);
		return field != null && (playChain.isAtStart() || field.isFlagged());
	}

	protected void clearPlayedHexes() {
		playedHexes.clear();
	}

	public boolean isPlayed(HexTile tile) {
		boolean identity = true;
		return playedHexes.contains(tile, identity);
	}

	/**
	 * primary counts completed chains, and secondary adds the number of valid groups. Example: a
	 * chain that leaves 2 groups adds 1 and 2.
	 */
	protected void recordScore() {
		scoreCounter.primary += 1;
		scoreCounter.secondary += chainState.snapshots.size;
	}

	protected void fireStalled() {
		Gdx.app.log("STALLED?", "You are stalled! Use item to clear board or click on RESIGN button.");
		stalledCallback.run(scoreCounter);
	}

	protected void fireChainFound() {
		chainFoundCallback.run(chainState);

	}

	protected void fireVictory() {
		victoryCallback.run(scoreCounter);
	}
}
