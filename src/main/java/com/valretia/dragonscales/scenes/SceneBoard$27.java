package com.valretia.dragonscales.scenes;

import com.valretia.osiki.extra.Callback;

class SceneBoard$27 implements Callback {
    final SceneBoard scene;

    SceneBoard$27(SceneBoard sceneBoard) {
        this.scene = sceneBoard;
    }

    @Override
    public void run(Object object) {
        // No power can be used while prescience is enabled, including ray.
        if (!this.scene.isPowerEnabled(this.scene.presciencePower)) {
            // Three outcomes: unaffordable, blocked by the access$1600 check, or activated.
            if (!this.scene.canAffordPower(this.scene.rayPower)) {
                SceneBoard.access$1500(this.scene, this.scene.rayPower);
            } else if (SceneBoard.access$1600(this.scene, this.scene.rayPower)) {
                SceneBoard.access$1900(this.scene, this.scene.rayPower);
            } else {
                SceneBoard.access$2300(this.scene, this.scene.rayPower);
                // Availability and the charging flag are cleared here; SceneBoard$35 sets both
                // again.
                this.scene.rayPower.setAvailable(false);
                this.scene.rayCharging = false;
                this.scene.updateRayState();
            }
        }
    }
}
