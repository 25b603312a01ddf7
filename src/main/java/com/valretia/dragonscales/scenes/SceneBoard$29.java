package com.valretia.dragonscales.scenes;

import com.valretia.osiki.extra.Callback;

class SceneBoard$29 implements Callback {
    final SceneBoard scene;

    SceneBoard$29(SceneBoard sceneBoard) {
        this.scene = sceneBoard;
    }

    @Override
    public void run(Object object) {
        // Ignored while prescience is enabled.
        if (!this.scene.isPowerEnabled(this.scene.presciencePower)) {
            // Three outcomes: unaffordable, blocked by the access$1600 check, or activated.
            if (!this.scene.canAffordPower(this.scene.berserkPower)) {
                SceneBoard.access$1500(this.scene, this.scene.berserkPower);
            } else if (SceneBoard.access$1600(this.scene, this.scene.berserkPower)) {
                SceneBoard.access$1900(this.scene, this.scene.berserkPower);
            } else {
                SceneBoard.access$2300(this.scene, this.scene.berserkPower);
                // Availability and berserkActive are cleared here; SceneBoard$36 sets both again.
                this.scene.berserkPower.setAvailable(false);
                this.scene.berserkActive = false;
                this.scene.updateBerserkState();
            }
        }
    }
}
