package com.valretia.dragonscales.scenes;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.valretia.PUIG2.actors.widgets.IKIParticles;

/**
 * Swaps the old actor for the new one and slides the new one left out of view.
 */
class BoardSwapActorsTask implements Runnable {
    final SceneBoard board;
    private final Actor val$oldActorFinal;
    private final Actor val$newActorFinal;
    private final IKIParticles val$oldParticlesFinal;
    private final IKIParticles val$newParticlesFinal;

    BoardSwapActorsTask(SceneBoard sceneboard, Actor actor, Actor actor2, IKIParticles iKIParticles, IKIParticles iKIParticles2) {
        this.board = sceneboard;
        this.val$oldActorFinal = actor;
        this.val$newActorFinal = actor2;
        this.val$oldParticlesFinal = iKIParticles;
        this.val$newParticlesFinal = iKIParticles2;
    }

    @Override
    public void run() {
        this.val$oldActorFinal.setVisible(false);
        this.val$newActorFinal.toFront();
        this.val$newActorFinal.setVisible(true);
        // After 0.2s the new actor moves left by the old actor's width over 0.5s, then hides.
        this.val$newActorFinal.addAction(Actions.sequence(Actions.delay(0.2f), Actions.moveBy(-this.val$oldActorFinal.getWidth(), 0.0f, 0.5f), Actions.hide()));
        // Both particle effects are hidden at once, not after the slide.
        this.val$oldParticlesFinal.setVisible(false);
        this.val$newParticlesFinal.setVisible(false);
    }
}
