package com.valretia.dragonscales.scenes;

class BoardRayEndTask implements Runnable {
    final SceneBoard scene;

    BoardRayEndTask(SceneBoard sceneBoard) {
        this.scene = sceneBoard;
    }

    @Override
    public void run() {
        // The guard means only the first run sets availability, until BoardRayCallback clears
        // rayCharging.
        if (!this.scene.rayCharging) {
            this.scene.rayPower.setAvailable(true);
            this.scene.rayCharging = true;
        }
    }
}
