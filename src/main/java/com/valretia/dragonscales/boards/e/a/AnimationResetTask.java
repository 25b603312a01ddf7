/*
 * Wraps an IKIAnimation as a Runnable whose run only resets it, so the reset can be queued
 * wherever a task is expected.
 */
package com.valretia.dragonscales.boards.e.a;

import com.valretia.PUIG2.actors.widgets.IKIAnimation;

/**
 * Defers an animation reset.
 */
class AnimationResetTask implements Runnable {

    final AnimationEffect owner;
    private final IKIAnimation animation;

    AnimationResetTask(AnimationEffect owner, IKIAnimation animation) {
        this.owner = owner;
        this.animation = animation;
    }

    @Override
    public void run() {
        animation.reset();
    }
}
