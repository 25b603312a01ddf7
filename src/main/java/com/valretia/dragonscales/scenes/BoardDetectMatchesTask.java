/*
 * Deferred task that runs match detection on the scene and only then marks matches as pending.
 */
package com.valretia.dragonscales.scenes;

class BoardDetectMatchesTask implements Runnable {
    final SceneBoard scene;

    BoardDetectMatchesTask(SceneBoard sceneBoard) {
        this.scene = sceneBoard;
    }

    @Override
    public void run() {
        this.scene.detectMatches();
        this.scene.matchesPending = true;
    }
}
