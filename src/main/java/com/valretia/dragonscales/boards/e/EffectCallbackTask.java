package com.valretia.dragonscales.boards.e;

import com.valretia.dragonscales.boards.a.EffectBinding;

class EffectCallbackTask implements Runnable {
    private final EffectBinding effect;
    final HexAnimator owner;

    EffectCallbackTask(HexAnimator hexAnimator, EffectBinding hexEffect) {
        this.owner = hexAnimator;
        this.effect = hexEffect;
    }

    @Override
    public void run() {
        // Reads owner.onArrive when the action runs, not when the task is built.
        owner.onArrive.run(effect);
    }
}
