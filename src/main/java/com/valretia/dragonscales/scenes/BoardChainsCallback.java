/*
 * Handles a block power request. When the power is affordable it is paid for and marked
 * unavailable, the pending flag is cleared and the power buttons are refreshed; otherwise the
 * player is told it is unaffordable.
 */
package com.valretia.dragonscales.scenes;

import com.valretia.osiki.extra.Callback;

class BoardChainsCallback implements Callback {
    final SceneBoard scene;

    BoardChainsCallback(SceneBoard sceneBoard) {
        this.scene = sceneBoard;
    }

    @Override
    public void run(Object object) {
        // Ignored while prescience is enabled; unlike ray and berserk, there is no isPowerBlocked
        // check.
        if (!this.scene.isPowerEnabled(this.scene.presciencePower)) {
            if (!this.scene.canAffordPower(this.scene.blockPower)) {
                this.scene.showPowerUnaffordable(this.scene.blockPower);
            } else {
                this.scene.payPower(this.scene.blockPower);
                this.scene.blockPower.setAvailable(false);
                this.scene.blockPowerPending = false;
                this.scene.updatePowerButtons();
            }
        }
    }
}
