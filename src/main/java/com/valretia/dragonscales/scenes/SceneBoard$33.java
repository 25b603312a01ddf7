package com.valretia.dragonscales.scenes;

class SceneBoard$33 implements Runnable {
    final SceneBoard scene;

    SceneBoard$33(SceneBoard sceneBoard) {
        this.scene = sceneBoard;
    }

    @Override
    public void run() {
        // Reverses SceneBoard$30: slayer becomes available again and directHitAssigned becomes
        // true.
        this.scene.clearFallback();
        this.scene.slayerPower.setAvailable(true);
        this.scene.directHitAssigned = true;
        this.scene.playSound("boardExplosion");
    }
}
