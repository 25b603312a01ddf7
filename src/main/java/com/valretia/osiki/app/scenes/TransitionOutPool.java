/*
 * Pool that builds new FadeOutScene instances named TransitionOut, bound to the manager's
 * application.
 */
package com.valretia.osiki.app.scenes;

import com.badlogic.gdx.utils.Pool;

/**
 * Creates the FadeOutScene instances handed out by SceneManager.obtainTransitionOut.
 */
class TransitionOutPool extends Pool<FadeOutScene> {

    final SceneManager manager;

    TransitionOutPool(SceneManager sceneManager) {
        manager = sceneManager;
    }

    protected FadeOutScene createTransitionOut() {
        return new FadeOutScene("TransitionOut",
                manager.application);
    }

    /**
     * Pool calls this only when its free list is empty.
     */
    @Override
    protected FadeOutScene newObject() {
        return createTransitionOut();
    }
}
