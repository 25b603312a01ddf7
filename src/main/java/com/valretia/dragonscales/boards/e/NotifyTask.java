package com.valretia.dragonscales.boards.e;

/**
 * Reports a change through the handler's owner callback, passing null.
 */
class NotifyTask implements Runnable {
    final BoardFlyGroup handler;

    NotifyTask(BoardFlyGroup handler) {
        this.handler = handler;
    }

    @Override public void run() {
        handler.owner.run(null);
    }
}
