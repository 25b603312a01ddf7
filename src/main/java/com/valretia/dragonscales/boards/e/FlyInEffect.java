package com.valretia.dragonscales.boards.e;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.valretia.PUIG2.actors.widgets.IKIParticles;
import com.valretia.dragonscales.boards.ScaleKind;
import com.valretia.dragonscales.boards.a.EffectBinding;

/**
 * Flies reusable views from startX onto a board view with a particle trail, then runs a completion
 * task.
 */
public class FlyInEffect extends BoardFlyGroup {
    /** Next view to use from flyViews array. */
    int nextIndex = 0;
    /** Start X position of the flying views. */
    final float startX;
    /** Creates the effect with the given start X position. */
    public FlyInEffect(com.valretia.dragonscales.boards.Board board, BoardView view, float retreatX, float playY) {
        super(board, view, playY);
        startX = retreatX;
    }
    /** Starts the effect for the given binding. */
    public void start(EffectBinding context) {
        currentBoard = context.board;
        currentView = (PieceActor) currentBoard.getViews().first();
        // The target is the board's first view plus the origin, reached in 0.3 seconds.
        animate(context, currentView.getX() + origin.getX(), currentView.getY() + origin.getY(), (float) 0.3);
    }
    /**
     * Shows the next flying view over the current view, and animates it from the start
     * position to the target position given by the parameters.  */
    protected void animate(EffectBinding context, float toX, float toY, float aniSec) {
        // Invisible hexagon to fly in the direction of the target
        float fromX = startX;
        float fromY = baseY;
        // Round-robin over flyViews: after the last one it wraps to the first, whose running
        // actions are cleared below.
        if(nextIndex >= flyViews.size) nextIndex = 0;
        PieceActor flyingHex = flyViews.get(nextIndex);
        nextIndex++;
        IKIParticles particles = trailsByView.get(flyingHex);
        particles.clearActions();
        // The trail starts 60 px right of and 30 px above the hex start (fromX - 12, fromY).
        particles.setPosition(fromX - 12 + 60, 30 + fromY);
        particles.toFront();
        // Re-added to this effect's parent so the view is drawn on top of it.
        flyingHex.remove();
        getParent().addActor(flyingHex);
        flyingHex.toFront();
        flyingHex.getPiece().setKind((ScaleKind) context.payload);
        // Make it invisible, shrink it, move it to the start position then make visible
        flyingHex.clearActions();
        // The view is hidden while it is shrunk and moved, so no frame shows it at its old place
        // or size.
        flyingHex.addAction(Actions.sequence(
                Actions.hide(),
                Actions.scaleTo(0.78F, 0.78F),
                Actions.moveTo(fromX -12, fromY),
                Actions.show(),
                Actions.run(new ShowParticlesTask(this, particles)),
                // Move over or top the current hexagon
                Actions.parallel(
                        Actions.moveTo(toX, toY, aniSec),
                        // Then enlarge to target size
                        Actions.scaleTo(1, 1, aniSec)
                ),
                // Then finish the flight
                Actions.run(new EffectCallbackTask(this,context)),
                Actions.hide()
        ));
    }
}
