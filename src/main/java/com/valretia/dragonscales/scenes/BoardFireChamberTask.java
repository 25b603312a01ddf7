/*
 * Starts the fire and chamber particle effects given at construction, activating and showing each
 * one in turn, then plays the fire chamber sound. The scene is used only for that sound.
 */
package com.valretia.dragonscales.scenes;

import com.valretia.PUIG2.actors.widgets.IKIParticles;

class BoardFireChamberTask implements Runnable {
    private final IKIParticles chamberParticles;
    private final IKIParticles fireParticles;
    final SceneBoard scene;

    BoardFireChamberTask(SceneBoard sceneBoard, IKIParticles fireParticles, IKIParticles chamberParticles) {
        this.scene = sceneBoard;
        this.fireParticles = fireParticles;
        this.chamberParticles = chamberParticles;
    }

    @Override
    public void run() {
        this.fireParticles.setActive(true);
        this.fireParticles.show();
        this.chamberParticles.setActive(true);
        this.chamberParticles.show();
        this.scene.playSound("boardDragonFireChamber");
    }
}
