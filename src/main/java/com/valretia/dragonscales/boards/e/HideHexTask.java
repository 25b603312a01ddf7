/*
 * Run action fired at the end of a fly-back flight; it marks the flown piece's tile as no longer
 * placed.
 */
package com.valretia.dragonscales.boards.e;

class HideHexTask implements Runnable {
    private final PieceActor hex;
    final PlayChainView owner;

    HideHexTask(PlayChainView playChainView, PieceActor pooledDrag) {
        this.owner = playChainView;
        this.hex = pooledDrag;
    }

    @Override
    public void run() {
        hex.getPiece().setPlaced(false);
    }
}
