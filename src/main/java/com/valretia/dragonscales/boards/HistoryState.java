package com.valretia.dragonscales.boards;

/**
 * One entry of a BoardHistory stack.
 */
public class HistoryState {
}
