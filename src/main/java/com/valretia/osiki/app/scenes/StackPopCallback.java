package com.valretia.osiki.app.scenes;

import com.valretia.osiki.extra.Callback;

/**
 * Pops the top scene of the manager's stack and updates the current scene.
 */
class StackPopCallback implements Callback {
    final SceneManager manager;
    StackPopCallback(final SceneManager manager) {
        this.manager = manager;
    }
    @Override
    public void run(Object nothing) {
        // Pop first so resumeTopScene sees the new top of the stack.
        manager.sceneStack.pop();
        manager.resumeTopScene();
    }
}
