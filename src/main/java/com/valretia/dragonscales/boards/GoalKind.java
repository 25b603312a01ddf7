package com.valretia.dragonscales.boards;

/**
 * How a goal decides it is reached.
 */
public enum GoalKind {
    CAPTURE,    // capture an exact set of coordinates
    COLLECT,    // collect a required number of scales of a kind
    COVER;  // cover an exact set of coordinates
}
