/*
 * Draws one hexagonal board tile as a scene2d actor and keeps the actor in step with the HexTile
 * it views. onAttach binds the tile and snaps the actor to the tile's column and row. Later
 * BoardEvents animate a move, record the trigger runner that resumed the tile, or pass the actor
 * to the shared secondary level table. Texture regions and derived sizes are static and shared by
 * every actor, so recalculateScales must run again whenever BoardDimensions changes. draw stacks
 * up to six layers in a fixed order, and hit tests a hexagon made of a centre rectangle and two
 * side triangles.
 */
package com.valretia.dragonscales.boards.e;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.ArrayMap;
import com.valretia.PUIG2.actors.widgets.IKIParticles;
import com.valretia.dragonscales.SharedGameState;
import com.valretia.dragonscales.boards.BoardEvent;
import com.valretia.dragonscales.boards.Geometry;
import com.valretia.dragonscales.boards.HexTile;
import com.valretia.dragonscales.boards.ScaleKind;
import com.valretia.dragonscales.boards.updates.UpdateTag;
import com.valretia.dragonscales.boards.updates.UpdateTracker;
import com.valretia.dragonscales.boards.d.TriggerRunner;
import com.valretia.dragonscales.boards.d.ProgramSelector;
import com.valretia.dragonscales.boards.d.TriggerProgram;
import com.valretia.dragonscales.views.DisplayView;
import com.valretia.dragonscales.views.ViewAgent;
import com.valretia.osiki.extra.Callback;

public class PieceActor extends Actor implements DisplayView<BoardEvent> {

    protected HexTile piece;

    /**
     * Both position methods add these offsets, so a change takes effect only at the next
     * updatePosition or animateToPosition.
     */
    protected float offsetX = 0, offsetY = 0;

    /**
     * Shared by every actor; while false, draw skips the chest spark effect.
     */
    private static boolean effectsEnabled = false;

    /**
     * Set only by a RESUME_PROGRAM event; until then they stay null and -1.
     */
    TriggerRunner owner = null;
    int ownerIndex = -1;

    /**
     * Handed to UpdateTracker.defer under COLUMN_MOVE_TERMINATED when RESUME_PROGRAM arrives.
     */
    final Callback moveListener = new ViewReleaseCallback(this);

    public static TextureRegion
            baseRegion = null;

    public static TextureRegion lateRegion;

    public static final ArrayMap<ScaleKind, TextureRegion>
            frontRegions = new ArrayMap<ScaleKind, TextureRegion>(),
            backRegions = new ArrayMap<ScaleKind, TextureRegion>();

    public static final ArrayMap<ScaleKind, TextureRegion>
            sideRegions = new ArrayMap<ScaleKind, TextureRegion>();

    /**
     * Keyed by program name; a program with no entry gets no symbol.
     */
    public static final ArrayMap<String, TextureRegion>
            triggerRegions = new ArrayMap<String, TextureRegion>();

    /**
     * ArrayMap.get returns null for an unknown name, and draw takes null to mean no symbol.
     */
    protected static TextureRegion getTriggerRegion(final ProgramSelector binding) {
        return triggerRegions.get(binding.getProgram().getName());
    }

    public static TextureRegion overlayRegion;

    public static IKIParticles sparkEffect;

    protected static float
            scaledWidth,
            scaledHeight,
            shadowOffsetX,
            shadowOffsetY;

    /**
     * Does nothing until baseRegion is set; after that, overlayRegion must also be set.
     */
    public static void recalculateScales() {
        if (PieceActor.baseRegion != null) {
            final float baseW = PieceActor.baseRegion.getRegionWidth();
            final float baseH = PieceActor.baseRegion.getRegionHeight();

            // These factors map the base texture's pixels onto the tile's full drawn size.
            // Applying them to the overlay texture keeps the overlay in proportion to the base: a
            // 132-pixel-wide base at unitSize 62 gives scaleX ≈ 1.0.
            final float scaleX = BoardDimensions.totalWidth / baseW;
            final float scaleY = BoardDimensions.totalHeight / baseH;

            scaledWidth = scaleX * PieceActor.overlayRegion.getRegionWidth();
            scaledHeight = scaleY * PieceActor.overlayRegion.getRegionHeight();

            // The overlay offsets are fixed fractions of the tile's total size, so they grow with
            // unitSize.
            shadowOffsetX = 0.3053f * BoardDimensions.totalWidth;
            shadowOffsetY = 0.1739f * BoardDimensions.totalHeight;
        }
    }

    /**
     * The assertion requires the key to be present; a key mapped to null falls back to the ANY
     * region. The two lookups below follow the same rule.
     */
    protected static TextureRegion getFrontRegion(final ScaleKind key) {
        assert frontRegions.containsKey(key);
        TextureRegion v = frontRegions.get(key);
        if (v == null) v = frontRegions.get(ScaleKind.ANY);
        return v;
    }

