package com.valretia.dragonscales.boards.effects;

/**
 * Stores the controller; running this task has no effect.
 */
class IdleTask implements Runnable {
    final AutoController autoController;

    IdleTask(AutoController autoController) {
        this.autoController = autoController;
    }

    @Override public void run() {
    }
}
