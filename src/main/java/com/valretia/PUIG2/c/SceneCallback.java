package com.valretia.PUIG2.c;

import com.valretia.osiki.extra.Callback;

/**
 * Runs when the scene's exit callback fires; the data argument is ignored.
 */
class SceneCallback implements Callback {
    final GameScene scene;

    SceneCallback (final GameScene scene) {
        this.scene = scene;
    }

    @Override public void run(final Object data) {
        // load2 builds the stages and actors, so it must run before create, which works on them.
        scene.load2();
        scene.create();
    }
}
