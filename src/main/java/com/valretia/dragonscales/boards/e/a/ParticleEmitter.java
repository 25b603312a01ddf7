/*
 * Plays short one-shot particle bursts on the board, each drawn from one ParticlePool built from
 * the image given at construction. Every emit method obtains an instance, positions it and queues
 * a scene2d action sequence that ends in hide and then a task given this emitter and the instance.
 * Tile-based helpers turn a HexTile's first view into coordinates and delegate to a
 * coordinate-based method. The delayed variants do not activate the instance themselves; a start
 * task queued after the delay does that.
 */
package com.valretia.dragonscales.boards.e.a;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.valretia.PUIG2.actors.widgets.IKIParticles;
import com.valretia.dragonscales.boards.HexTile;
import com.valretia.dragonscales.boards.e.BoardDimensions;
import com.valretia.dragonscales.boards.e.PieceActor;
import com.valretia.dragonscales.boards.e.ParticlePool;
import com.valretia.dragonscales.scenes.extra.SceneScaling;

/**
 * System of recycled particle emitters.
 */
public class ParticleEmitter extends BaseEffect {


    /**
     * Created once per emitter and shared by every emit method; each burst calls obtain once.
     */
    protected final ParticlePool particlePool;

    /**
     * The image is cast to IKIParticles before the pool is built, so any other type throws
     * ClassCastException here.
     */
    public ParticleEmitter(Object image, Group container) {
        super(image, container);
        particlePool = new ParticlePool((IKIParticles) image, container);
    }

    /**
     * Uses the tile's first view, which must be a PieceActor; with the view at x 200 and
     * totalWidth 100, emitFloatingAt receives 250.
     */
    public void emitFloatingAtTileCenter(HexTile tile) {
        float centerX = ((PieceActor)tile.getViews().first()).getX() + BoardDimensions.totalWidth * 0.5f;
        this.emitFloatingAt(centerX);
    }

    @Override
    public void finish() {
        particlePool.disposeAll();
    }

    /**
     * Pins the burst to y 0 and shifts it left by half its width plus 5, so x 300 with width 100
     * places it at 245; it stays 2.5 seconds before hide and ParticleReturnTask.
     */
    public void emitAtX(final float x) {
        IKIParticles ps = (IKIParticles) this.particlePool.obtain();
        ps.setPosition(x - ps.getWidth() * 0.5f - 5.0f, 0.0f);
        ps.setLoop(false);
        ps.setActive(true);
        ps.show();
        ps.setVisible(true);
        ps.addAction(Actions.sequence(Actions.delay(2.5f),
                Actions.hide(), Actions.run(new ParticleReturnTask(this, ps))));
    }


    /**
     * The y formula nets to y plus 0.2 of the height (minus 0.5, plus 0.7), so a height of 50 puts
     * the origin 10 above y; x is centered.
     */
    public void emitAt(float x, float y) {
        IKIParticles ps = (IKIParticles) this.particlePool.obtain();
        ps.setPosition(x - ps.getWidth() * 0.5f,
                y - ps.getHeight() * 0.5f + ps.getHeight() * 0.7f);
        ps.setLoop(false);
        ps.setActive(true);
        ps.show();
        ps.setVisible(true);
        ps.addAction(Actions.sequence(Actions.delay(2.0f), Actions.hide(), Actions.run(new ParticleRelease3(this, ps))));
    }

    /**
     * Scale is unitSize over 62 capped at 1, so unitSize 31 gives 0.5 and anything from 62 up
     * gives 1. The burst flies for one second to a point scaleX(40) left of and scaleY(18) above
     * the end, lingers 4.4 seconds, then hides.
     */
    public void emitScaledMove(float startX, float startY, float endX, float endY) {
        IKIParticles ps = (IKIParticles) this.particlePool.obtain();
        float scale = Math.min(1.0f, BoardDimensions.unitSize / 62.0f);
        ps.setPosition(startX, startY);
        // Moves it last among its container's children so it draws over them while flying.
        ps.toFront();
        ps.setScaleEffect(scale);
        ps.setLoop(false);
        ps.setActive(true);
        ps.show();
        ps.setVisible(true);
        ps.addAction(Actions.sequence(Actions.moveTo(
                endX - SceneScaling.scaleX(40.0f),
                SceneScaling.scaleY(18.0f) + endY, 1.0f), Actions.delay(4.4f), Actions.hide(), Actions.run(new ParticleRecycleTask(this, ps))));
    }

