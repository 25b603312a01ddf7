/*
 * Handles a berserk power request unless prescience is enabled. The player is told that the power
 * is unaffordable or blocked; otherwise it is paid for, marked unavailable and the berserk state
 * is updated.
 */
package com.valretia.dragonscales.scenes;

import com.valretia.osiki.extra.Callback;

class BoardBerserkCallback implements Callback {
    final SceneBoard scene;

    BoardBerserkCallback(SceneBoard sceneBoard) {
        this.scene = sceneBoard;
    }

    @Override
    public void run(Object object) {
        // A request made while prescience is enabled is dropped without any message.
        if (!this.scene.isPowerEnabled(this.scene.presciencePower)) {
            // Three outcomes: unaffordable, blocked by the isPowerBlocked check, or activated.
            if (!this.scene.canAffordPower(this.scene.berserkPower)) {
                this.scene.showPowerUnaffordable(this.scene.berserkPower);
            } else if (this.scene.isPowerBlocked(this.scene.berserkPower)) {
                this.scene.showPowerBlocked(this.scene.berserkPower);
            } else {
                this.scene.payPower(this.scene.berserkPower);
                // Availability and berserkActive are cleared here; BoardBerserkTask sets both
                // again.
                this.scene.berserkPower.setAvailable(false);
                this.scene.berserkActive = false;
                this.scene.updateBerserkState();
            }
        }
    }
}
