package com.valretia.dragonscales.boards.builder;

import com.valretia.dragonscales.boards.BoardTarget;
import com.valretia.dragonscales.boards.ScaleDeck;
import com.valretia.dragonscales.boards.a.Rival;
import com.valretia.dragonscales.boards.a.ViewBoard;

/**
 * Builds a Board from configuration data
 *
 */
public class BoardBuilder {

	/**
	 * Creates a Board
	 * @param config The BoardConfiguration
	 * @return The new Board
	 */
	public static com.valretia.dragonscales.boards.Board create(BoardConfiguration config) {
		ScaleDeck playChain = PlayChainBuilder.create(config.playChainConfiguration);
		// Only the target goes through createCopy; the other configuration objects are passed as
		// they are. The restriction is used twice, here and for the capture scales.
		com.valretia.dragonscales.boards.Board dynamics = new com.valretia.dragonscales.boards.Board(config.shape, BoardTarget.createCopy(config.target), config.combination, config.restriction, playChain);
		
		// Scales are placed before triggers and capture scales. createWithView repeats this order
		// and must stay in step with it.
		dynamics.placeScales(config.initialScaleSet);
		dynamics.placeTriggers(config.triggers);
		dynamics.placeCaptureScales(config.restriction);
		
		return dynamics;
	}
	
	/**
	 * Creates a Board with a view
	 * @param config The BoardConfiguration
	 * @param view The view to be used by the board
	 * @return The new Board
	 */
	public static com.valretia.dragonscales.boards.Board createWithView(BoardConfiguration config, Rival view) {
		ScaleDeck playChain = PlayChainBuilder.create(config.playChainConfiguration);
		ViewBoard dynamics = new ViewBoard(config.shape, BoardTarget.createCopy(config.target), config.combination, config.restriction, playChain);
		
		dynamics.placeScales(config.initialScaleSet);
		dynamics.placeTriggers(config.triggers);
		dynamics.placeCaptureScales(config.restriction);
		// The view is attached last, after all placement is done.
		dynamics.setBoss(view);
		
		return dynamics;
	}
}
