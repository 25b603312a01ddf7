/*
 * Callback that plays the sound named by its argument; a non-String argument throws
 * ClassCastException at the cast.
 */
package com.valretia.dragonscales.scenes;

import com.valretia.osiki.extra.Callback;

class BoardSoundCallback implements Callback {
    final SceneBoard scene;

    BoardSoundCallback(SceneBoard sceneBoard) {
        this.scene = sceneBoard;
    }

    @Override
    public void run(Object object) {
        this.scene.playSound((String) object);
    }
}
