package com.valretia.dragonscales.boards.e;

import com.valretia.dragonscales.boards.a.EffectBinding;

class EffectCallbackTask implements Runnable {
    private final EffectBinding effect;
    final FlyInEffect owner;

    EffectCallbackTask(FlyInEffect hexAnimator, EffectBinding hexEffect) {
        this.owner = hexAnimator;
        this.effect = hexEffect;
    }

    @Override
    public void run() {
        // Reads owner.owner when the action runs, not when the task is built.
        owner.owner.run(effect);
    }
}