    /**
     * Unlike emitScaledMove, no scale or offset is applied, so endX and endY are the exact final
     * position.
     */
    public void emitMoveAndRun(float startX, float startY, float endX, float endY, float duration) {
        IKIParticles ps = (IKIParticles) this.particlePool.obtain();
        ps.setPosition(startX, startY);
        ps.setLoop(false);
        ps.setActive(true);
        ps.show();
        ps.setVisible(true);
        // The instance is hidden and then released as soon as the move ends.
        ps.addAction(Actions.sequence(Actions.moveTo(endX, endY, duration),
                Actions.hide(), Actions.run(new ParticleRelease4(this, ps))));
    }

    /**
     * emitOnViewDelayed reaches this with noOpTask as the callback.
     */
    public void emitDelayedRun(float x, float y, float delay, Runnable callback) {
        IKIParticles ps = (IKIParticles) this.particlePool.obtain();
        ps.setPosition(x, y);
        // Nothing is activated here. After the delay the start task runs, then the callback, and
        // two seconds later hide, then the release task.
        ps.addAction(Actions.sequence(Actions.delay(delay),
                Actions.run(new ParticleStart3(this, ps)),
                Actions.run(callback),
                Actions.delay(2.0f),
                Actions.hide(), Actions.run(new ParticleRelease6(this, ps))));
    }

    /**
     * Uses the same capped scale as emitScaledMove and offsets by 70 and 60 scaled units from the
     * view's corner: scale 0.5 gives +35 and +30.
     */
    public void emitOnView(HexTile selectedTile) {
        float scale = Math.min(1.0f, BoardDimensions.unitSize / 62.0f);
        PieceActor selectedView = (PieceActor) selectedTile.getViews().first();
        IKIParticles ps = (IKIParticles) this.particlePool.obtain();
        ps.setScaleEffect(scale);
        ps.setPosition(selectedView.getX() + 70 * scale, selectedView.getY() + scale*60);
        ps.setLoop(false);
        ps.setActive(true);
        ps.setVisible(true);
        // Removes whatever actions the instance already holds, so only the sequence below drives
        // it.
        ps.clearActions();
        ps.addAction(Actions.sequence(Actions.delay(2.0f), Actions.hide(), Actions.run(new ParticleCleanupTask(this, ps))));

    }

    /**
     * Starts half a tile height above the view's bottom-left corner and passes noOpTask as the
     * callback.
     */
    public void emitOnViewDelayed(HexTile tile, float delay) {
        PieceActor view = (PieceActor) tile.getViews().first();
        emitDelayedRun(view.getX(), view.getY() + BoardDimensions.tileHeight * 0.5f, delay, noOpTask);
    }

    /**
     * Starts at the view's center nudged by scaleX(10) and scaleY(35), the same start showOnView
     * uses, then flies through emitScaledMove.
     */
    public void emitMovingFromView(HexTile sourceTile, float endX, float endY) {

        PieceActor sourceView = (PieceActor) sourceTile.getViews().first();
        float startX = sourceView.getX() + BoardDimensions.totalWidth * 0.5f;
        float startY = sourceView.getY() + BoardDimensions.tileHeight * 0.5f;

        emitScaledMove(startX + SceneScaling.scaleX(10.0f), startY + SceneScaling.scaleY(35.0f), endX, endY);

    }

    /**
     * Uses 0.42 of totalWidth rather than half, so with totalWidth 100 the start is 42 right of
     * the view. The zero delay lets ParticleStart4 and the callback run on the first action
     * update.
     */
    public void emitRunFromView(HexTile sourceTile, Runnable callback) {
        PieceActor sourceView = (PieceActor) sourceTile.getViews().first();
        float startX = sourceView.getX() + BoardDimensions.totalWidth * 0.42f;
        float startY = sourceView.getY() + BoardDimensions.tileHeight * 0.5f;
        emitChainedRun(startX, startY, 0.0f, callback);
    }

