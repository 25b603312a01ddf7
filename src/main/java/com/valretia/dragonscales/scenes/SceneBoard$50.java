package com.valretia.dragonscales.scenes;

class SceneBoard$50 implements Runnable {
    final SceneBoard board;

    SceneBoard$50(SceneBoard sceneboard) {
        this.board = sceneboard;
    }

    @Override
    public void run() {
        this.board.lateWidget.setActive(true);
    }
}
