/*
 * Event kinds for HexTile, which is a ViewAgent of BoardEvent.
 */
package com.valretia.dragonscales.boards;

public enum BoardEvent {

	MOVED,
	ROTATED,
	VISIBILITY_SET,
	RESUME_PROGRAM,
	BLOCK_BROKEN
	
}
