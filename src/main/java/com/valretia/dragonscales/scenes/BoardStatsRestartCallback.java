/*
 * Callback that restarts the level with a given goal tracker: it resets the tracker, stores it as
 * levelStats, disables the menu buttons, then reinitialises the scene.
 */
package com.valretia.dragonscales.scenes;

import com.valretia.dragonscales.boards.e.GoalTracker;
import com.valretia.osiki.extra.Callback;

class BoardStatsRestartCallback implements Callback {
    final SceneBoard board;

    BoardStatsRestartCallback(SceneBoard sceneboard) {
        this.board = sceneboard;
    }

    @Override
    public void run(Object object) {
        GoalTracker stats = (GoalTracker)object;
        this.board.resetGoalTracker(stats);
        this.board.levelStats = stats;
        this.board.disableMenuButtons();
        this.board.init();
    }
}
