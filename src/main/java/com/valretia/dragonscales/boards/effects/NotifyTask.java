package com.valretia.dragonscales.boards.effects;

/**
 * Reports a change through the handler's onChange callback, passing null.
 */
class NotifyTask implements Runnable {
    final BoardHandler handler;

    NotifyTask(BoardHandler handler) {
        this.handler = handler;
    }

    @Override public void run() {
        handler.onChange.run(null);
    }
}
