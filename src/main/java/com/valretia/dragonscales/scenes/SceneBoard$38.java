package com.valretia.dragonscales.scenes;

class SceneBoard$38 implements Runnable {
    final SceneBoard scene;

    SceneBoard$38(SceneBoard sceneBoard) {
        this.scene = sceneBoard;
    }

    @Override
    public void run() {
        // Matches are detected first; the pending flag is set only afterwards.
        this.scene.detectMatches();
        this.scene.matchesPending = true;
    }
}