    protected static TextureRegion getSideRegion(final ScaleKind key) {
        assert sideRegions.containsKey(key);
        TextureRegion v = sideRegions.get(key);
        if (v == null) v = sideRegions.get(ScaleKind.ANY);
        return v;
    }

    protected static TextureRegion getBackRegion(final ScaleKind key) {
        assert backRegions.containsKey(key);
        TextureRegion v = backRegions.get(key);
        if (v == null) v = backRegions.get(ScaleKind.ANY);
        return v;
    }

    public HexTile getPiece() {
        return piece;
    }

    public static void setEffectsEnabled(final boolean value) {
        effectsEnabled = value;
    }

    /**
     * The width is only the centre rectangle (unitSize), not the side triangles; hit adds
     * sideWidth on each side to cover the drawn totalWidth.
     */
    public PieceActor() {
        super();

        this.setWidth(BoardDimensions.unitSize);
        this.setHeight(BoardDimensions.tileHeight);
    }

    /**
     * Counts up COLUMN_MOVE_TERMINATED first, then waits 1 s, glides for 1 s to the tile's current
     * cell and runs ColumnMoveEndTask. The target equals updatePosition's, since tileHeight / 2 is
     * halfTileHeight.
     */
    public void animateToPosition() {
        assert this.piece != null;

        UpdateTracker.increment(UpdateTag.COLUMN_MOVE_TERMINATED);

        this.addAction(Actions.sequence(
                Actions.delay(1.0f),
                Actions.moveTo(
                        this.offsetX + (this.piece.getCol()) * (BoardDimensions.unitSize + (BoardDimensions.sideWidth * 1.0f)),
                        this.offsetY + this.piece.getRow() * BoardDimensions.tileHeight / 2.0f,
                        1.0f
                ),
                Actions.run(new ColumnMoveEndTask(this))
        ));
    }

    public void setOffsetX(float offsetX) {
        this.offsetX = offsetX;
    }

    @Override
    public void onAttach(ViewAgent<BoardEvent> subject) {
        // The subject must be a HexTile; the cast throws otherwise.
        this.piece = (HexTile) subject;
        updatePosition();
    }

    @Override
    public void onNotify(BoardEvent event, Object... parameters) {
        switch (event) {
            case MOVED:
                animateToPosition();
                break;

            // Expects exactly two parameters: the TriggerRunner, then its index as an Integer,
            // which is unboxed.
            case RESUME_PROGRAM:
                UpdateTracker.defer(moveListener, UpdateTag.COLUMN_MOVE_TERMINATED);
                assert parameters.length == 2;
                this.owner = (TriggerRunner) parameters[0];
                this.ownerIndex = (Integer) parameters[1];
                break;

            // Passes this actor to the shared secondary level table, which must already exist,
            // then falls through into default, which does nothing.
            case BLOCK_BROKEN:
                assert SharedGameState.getSecondaryLevelTable() != null;
                SharedGameState.getSecondaryLevelTable().run(this);

            default:
                break;
        }
    }

    /**
     * The column step is unitSize + sideWidth and the row step is half a tile. At unitSize 62,
     * column 2 and row 3 land at about (194, 171) before the offsets are added.
     */
    public void updatePosition() {
        assert this.piece != null;
        this.setPosition(
                this.offsetX + (this.piece.getCol()) * (BoardDimensions.unitSize + (BoardDimensions.sideWidth * 1.0f)),
                this.offsetY + this.piece.getRow() * BoardDimensions.halfTileHeight
        );
    }

    public void setOffsetY(float offsetY) {
        this.offsetY = offsetY;
    }

