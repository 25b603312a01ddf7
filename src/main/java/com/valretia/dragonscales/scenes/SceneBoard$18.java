package com.valretia.dragonscales.scenes;

import com.valretia.dragonscales.boards.e.PieceActor;
import com.valretia.osiki.extra.Callback;

class SceneBoard$18 implements Callback {
    final SceneBoard scene;

    SceneBoard$18(SceneBoard sceneBoard) {
        this.scene = sceneBoard;
    }

    @Override
    public void run(Object actor) {
        // The argument must be a PieceActor, or the cast throws ClassCastException.
        this.scene.onBlockBroken((PieceActor) actor);
    }
}
