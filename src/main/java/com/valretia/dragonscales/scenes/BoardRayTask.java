/*
 * Task that, when run, applies a ray attack on the scene's board to the tile given at
 * construction.
 */
package com.valretia.dragonscales.scenes;

import com.valretia.dragonscales.boards.AttackType;
import com.valretia.dragonscales.boards.HexTile;

class BoardRayTask implements Runnable {
    private final HexTile hex;
    final SceneBoard scene;

    BoardRayTask(SceneBoard sceneBoard, HexTile hexTile) {
        this.scene = sceneBoard;
        this.hex = hexTile;
    }

    @Override
    public void run() {
        this.scene.board.applyAction(this.hex, AttackType.RAY);
    }
}
