/*
 * Enumerates the three action types: a play, a conquered hexagon and a copy.
 */
package com.valretia.dragonscales.boards;

public enum ActionType {
    PLAY,
    HEXAGON_CONQUERED,
    COPY;
}
