package com.valretia.osiki.app.scenes;

import com.badlogic.gdx.utils.Pool;

/**
 * Creates the TransitionInScene instances handed out by SceneManager.obtainTransitionIn.
 */
class TransitionInPool extends Pool<TransitionInScene> {

    final SceneManager manager;

    TransitionInPool(SceneManager sceneManager) {
        manager = sceneManager;
    }

    protected TransitionInScene createTransitionIn() {
        return new TransitionInScene("TransitionIn",
                manager.application);
    }

    @Override
    protected TransitionInScene newObject() {
        return createTransitionIn();
    }
}
