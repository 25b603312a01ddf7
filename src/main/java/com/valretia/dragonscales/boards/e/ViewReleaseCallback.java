package com.valretia.dragonscales.boards.e;

/** Resumes the owner's paused program instance once the column move ends, and releases the owner. */
class ViewReleaseCallback implements com.valretia.osiki.extra.Callback {
    final PieceActor view;
    ViewReleaseCallback(PieceActor pieceActor) {
        view = pieceActor;
    }
    @Override
    public void run(Object arg) {
        // Clearing owner makes any later run a no-op.
        if(view.owner != null) {
            view.owner.resume(view.ownerIndex);
            view.owner = null;
        }
    }
}
