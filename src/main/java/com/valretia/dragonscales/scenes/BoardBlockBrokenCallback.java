/*
 * Forwards a broken-block event to the scene's onBlockBroken; the event object must be the
 * PieceActor of that block.
 */
package com.valretia.dragonscales.scenes;

import com.valretia.dragonscales.boards.e.PieceActor;
import com.valretia.osiki.extra.Callback;

class BoardBlockBrokenCallback implements Callback {
    final SceneBoard scene;

    BoardBlockBrokenCallback(SceneBoard sceneBoard) {
        this.scene = sceneBoard;
    }

    @Override
    public void run(Object actor) {
        this.scene.onBlockBroken((PieceActor) actor);
    }
}
