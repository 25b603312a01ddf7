package com.valretia.dragonscales.boards.e;

import com.badlogic.gdx.graphics.g2d.Batch;

/**
 * {@code EmptyPieceView} renders nothing.
 */
class EmptyPieceView extends HexEffects {
    /**
     * Every override does nothing, so this view can stand wherever a HexEffects is required.
     */
    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Nothing to draw.
    }

    @Override
    public void updateSizes() {
        // Nothing to refresh.
    }

    @Override
    public void dispose() {
        // Nothing to dispose.
    }

    @Override
    public void addPiece(PieceActor owner) {
        // Nothing to attach.
    }

    @Override
    public void removePiece(PieceActor owner) {
        // Nothing to remove.
    }

    @Override
    public void clearEffects() {
        // Nothing to clear.
    }
}
