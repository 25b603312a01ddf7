package com.valretia.dragonscales.boards;

/**
 * Watches one board; Board creates it for itself.
 */
public class BoardObserver {

	final Board board;

	public BoardObserver(Board board) {
		this.board = board;
	}
}
