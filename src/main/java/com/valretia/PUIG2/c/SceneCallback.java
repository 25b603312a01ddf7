package com.valretia.PUIG2.c;

import com.valretia.osiki.extra.Callback;

/**
 * Runs when the scene's exit callback fires; the data argument is ignored.
 */
class SceneCallback implements Callback {
    final GameScene scene;
    boolean done;

    SceneCallback (final GameScene scene) {
        this.scene = scene;
    }

    @Override public void run(final Object data) {
        // Runs once: a scene found ready at once gets here from isReady, the others from the scene manager.
        if (done) {
            return;
        }
        done = true;
        // load2 builds the stages and actors, so it must run before create, which works on them.
        scene.load2();
        scene.create();
    }
}
