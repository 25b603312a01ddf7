/*
 * Callback that spends the prescience power when that power is not already enabled and the board
 * has no action in progress; otherwise it does nothing.
 */
package com.valretia.dragonscales.scenes;

import com.valretia.dragonscales.boards.AttackType;
import com.valretia.osiki.extra.Callback;

class BoardPrescienceCallback implements Callback {
    final SceneBoard scene;

    BoardPrescienceCallback(SceneBoard sceneBoard) {
        this.scene = sceneBoard;
    }

    @Override
    public void run(Object object) {
        if (!this.scene.isPowerEnabled(this.scene.presciencePower) && this.scene.board.getCurrentAction() == AttackType.NONE) {
            if (this.scene.canAffordPower(this.scene.presciencePower)) {
                this.scene.payPower(this.scene.presciencePower);
                this.scene.presciencePower.setAvailable(false);
                this.scene.powerPending = false;
                this.scene.refreshPowers();
                return;
            }
            // Reached only when the cost can't be met: nothing is paid and availability stays as
            // it was.
            this.scene.showPowerUnaffordable(this.scene.presciencePower);
        }
    }
}
