/*
 * Runnable that removes a piece's actor from its parent and marks the actor's tile as not placed,
 * so PieceActor.draw skips it.
 */
package com.valretia.dragonscales.boards.e;

class ActorRemover implements Runnable {

    final CaptureEffectsLayer outer;
    private final PieceActor actor;

    ActorRemover(final CaptureEffectsLayer outer, final PieceActor actor) {
        this.outer = outer;
        this.actor = actor;
    }

    public void run() {
        this.actor.remove();
        this.actor.getPiece().setPlaced(false);
    }
}
