/*
 * Exit callback for a fade-out transition: pops that transition and the scene beneath it,
 * re-enables scene changes, then resumes whatever is now on top.
 */
package com.valretia.osiki.app.scenes;

import com.valretia.osiki.extra.Callback;

class DoublePopCallback implements Callback {

    final SceneManager manager;

    DoublePopCallback(SceneManager sceneManager) {
        manager = sceneManager;
    }

    @Override
    public void run(Object args) {
        manager.sceneStack.pop();
        manager.sceneStack.pop();
        manager.canTransition = true;
        manager.resumeTopScene();
    }

}