    /**
     * Same start point as emitMovingFromView, but the burst stays in place, scaled, for 1.4
     * seconds.
     */
    public void showOnView(HexTile tile) {
        PieceActor view = (PieceActor) tile.getViews().first();
        float xPosition = view.getX() + BoardDimensions.totalWidth * 0.5f;
        float yPosition = view.getY() + BoardDimensions.tileHeight * 0.5f;

        emitSlowAt(xPosition + SceneScaling.scaleX(10.0f), yPosition + SceneScaling.scaleY(35.0f));
    }

    /**
     * Centered on x and then shifted 20 right; y is used unchanged.
     */
    public void emitOffsetAt(float x, float y) {
        IKIParticles ps = (IKIParticles) this.particlePool.obtain();
        ps.setPosition(x - ps.getWidth() * 0.5f + 20.0f, y);
        ps.setLoop(false);
        ps.setActive(true);
        ps.show();
        ps.setVisible(true);
        ps.addAction(Actions.sequence(Actions.delay(2.0f), Actions.hide(), Actions.run(new ParticleRelease5(this, ps))));
    }

    /**
     * Same shape as emitDelayedRun but with ParticleStart2 and ParticleRelease1; emitOffsetOnView
     * calls it with zero delay.
     */
    public void emitReleaseRun(float x, float y, float delay, Runnable callback) {
        IKIParticles ps = (IKIParticles) this.particlePool.obtain();
        ps.setPosition(x, y);
        ps.addAction(Actions.sequence(Actions.delay(delay),
                Actions.run(new ParticleStart2(this, ps)),
                Actions.run(callback),
                Actions.delay(2.0f),
                Actions.hide(), Actions.run(new ParticleRelease1(this, ps))));
    }

    public void emitOffsetOnView(HexTile tile) {
        PieceActor view = ((PieceActor) tile.getViews().first());
        float xPos = view.getX() + BoardDimensions.totalWidth * 0.42f;
        float yPos = view.getY() + BoardDimensions.tileHeight * 0.5f;
        emitReleaseRun(xPos, yPos, 0, noOpTask);
    }

    /**
     * Plays the shortest burst, 0.4 seconds through emitQuick, at the view's center.
     */
    public void emitQuickOnView(HexTile tile) {
        PieceActor view = ((PieceActor) tile.getViews().first());
        float x = view.getX() + BoardDimensions.totalWidth * 0.5f;
        float y = view.getY() + BoardDimensions.tileHeight * 0.5f;
        emitQuick(x, y);
    }

    /**
     * Positions exactly like emitAtX and also lasts 2.5 seconds; only the final task differs,
     * ParticleRelease9.
     */
    public void emitFloatingAt(final float x) {
        final IKIParticles ps = (IKIParticles) this.particlePool.obtain();
        ps.setPosition(x - ps.getWidth() * 0.5f - 5.0f, 0.0f);
        ps.setLoop(false);
        ps.setActive(true);
        ps.show();
        ps.setVisible(true);
        ps.addAction(Actions.sequence(Actions.delay(2.5f), Actions.hide(), Actions.run(new ParticleRelease9(this, ps))));
    }


    /**
     * Vertical placement matches emitAt, but x is shifted 100 right of center.
     */
    public void emitFloatingArc(float x, float y) {
        IKIParticles ps = (IKIParticles) this.particlePool.obtain();
        ps.setPosition(x - ps.getWidth() * 0.5f + 100.0f, y - ps.getHeight() * 0.5f + ps.getHeight() * 0.7f);
        ps.setLoop(false);
        ps.setActive(true);
        ps.show();
        ps.setVisible(true);
        ps.addAction(Actions.sequence(Actions.delay(2.0f), Actions.hide(), Actions.run(new ParticleEraseTask(this, ps))));
    }

    /**
     * layoutTask runs right after ParticleStart1; emitFloatingOnViewAt passes noOpTask.
     */
    public void emitFloatingRun(float x, float y, float delay, Runnable layoutTask) {
        IKIParticles ps = (IKIParticles) this.particlePool.obtain();
        ps.setPosition(x, y);
        ps.addAction(Actions.sequence(Actions.delay(delay),
                Actions.run(new ParticleStart1(this, ps)),
                Actions.run(layoutTask),
                Actions.delay(2.0f),
                Actions.hide(), Actions.run(new ParticleRelease7(this, ps))));
    }

