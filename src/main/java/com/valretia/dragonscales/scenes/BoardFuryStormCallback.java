package com.valretia.dragonscales.scenes;

import com.valretia.osiki.extra.Callback;

class BoardFuryStormCallback implements Callback {
    final SceneBoard scene;

    BoardFuryStormCallback(SceneBoard sceneBoard) {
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
            // BoardFuryStormEndTask restores availability and sets directHitAssigned back to true.
            this.scene.directHitAssigned = false;
            this.scene.reapplyPower();
        }
    }
}
