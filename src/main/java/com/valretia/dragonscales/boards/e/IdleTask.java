/*
 * Runnable whose run does nothing; it only keeps the PlayChainView it was given.
 */
package com.valretia.dragonscales.boards.e;

class IdleTask implements Runnable {
    final PlayChainView autoController;

    IdleTask(PlayChainView autoController) {
        this.autoController = autoController;
    }

    @Override public void run() {
    }
}
