package com.valretia.osiki.app.scenes;

import com.badlogic.gdx.utils.Pool;

/**
 * Creates the TransitionOutScene instances handed out by SceneManager.obtainTransitionOut.
 */
class TransitionOutPool extends Pool<TransitionOutScene> {

    final SceneManager manager;

    TransitionOutPool(SceneManager sceneManager) {
        manager = sceneManager;
    }

    protected TransitionOutScene createTransitionOut() {
        return new TransitionOutScene("TransitionOut",
                manager.application);
    }

    @Override
    protected TransitionOutScene newObject() {
        return createTransitionOut();
    }
}
