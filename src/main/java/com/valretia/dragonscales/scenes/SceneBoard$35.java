package com.valretia.dragonscales.scenes;

class SceneBoard$35 implements Runnable {
    final SceneBoard scene;

    SceneBoard$35(SceneBoard sceneBoard) {
        this.scene = sceneBoard;
    }

    @Override
    public void run() {
        // The guard means only the first run sets availability, until SceneBoard$27 clears
        // rayCharging.
        if (!this.scene.rayCharging) {
            this.scene.rayPower.setAvailable(true);
            this.scene.rayCharging = true;
        }
    }
}
