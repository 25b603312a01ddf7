/*
 * A BoardFlyGroup whose setBoard ignores the given tile and whose draw renders nothing.
 */
package com.valretia.dragonscales.boards.e;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.valretia.dragonscales.boards.HexTile;

class EmptyBoardListener extends BoardFlyGroup {
    @Override
    public void setBoard(HexTile root) {}

    @Override
    public void draw(Batch batch, float parentAlpha) {}
}
