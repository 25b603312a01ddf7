package com.valretia.dragonscales.boards.e;

/** Forwards the clicked hex tile to the owning controller. */
class ViewClickForwarder implements com.valretia.osiki.extra.Callback {
    final CaptureEffectsLayer owner;
    ViewClickForwarder(CaptureEffectsLayer view) {
        owner = view;
    }
    /**
     * The argument must be a HexTile; anything else throws ClassCastException.
     */
    @Override public void run(Object arg) { owner.flyToGoal((com.valretia.dragonscales.boards.HexTile)arg); }
}
