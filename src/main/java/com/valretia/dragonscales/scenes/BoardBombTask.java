/*
 * Deferred task that applies the bomb action, through the board's applyAction, to the hex fixed
 * when the task was built.
 */
package com.valretia.dragonscales.scenes;

import com.valretia.dragonscales.boards.AttackType;
import com.valretia.dragonscales.boards.HexTile;

class BoardBombTask implements Runnable {
    private final HexTile hex;
    final SceneBoard scene;

    BoardBombTask(SceneBoard sceneBoard, HexTile hexTile) {
        this.scene = sceneBoard;
        this.hex = hexTile;
    }

    @Override
    public void run() {
        this.scene.board.applyAction(this.hex, AttackType.BOMB);
    }
}
