/*
 * Forwards a hex touch to the scene's onHexTouched; the callback's argument must be the touched
 * HexTile.
 */
package com.valretia.dragonscales.scenes;

import com.valretia.dragonscales.boards.HexTile;
import com.valretia.osiki.extra.Callback;

class BoardHexTouchedCallback implements Callback {
    final SceneBoard scene;

    BoardHexTouchedCallback(SceneBoard sceneBoard) {
        this.scene = sceneBoard;
    }

    @Override
    public void run(Object touchedHex) {
        this.scene.onHexTouched((HexTile) touchedHex);
    }
}
