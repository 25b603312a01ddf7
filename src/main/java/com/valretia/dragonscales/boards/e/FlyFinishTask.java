package com.valretia.dragonscales.boards.e;

/**
 * Ends the effect's flight once it has run its path, handing it back to its manager.
 */
class FlyFinishTask implements Runnable {
    final FlyAlongPathEffect effect;

    FlyFinishTask(FlyAlongPathEffect effect) {
        this.effect = effect;
    }

    @Override public void run() {
        effect.finish();
    }
}
