/*
 * Runs the closing step of a fury storm on the owning SceneBoard and keeps no state besides that
 * scene reference.
 */
package com.valretia.dragonscales.scenes;

class BoardFuryStormEndTask implements Runnable {
    final SceneBoard scene;

    BoardFuryStormEndTask(SceneBoard sceneBoard) {
        this.scene = sceneBoard;
    }

    @Override
    public void run() {
        // Reverses BoardFuryStormCallback: slayer becomes available again and directHitAssigned
        // becomes true.
        this.scene.clearFallback();
        this.scene.slayerPower.setAvailable(true);
        this.scene.directHitAssigned = true;
        // The explosion sound plays only after the power state has been restored.
        this.scene.playSound("boardExplosion");
    }
}
