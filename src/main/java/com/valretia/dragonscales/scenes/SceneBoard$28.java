package com.valretia.dragonscales.scenes;

import com.valretia.osiki.extra.Callback;

class SceneBoard$28 implements Callback {
    final SceneBoard scene;

    SceneBoard$28(SceneBoard sceneBoard) {
        this.scene = sceneBoard;
    }

    @Override
    public void run(Object object) {
        // Ignored while prescience is enabled; unlike ray and berserk, there is no access$1600
        // check.
        if (!this.scene.isPowerEnabled(this.scene.presciencePower)) {
            if (!this.scene.canAffordPower(this.scene.blockPower)) {
                SceneBoard.access$1500(this.scene, this.scene.blockPower);
            } else {
                SceneBoard.access$2300(this.scene, this.scene.blockPower);
                // Clears availability and the pending flag before the buttons update.
                this.scene.blockPower.setAvailable(false);
                this.scene.blockPowerPending = false;
                this.scene.updatePowerButtons();
            }
        }
    }
}
