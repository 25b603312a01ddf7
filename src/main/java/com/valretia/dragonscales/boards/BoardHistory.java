/*
 * Pairs a board with a stack of HistoryState entries that starts empty.
 */
package com.valretia.dragonscales.boards;

import java.util.Stack;

public class BoardHistory {
	
	private final Board board;
	private final Stack<HistoryState> history = new Stack<HistoryState>();
	
	public BoardHistory(Board m){
		board = m;
	}


}
