package com.valretia.dragonscales.boards.e;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.valretia.dragonscales.boards.HexTile;

/** Touch callback that forwards the piece of the touched view to the board's click callback. */
class PieceTouchListener extends InputListener {
    final BoardView owner;
    PieceTouchListener(BoardView view) {super(); owner = view;}

    @Override public boolean touchDown(InputEvent e, float x, float y, int ptr, int btn) {
        // Assumes this listener is attached only to PieceActor views.
        PieceActor view = (PieceActor) e.getListenerActor();
        // Each hexagon view is attached to the object associated to the cell view instance
        HexTile cell = view.piece;
        owner.clickCallback.run(cell);
        // Returning false leaves the touch unclaimed, so this listener gets no touchUp or
        // touchDragged for it.
        return false;
    }

}
