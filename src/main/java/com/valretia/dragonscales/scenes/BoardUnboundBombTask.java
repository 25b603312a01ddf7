/*
 * Task that applies a bomb attack on the scene's board to its stored tile when run.
 */
package com.valretia.dragonscales.scenes;

import com.valretia.dragonscales.boards.AttackType;
import com.valretia.dragonscales.boards.HexTile;

class BoardUnboundBombTask implements Runnable {
    private HexTile hex;
    SceneBoard sceneBoard;

    BoardUnboundBombTask() {
    }

    @Override
    public void run() {
        this.sceneBoard.board.applyAction(this.hex, AttackType.BOMB);
    }
}