    @Override
    public void onDetach(ViewAgent<BoardEvent> subject) {

    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        assert this.piece != null;

        // Tiles that are not placed draw nothing; ActorRemover clears this flag.
        if (this.piece.isPlaced()) {
            // The actor's tint with its alpha multiplied by parentAlpha. At the end the alpha is
            // set back to 1, not to the batch's earlier color.
            final Color savedColor = this.getColor();
            batch.setColor(savedColor.r, savedColor.g, savedColor.b, savedColor.a * parentAlpha);

            final float x = this.getX();
            final float y = this.getY();

            // first level: draw the base
            if (!this.piece.hasPendingKind()) {
                batch.draw(baseRegion,
                        x, y,
                        this.getOriginX(), this.getOriginY(),
                        BoardDimensions.totalWidth, BoardDimensions.totalHeight,
                        this.getScaleX(), this.getScaleY(),
                        this.getRotation()
                );
            } else {
                batch.draw(getSideRegion(this.piece.getPendingKind()),
                        x, y,
                        this.getOriginX(), this.getOriginY(),
                        BoardDimensions.totalWidth, BoardDimensions.totalHeight,
                        this.getScaleX(), this.getScaleY(),
                        this.getRotation()
                );
            }

            // Late tiles show the back region of their kind, all others the front region.
            if (this.piece.hasKind()) {
                if (!this.piece.isLate()) {
                    // second level: draw the front scale
                    batch.draw(getFrontRegion(this.piece.getKind()),
                            x, y,
                            this.getOriginX(), this.getOriginY(),
                            BoardDimensions.totalWidth, BoardDimensions.totalHeight,
                            this.getScaleX(), this.getScaleY(),
                            this.getRotation()
                    );
                } else {
                    // second level: draw the back scale
                    batch.draw(getBackRegion(this.piece.getKind()),
                            x, y,
                            this.getOriginX(), this.getOriginY(),
                            BoardDimensions.totalWidth, BoardDimensions.totalHeight,
                            this.getScaleX(), this.getScaleY(),
                            this.getRotation()
                    );
                }
            }

            // Drawn at the shadow offsets with the scaled overlay size, so recalculateScales must
            // be current.
            if (this.piece.isEnabling()) {
                // third-level: draw the enabled overlay
                batch.draw(overlayRegion,
                        x + shadowOffsetX, y + shadowOffsetY,
                        this.getOriginX(), this.getOriginY(),
                        scaledWidth, scaledHeight,
                        this.getScaleX(), this.getScaleY(),
                        this.getRotation()
                );
            }

            // Blocked tiles get lateRegion drawn over the whole tile.
            if (this.piece.isBlocked()) {
                batch.draw(lateRegion,
                        x, y,
                        this.getOriginX(), this.getOriginY(),
                        BoardDimensions.totalWidth, BoardDimensions.totalHeight,
                        this.getScaleX(), this.getScaleY(),
                        this.getRotation()
                );
            }

            final TextureRegion t = getTriggerRegion(this.piece.getState());
            if (t != null) {
                // Scale is unitSize / 62: at 62 the symbols draw at native size, at 31 at half
                // size.
                final float scale = BoardDimensions.unitSize / 62.0f;

                final float width = t.getRegionWidth() * scale;
                final float height = t.getRegionHeight() * scale;

                // These are the margins that centre the symbol: a 40-pixel symbol at scale 1 on a
                // 132-wide tile gives xObf = 46.
                final float xObf = (BoardDimensions.totalWidth - width) * 0.5f;
                final float yObf = (BoardDimensions.totalHeight - height) * 0.5f;

                // draw the trigger symbol centered on the piece
                batch.draw(t, x + xObf, y + yObf,
                        this.getOriginX(), this.getOriginY(),
                        width, height,
                        this.getScaleX(), this.getScaleY(),
                        this.getRotation());

                // Only chest programs get the spark, and only while effects are enabled. The spark
                // is scaled like the symbol and placed 35% across and 70% up it.
                if (this.piece.getState().getProgram().sameAs(TriggerProgram.CHEST)
                        && effectsEnabled) {
                    assert sparkEffect != null;

                    sparkEffect.setScaleEffect(scale);
                    sparkEffect.setPosition(x + xObf + 0.35f * width, y + yObf + 0.7f * height);
                    sparkEffect.draw(batch, parentAlpha);
                }
            }

            batch.setColor(savedColor.r, savedColor.g, savedColor.b, 1.0f);
        }
    }

    // determine whether this piece was hit in this coordinate
    public Actor hit(float x, float y, boolean touchable) {
        // Starts as a hit; each branch below can only clear it.
        Actor t = this;

        // A hidden actor (a piece pushed off the board by a column move) never reports a hit, nor,
        // when touchability is requested, a non-enabled one.
        if (!this.isVisible() || touchable && this.getTouchable() != Touchable.enabled) {
            t = null;
        } else if (x >= BoardDimensions.sideWidth
                && x < this.getWidth() + BoardDimensions.sideWidth
                && y >= 0
                && y < this.getHeight()) {
            // Inside the centre rectangle, which runs from sideWidth to sideWidth + width; at
            // unitSize 62 that is x in [35, 97).
            t = this;
        } else if (x < BoardDimensions.sideWidth) {
            // the three points form the triangle of the left side
            if (!Geometry.isInsideTriangle(x, y,
                    0, this.getHeight() / 2.0f,
                    BoardDimensions.sideWidth, this.getHeight(),
                    BoardDimensions.sideWidth, 0)) {
                // Left of the rectangle, a point misses unless it lies in the triangle with its
                // apex at (0, height / 2) and its base along x = sideWidth.
                t = null;
            }
        } else {
            // Right of the rectangle, the mirrored triangle has its apex at width + 2 × sideWidth
            // (≈ 132 at 62, the drawn totalWidth) and its base along x = sideWidth + width.
            if (!Geometry.isInsideTriangle(x, y,
                    this.getWidth() + BoardDimensions.sideWidth + BoardDimensions.sideWidth, this.getHeight() / 2.0f,
                    BoardDimensions.sideWidth + this.getWidth(), this.getHeight(),
                    BoardDimensions.sideWidth + this.getWidth(), 0)) {
                t = null;
            }
        }

        // Returns this actor or null; scene2d treats null as a miss.
        return t;
    }

}
