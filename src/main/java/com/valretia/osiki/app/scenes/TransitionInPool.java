/*
 * Pool that builds new FadeInScene instances named TransitionIn for the manager's application.
 */
package com.valretia.osiki.app.scenes;

import com.badlogic.gdx.utils.Pool;

/**
 * Creates the FadeInScene instances handed out by SceneManager.obtainTransitionIn.
 */
class TransitionInPool extends Pool<FadeInScene> {

    final SceneManager manager;

    TransitionInPool(SceneManager sceneManager) {
        manager = sceneManager;
    }

    protected FadeInScene createTransitionIn() {
        return new FadeInScene("TransitionIn",
                manager.application);
    }

    /**
     * Pool calls this only when its free list is empty.
     */
    @Override
    protected FadeInScene newObject() {
        return createTransitionIn();
    }
}
