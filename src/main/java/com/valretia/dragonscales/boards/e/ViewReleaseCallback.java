package com.valretia.dragonscales.boards.e;

/** Restores the owner's click callback, re-enables its touch input and releases the owner. */
class ViewReleaseCallback implements com.valretia.osiki.extra.Callback {
    final PieceActor view;
    ViewReleaseCallback(PieceActor pieceActor) {
        view = pieceActor;
    }
    @Override
    public void run(Object arg) {
        // Clearing owner makes any later run a no-op. Touch is off while the callback is swapped.
        if(view.owner != null) {
            view.owner.disableTouch();
            view.owner.setClickCallback(view.ownerIndex);
            view.owner.enableTouch();
            view.owner = null;
        }
    }
}
