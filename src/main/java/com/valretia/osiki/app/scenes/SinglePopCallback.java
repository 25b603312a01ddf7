/*
 * Exit callback for a fade-in transition: pops only that transition, re-enables scene changes and
 * resumes the scene now on top.
 */
package com.valretia.osiki.app.scenes;

import com.valretia.osiki.extra.Callback;

class SinglePopCallback implements Callback {

    final SceneManager manager;

    SinglePopCallback(SceneManager sceneManager) {
        manager = sceneManager;
    }

    @Override
    public void run(Object scene) {
        manager.sceneStack.pop();
        manager.canTransition = true;
        manager.resumeTopScene();
    }
}
