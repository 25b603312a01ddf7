/*
 * Task that swaps one actor for another on screen and hides both particle effects at once.
 */
package com.valretia.dragonscales.scenes;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.valretia.PUIG2.actors.widgets.IKIParticles;

class BoardSwapActorsTask implements Runnable {
    final SceneBoard board;
    private final Actor oldActor;
    private final Actor newActor;
    private final IKIParticles oldParticles;
    private final IKIParticles newParticles;

    BoardSwapActorsTask(SceneBoard sceneboard, Actor oldActor, Actor newActor, IKIParticles oldParticles, IKIParticles newParticles) {
        this.board = sceneboard;
        this.oldActor = oldActor;
        this.newActor = newActor;
        this.oldParticles = oldParticles;
        this.newParticles = newParticles;
    }

    @Override
    public void run() {
        this.oldActor.setVisible(false);
        // Brought to the front before the slide starts, so it draws over its siblings while
        // moving.
        this.newActor.toFront();
        this.newActor.setVisible(true);
        // After a 0.2 s pause the new actor slides left by the old actor's width over 0.5 s, then
        // hides; e.g. width 120 at x 300 ends at x 180.
        this.newActor.addAction(Actions.sequence(Actions.delay(0.2f), Actions.moveBy(-this.oldActor.getWidth(), 0.0f, 0.5f), Actions.hide()));
        this.oldParticles.setVisible(false);
        this.newParticles.setVisible(false);
    }
}
