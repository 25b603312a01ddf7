/*
 * Runs when a battle tutorial message finishes: marks the scene ready, re-enables its menu buttons
 * and advances its tutorial.
 */
package com.valretia.dragonscales.scenes;

import com.valretia.osiki.extra.Callback;

class BattleTutorial2MessageDoneCallback implements Callback {
    final SceneBoardBattleTutorial2 tuto;

    BattleTutorial2MessageDoneCallback(SceneBoardBattleTutorial2 tutorial) {
        this.tuto = tutorial;
    }

    @Override
    public void run(Object object) {
        // Set first, so that the scene's checkCompletion stops ignoring calls.
        this.tuto.tutorialReady = true;
        this.tuto.enableMenuButtons();
        this.tuto.advanceTutorial();
    }
}
