package com.valretia.dragonscales.boards.builder;

import com.valretia.dragonscales.boards.ScaleDeck;

/**
 * Builds a PlayChain from configuration data
 *
 */
public class PlayChainBuilder {

	/**
	 * Creates a PlayChain
	 * @param config The play chain type
	 * @return The new PlayChain
	 */
	public static ScaleDeck create(PlayChainType config) {
		// The length comes from the type; for example, PLAYCHAIN_4_FROM_6 gives length 4 over six
		// colors.
		return new ScaleDeck(config.chainLength, config.getColors());
	}
}
