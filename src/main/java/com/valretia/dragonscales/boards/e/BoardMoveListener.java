/*
 * Callback that casts its parameter to a HexTile and asks the capture effects layer to spawn a
 * random flight from that tile.
 */
package com.valretia.dragonscales.boards.e;

import com.valretia.dragonscales.boards.HexTile;
import com.valretia.osiki.extra.Callback;

class BoardMoveListener implements Callback {

    final CaptureEffectsLayer outer;

    BoardMoveListener(final CaptureEffectsLayer outer) {
        this.outer = outer;
    }

    @Override
    public void run(Object param) {
        // Any parameter that is not a HexTile throws ClassCastException here.
        this.outer.spawnRandomFlight((HexTile) param);
    }
}
