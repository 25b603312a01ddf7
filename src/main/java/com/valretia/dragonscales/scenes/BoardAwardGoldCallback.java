/*
 * Awards gold for a piece and shows the gain. The scene first awards the piece's gold, then a
 * fixed 80 extra gold is added and the coin label is refreshed. Finally a gold "+80" label pops up
 * above and to the right of the piece's first view.
 */
package com.valretia.dragonscales.scenes;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.valretia.dragonscales.boards.e.PopUpEffects;
import com.valretia.dragonscales.boards.e.PieceActor;
import com.valretia.dragonscales.boards.HexTile;
import com.valretia.dragonscales.scenes.extra.SceneScaling;
import com.valretia.osiki.extra.Callback;

class BoardAwardGoldCallback implements Callback {
    final SceneBoard board;

    BoardAwardGoldCallback(SceneBoard sceneboard) {
        this.board = sceneboard;
    }

    @Override
    public void run(Object object) {
        HexTile piece = (HexTile)object;
        // The piece's first view must be a PieceActor, because its position places the popup.
        PieceActor view = (PieceActor)piece.getViews().first();
        this.board.awardGold(piece);
        this.board.extraGold += 80;
        this.board.updateCoinsLabel();
        this.board.gainLabel.setText(String.format("+%d", new Object[]{80}));
        // Disabled so the popup label does not take touch events.
        this.board.gainLabel.setTouchable(Touchable.disabled);
        this.board.gainLabel.setColor(Color.GOLD);
        PopUpEffects.popUp(this.board.gainLabel, view.getX() + SceneScaling.scaleX(40.0f), view.getY() + SceneScaling.scaleY(60.0f));
    }
}
