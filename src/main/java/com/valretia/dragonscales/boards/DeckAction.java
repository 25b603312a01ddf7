package com.valretia.dragonscales.boards;

/**
 * Notifications a ScaleDeck sends to its views.
 */
public enum DeckAction {

	/**
	 * the next scale was drawn.
	 */
	PLAY,
	/**
	 * cancel draw
	 */
	CANCEL,
	/**
	 * cancel all
	 */
	CANCEL_ALL,
	/**
	 * generate happened
	 */
	GENERATE,
	/**
	 * generated fixed kind sequence
	 */
	GENERATE_FIXED, 
	/**
	 * restore
	 */
	RESTORE, 
	/**
	 * fly back
	 */
	FLY_BACK_SFX
	
}
