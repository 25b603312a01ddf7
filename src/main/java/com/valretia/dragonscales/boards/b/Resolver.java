package com.valretia.dragonscales.boards.b;

/**
 * Resolves the chains that formed on the board on their own (after a column move or a visibility
 * switch); ResolveCallback forwards the board's chain-found event to it.
 */
public interface Resolver {
	void resolve();
}
