package com.valretia.dragonscales.boards.e;

import com.badlogic.gdx.graphics.g2d.Batch;

/**
 * {@code EmptyPieceView} renders nothing.
 */
class EmptyPieceView extends PieceView {
    /**
     * Every override does nothing, so this view can stand wherever a PieceView is required.
     */
    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Nothing to draw.
    }

    @Override
    public void refresh() {
        // Nothing to refresh.
    }

    @Override
    public void dispose() {
        // Nothing to dispose.
    }

    @Override
    public void attach(PieceActor owner) {
        // Nothing to attach.
    }
}
