/*
 * Static holder for one current Rival board and two Callback level tables that the whole game
 * reads and replaces. It is plain get/set storage with no validation.
 */
package com.valretia.dragonscales;

import com.valretia.dragonscales.boards.a.Rival;
import com.valretia.osiki.extra.Callback;

public class SharedGameState {
    /**
     * Null until setCurrentBoard runs, so getCurrentBoard can return null.
     */
    private static Rival currentBoard = null;
    /**
     * Both tables start as Callback.NO_OP rather than null.
     */
    private static Callback primaryLevelTable = Callback.NO_OP;
	private static Callback secondaryLevelTable = Callback.NO_OP;

    public static Rival getCurrentBoard() {
        return currentBoard;
    }

    public static Callback getPrimaryLevelTable() {
        return primaryLevelTable;
    }

    public static void setCurrentBoard(Rival board) {
        currentBoard = board;
    }

    /**
     * Stores whatever is passed and replaces the NO_OP default.
     */
    public static void setPrimaryLevelTable(Callback levelTable) {
        SharedGameState.primaryLevelTable = levelTable;
    }

	public static Callback getSecondaryLevelTable() { return secondaryLevelTable; }

	public static void setSecondaryLevelTable(Callback levelTable) {
		SharedGameState.secondaryLevelTable = levelTable;
	}
}
