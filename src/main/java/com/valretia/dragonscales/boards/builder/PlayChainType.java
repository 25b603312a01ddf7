package com.valretia.dragonscales.boards.builder;

import com.valretia.dragonscales.boards.ScaleKind;

import java.util.Arrays;
import java.util.EnumSet;

/**
 * Each type of play chain
 *
 */
public enum PlayChainType {
	PLAYCHAIN_3_FROM_4 (3, ScaleKind.BLUE, ScaleKind.RED, ScaleKind.GREEN, ScaleKind.PINK),
	PLAYCHAIN_4_FROM_5 (4, ScaleKind.BLUE, ScaleKind.RED, ScaleKind.GREEN, ScaleKind.PINK, ScaleKind.ORANGE),
	PLAYCHAIN_4_FROM_6 (4, ScaleKind.BLUE, ScaleKind.RED, ScaleKind.GREEN, ScaleKind.PINK, ScaleKind.ORANGE, ScaleKind.MAGENTA),
	PLAYCHAIN_5_FROM_6 (5, ScaleKind.BLUE, ScaleKind.RED, ScaleKind.GREEN, ScaleKind.PINK, ScaleKind.ORANGE, ScaleKind.MAGENTA);

	public final int chainLength;
	private final EnumSet<ScaleKind> colors;

	/**
	 * Initializes the enum
	 * @param chainLength Size of the play chain
	 * @param elements Array of scale colors
	 */
	private PlayChainType(int chainLength, ScaleKind... elements) {
		this.chainLength = chainLength;
		// EnumSet.copyOf throws on an empty list, so every constant must list at least one color.
		// Any duplicate colors collapse into one.
		colors = EnumSet.copyOf(Arrays.asList(elements));
	}
	
	public EnumSet<ScaleKind> getColors() {
		return colors;
	}
}
