package com.valretia.dragonscales.scenes;

import com.valretia.dragonscales.boards.AttackType;

class BoardBerserkTask implements Runnable {
    final SceneBoard scene;

    BoardBerserkTask(SceneBoard sceneBoard) {
        this.scene = sceneBoard;
    }

    @Override
    public void run() {
        // Berserk takes no target hex, so null is passed; then BoardBerserkCallback's flags are
        // restored.
        this.scene.board.applyAction(null, AttackType.BERSERK);
        this.scene.clearFallback();
        this.scene.berserkPower.setAvailable(true);
        this.scene.berserkActive = true;
    }
}