    /**
     * Same placement and timing as emitOnView; the final task is ParticleFreeTask instead of
     * ParticleCleanupTask.
     */
    public void emitFloatingOnView(HexTile selectedTile) {
        float scale = Math.min(1.0f, BoardDimensions.unitSize / 62.0f);
        PieceActor selectedView = (PieceActor) selectedTile.getViews().first();
        IKIParticles ps = (IKIParticles) this.particlePool.obtain();
        ps.setScaleEffect(scale);
        ps.setPosition(selectedView.getX() + 70 * scale, selectedView.getY() + scale*60);
        ps.setLoop(false);
        ps.setActive(true);
        ps.setVisible(true);
        ps.clearActions();
        ps.addAction(Actions.sequence(Actions.delay(2.0f), Actions.hide(), Actions.run(new ParticleFreeTask(this, ps))));
    }

    public void emitFloatingOnViewAt(HexTile tile, float delay) {
        PieceActor view = (PieceActor) tile.getViews().first();
        float x = view.getX() + BoardDimensions.totalWidth * 0.42f;
        float y = view.getY() + BoardDimensions.tileHeight * 0.5f;
        emitFloatingRun(x, y, delay, noOpTask);
    }

    /**
     * Scaled like emitQuick but held 1.4 seconds instead of 0.4.
     */
    public void emitSlowAt(float x, float y) {
        IKIParticles ps = (IKIParticles) this.particlePool.obtain();
        float scale = Math.min(1.0f, BoardDimensions.unitSize / 62.0f);
        ps.setPosition(x, y);
        ps.setScaleEffect(scale);
        ps.setLoop(false);
        ps.setActive(true);
        ps.show();
        ps.setVisible(true);
        ps.addAction(Actions.sequence(Actions.delay(1.4f), Actions.hide(), Actions.run(new ParticleRelease8(this, ps))));
    }

    /**
     * Only x comes from the tile; emitAtX puts the burst at y 0 whatever the tile's vertical
     * position.
     */
    public void emitAtTileCenter(HexTile selectedTile) {
        float centerX = ((PieceActor)selectedTile.getViews().first()).getX() + BoardDimensions.totalWidth * 0.5f;
        this.emitAtX(centerX);
    }

    public void emitQuick(float x, float y) {
        final IKIParticles ps = (IKIParticles) this.particlePool.obtain();
        float scale = Math.min(1.0f, BoardDimensions.unitSize / 62.0f);
        ps.setPosition(x, y);
        ps.setScaleEffect(scale);
        ps.setLoop(false);
        ps.setActive(true);
        ps.show();
        ps.setVisible(true);
        ps.addAction(Actions.sequence(Actions.delay(0.4f), Actions.hide(), Actions.run(new ParticleReleaseTask(this, ps))));
    }

    /**
     * Here duration is the wait before ParticleStart4 and the callback, not a movement time.
     */
    public void emitChainedRun(float x, float y, float duration, Runnable callback) {
        IKIParticles ps = (IKIParticles) this.particlePool.obtain();
        ps.setPosition(x, y);
        ps.addAction(Actions.sequence(Actions.delay(duration), Actions.run(new ParticleStart4(this, ps)),
                Actions.run(callback), Actions.delay(2.0f), Actions.hide(), Actions.run(new ParticleRelease2(this, ps))));
    }

    /**
     * The tile's horizontal center is used, but y is the fixed 1000 passed to emitOffsetAt.
     */
    public void emitTopOfView(HexTile sourceTile) {
        float sourceX = (((PieceActor) sourceTile.getViews().first()).getX() + BoardDimensions.totalWidth * 0.5f);
        this.emitOffsetAt(sourceX, 1000);
    }



    /**
     * Delegates to emitQuickOnView, giving the 0.4-second burst at the tile center.
     */
    public void playOnBoard(HexTile selectedTile) {
        emitQuickOnView(selectedTile);
    }

}
