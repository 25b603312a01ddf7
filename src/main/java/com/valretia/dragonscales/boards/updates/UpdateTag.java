package com.valretia.dragonscales.boards.updates;

/**
 * Tags that group updates
 */
public enum UpdateTag {
	/**
	 * Every constant, NONE included, gets its own counter and callback list.
	 */
	RIVAL_HIT_VIEW_TERMINATED,
	RIVAL_POTION_VIEW_ALLOWED,
	COLUMN_MOVE_TERMINATED,
	NONE
}
