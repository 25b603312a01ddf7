package com.valretia.dragonscales.scenes;

import com.valretia.osiki.extra.Callback;

class SceneBoard$30 implements Callback {
    final SceneBoard scene;

    SceneBoard$30(SceneBoard sceneBoard) {
        this.scene = sceneBoard;
    }

    @Override
    public void run(Object object) {
        // Ignored while prescience is enabled; there is no access$1600 check.
        if (!this.scene.isPowerEnabled(this.scene.presciencePower)) {
            if (!this.scene.canAffordPower(this.scene.slayerPower)) {
                SceneBoard.access$1500(this.scene, this.scene.slayerPower);
                return;
            }
            SceneBoard.access$2300(this.scene, this.scene.slayerPower);
            this.scene.slayerPower.setAvailable(false);
            // SceneBoard$33 restores availability and sets directHitAssigned back to true.
            this.scene.directHitAssigned = false;
            this.scene.reapplyPower();
        }
    }
}
