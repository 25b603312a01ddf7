package com.valretia.dragonscales;

import com.valretia.dragonscales.boards.common.Board;
import com.valretia.osiki.extra.LevelTable;

/**
 * Static, process-wide holders for the active board and the two level tables.
 */
public class SharedGameState {
    /**
     * Null until a board is set.
     */
    private static Board currentBoard = null;
    /**
     * Both tables start as LevelTable.NO_OP rather than null.
     */
    private static LevelTable primaryLevelTable = LevelTable.NO_OP;
	private static LevelTable secondaryLevelTable = LevelTable.NO_OP;

    public static Board getCurrentBoard() {
        return currentBoard;
    }

    public static LevelTable getPrimaryLevelTable() {
        return primaryLevelTable;
    }

    public static void setCurrentBoard(Board board) {
        currentBoard = board;
    }

    public static void setPrimaryLevelTable(LevelTable levelTable) {
        SharedGameState.primaryLevelTable = levelTable;
    }

	public static LevelTable getSecondaryLevelTable() { return secondaryLevelTable; }

	public static void setSecondaryLevelTable(LevelTable levelTable) {
		SharedGameState.secondaryLevelTable = levelTable;
	}
}
