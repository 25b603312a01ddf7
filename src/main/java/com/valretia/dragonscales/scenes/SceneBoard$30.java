package com.valretia.dragonscales.scenes;

import com.valretia.osiki.extra.Callback;

class SceneBoard$30 implements Callback {
    final SceneBoard scene;

    SceneBoard$30(SceneBoard sceneBoard) {
        this.scene = sceneBoard;
    }

    @Override
    public void run(Object object) {
        // Ignored while prescience is enabled; there is no isPowerBlocked check.
        if (!this.scene.isPowerEnabled(this.scene.presciencePower)) {
            if (!this.scene.canAffordPower(this.scene.slayerPower)) {
                this.scene.showPowerUnaffordable(this.scene.slayerPower);
                return;
            }
            this.scene.payPower(this.scene.slayerPower);
            this.scene.slayerPower.setAvailable(false);
            // SceneBoard$33 restores availability and sets directHitAssigned back to true.
            this.scene.directHitAssigned = false;
            this.scene.reapplyPower();
        }
    }
}
