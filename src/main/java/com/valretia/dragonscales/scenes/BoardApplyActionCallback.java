/*
 * Runs the board's current action on a touched hex. Ray, berserk and bomb each go to the matching
 * scene method, and only bomb uses the hex.
 */
package com.valretia.dragonscales.scenes;

import com.valretia.dragonscales.boards.HexTile;
import com.valretia.osiki.extra.Callback;

class BoardApplyActionCallback implements Callback {
    final SceneBoard scene;

    BoardApplyActionCallback(SceneBoard sceneBoard) {
        this.scene = sceneBoard;
    }

    @Override
    public void run(Object touchedHex) {
        HexTile hex = (HexTile) touchedHex;
        switch (this.scene.board.getCurrentAction()) {
            case RAY:
                this.scene.applyRay();
                return;
            case BERSERK:
                this.scene.applyBerserk();
                return;
            case BOMB:
                this.scene.applyBomb(hex);
                return;
            // Any other action, such as NONE, SLAYER or a slash, does nothing here.
            default:
                return;
        }
    }
}
