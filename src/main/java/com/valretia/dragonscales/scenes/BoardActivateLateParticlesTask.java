/*
 * Runnable that turns on the scene board's late widget when it runs.
 */
package com.valretia.dragonscales.scenes;

class BoardActivateLateParticlesTask implements Runnable {
    final SceneBoard board;

    BoardActivateLateParticlesTask(SceneBoard sceneboard) {
        this.board = sceneboard;
    }

    @Override
    public void run() {
        this.board.lateWidget.setActive(true);
    }
}
