/*
 * Adds an Integer coin amount to the scene's pending coins, then notifies the scene; a null value
 * fails the assertion or the unboxing.
 */
package com.valretia.dragonscales.scenes;

import com.valretia.osiki.extra.Callback;

class BoardPendingCoinsCallback implements Callback {
    final SceneBoard scene;

    BoardPendingCoinsCallback(SceneBoard sceneBoard) {
        this.scene = sceneBoard;
    }

    @Override
    public void run(Object value) {
        assert value != null;
        int amount = (Integer) value;
        this.scene.pendingCoins += amount;
        this.scene.onCoinsChanged();
    }
}
