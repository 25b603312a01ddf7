package com.valretia.dragonscales.scenes;

import com.valretia.osiki.extra.Callback;

class BoardRayCallback implements Callback {
    final SceneBoard scene;

    BoardRayCallback(SceneBoard sceneBoard) {
        this.scene = sceneBoard;
    }

    @Override
    public void run(Object object) {
        // No power can be used while prescience is enabled, including ray.
        if (!this.scene.isPowerEnabled(this.scene.presciencePower)) {
            // Three outcomes: unaffordable, blocked by the isPowerBlocked check, or activated.
            if (!this.scene.canAffordPower(this.scene.rayPower)) {
                this.scene.showPowerUnaffordable(this.scene.rayPower);
            } else if (this.scene.isPowerBlocked(this.scene.rayPower)) {
                this.scene.showPowerBlocked(this.scene.rayPower);
            } else {
                this.scene.payPower(this.scene.rayPower);
                // Availability and the charging flag are cleared here; BoardRayEndTask sets both
                // again.
                this.scene.rayPower.setAvailable(false);
                this.scene.rayCharging = false;
                this.scene.updateRayState();
            }
        }
    }
}
