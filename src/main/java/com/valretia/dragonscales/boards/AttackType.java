package com.valretia.dragonscales.boards;

/**
 * Items and hero powers that Board.applyAction can apply around a tile.
 */
public enum AttackType {
	NONE,
	SLAYER,
	SUPER_SLAYER,
	HORIZONTAL_SLASH,
	VERTICAL_SLASH,
	CROSS_SLASH,
	RAY,
	BERSERK,
	BOMB
}
