package com.valretia.dragonscales.boards.e;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.valretia.dragonscales.boards.HexTile;

/** Actor that represent group of sprites that each one represents
 * an hexagon, and forwards touches on them to a click callback.
 */
public class BoardView extends Group  {
    /** Use debug views that draw shapes and text instead of the regular ones. */
    public static boolean useLabelViews = false;
    /** Views forall cells of this actor in this board. */
    final Array<PieceActor> views = new Array<PieceActor>();
    /** Board origin in pixels, computed by layout. */
    float originX = 0, originY = 0;
    /** Board size in pixels, computed by layout. */
    float boardWidth = 0, boardHeight = 0;
    /**
     * A callback that receives the hex tile whose view has been touched.*/
    protected com.valretia.osiki.extra.Callback clickCallback = new com.valretia.osiki.extra.LogNotSetAction("BoardView", "hexagonClickedCallback");
    /**
     * Touch input listener, that forwards the callback with the hex tile model.
     */
    final InputListener touchListener = new PieceTouchListener(this);
    /** Implementation of the board */
    final com.valretia.dragonscales.boards.Board board;
    /** Vertical bounds of the area the board is centered in. */
    final float topY, bottomY;

    /**
     * Create the views for the board's active cells, with the default vertical bounds. */
    public BoardView(com.valretia.dragonscales.boards.Board board) {
        this.board = board;
        // Default vertical area: 290 to 970 px.
        topY = 290;
        bottomY = 970;
        rebuildViews();
    }

    /**
     * Create the views for the board's active cells, centered vertically between top and bottom. */
    public BoardView(com.valretia.dragonscales.boards.Board board, float top, float bottom) {
        this.board = board;
        topY = top;
        bottomY = bottom;
        rebuildViews();
    }


    /** Return the hexagon size for which the board's columns fit into the given width. */
    private float normalizeX(float x) {
        // Divisor: one size per column plus cols + 1 gaps of 0.5645 size each. For 10 columns: 11
        // * 0.5645 + 10 = 16.2095, so 960 px gives about 59.2.
        float dcl = (float) board.getColCount(), st;
        st = (1 + dcl) * 0.5645F + dcl; assert st > 0;
        x /= st;
        return x;
    }

    /**
     * Create display for the given hexagon model.
     * Factored out so the {@link PieceActor} can use simple text when
     * debugging. */
    private PieceActor createView(HexTile hex) {
        assert hex != null; assert hex.getRow() > -1; assert hex.getCol() > -1;
        PieceActor out;
        if(useLabelViews) out = new DebugPieceActor();
        else out = new PieceActor();
        hex.attachView(out);
        return out;
    }

    /** Return the hexagon size for which the board's rows fit into the given height. */
    private float normalizeY(float y) {
        float drv = (float) board.getRowCount(), st;
        assert drv > 0;
        st = drv + 1.f;
        // Rows interleave, so the height holds (rows + 1) half rows. For 8 rows and 680 px: 1360 /
        // 9 is about 151.1.
        y *= 2; y /= st;
        return y;
    }

    /** Shake every hexagon view briefly, then return it to its position. */
    public void shake() {
        float x, y;
        for(PieceActor v : views) {
            v.clearActions();
            // From its place on the board, also when an earlier shake is still moving it.
            v.updatePosition();
            x = v.getX();
            y = v.getY();
            // Four random moves of up to 20 px per axis, 0.09 s each (0.36 s in all), then a jump
            // back to the position taken before the shake.
            v.addAction(Actions.sequence(
                    Actions.moveBy(MathUtils.random(-20F, 20F), MathUtils.random(-20F, 20F), 0.09F),
                    Actions.moveBy(MathUtils.random(-20F, 20F), MathUtils.random(-20F, 20F), 0.09F),
                    Actions.moveBy(MathUtils.random(-20F, 20F), MathUtils.random(-20F, 20F), 0.09F),
                    Actions.moveBy(MathUtils.random(-20F, 20F), MathUtils.random(-20F, 20F), 0.09F),
                    Actions.moveTo(x,y)
            ));
        }
    }

    /**
     *  Return appropriate hexagon size in pixels so the board fits into the given
     *  width and height, at most 62. */
    public float computeSize(float fullWidth, float fullHeight) {
        // For 10 columns, 8 rows and 960 x 680: min(59.2, 151.1 * 0.5439 = 82.2, 62) = 59.2.
        return Math.min(normalizeX(fullWidth), Math.min(normalizeY(fullHeight) * 0.5439F, 62));
    }

    public com.valretia.osiki.extra.Callback getClickCallback() {
        return clickCallback;
    }

    /** Re-create the views for all active cells of the board. */
    public void rebuildViews() {
        com.valretia.dragonscales.boards.HexBoard grid = board.getHexGrid();
        views.ensureCapacity(grid.getActiveCells().size);
        for(PieceActor old : views) {
            old.remove();
            old.getPiece().detachView(old);
        }
        views.clear();
        for(HexTile hex : grid.getActiveCells()) {
            PieceActor view = createView(hex);
            views.add(view);
            addActor(view);
            // Make sure only one instance of the listener forall views
            view.clearListeners();
            if(!view.getListeners().contains(touchListener, true)) view.addListener(touchListener);
        }
        relayout();
    }

    /**
     * Center the board horizontally and between topY and bottomY, shifted by the given offsets. */
    public void layout(float dx, float dy) {
        // Width is cols sizes plus cols + 1 gaps. Height is half of (rows + 1) row spans, since
        // rows interleave.
        float rows = 1.f * this.board.getRowCount(), cols = 1.f * this.board.getColCount(), w = BoardDimensions.unitSize * cols + (cols + 1) * BoardDimensions.sideWidth, h = 0.5F * (rows + 1) * BoardDimensions.tileHeight;
        // Centred horizontally about x = 960 and vertically midway between topY and bottomY. The
        // stored origin excludes dx and dy.
        final float originX = 960 - 0.5F * w, originY = topY + (bottomY - topY) * 0.5F - 0.5F * h;
        setPosition(originX + dx, originY + dy);
        this.originX = originX;
        this.originY = originY;
        this.boardWidth = w;
        this.boardHeight = h;
    }

    /**
     * Set click callback instance forall hexagon views in this widget,
     * and replace existing one.
     *
     * @param callback callback implementation not null.
     */
    public void setClickCallback(com.valretia.osiki.extra.Callback callback) {
        clickCallback = callback;
    }

    /**
     * Recompute the hexagon size for the available area and lay out the board again. */
    public void resize() {
        // Fits the board into 960 px of width and the topY..bottomY height, then lays it out with
        // the new size.
        BoardDimensions.setUnitSize(computeSize(960, bottomY - topY));
        relayout();
    }

    public void relayout() {
        this.layout(0, 0);
    }

    public void disableTouch() {
        this.setTouchable(Touchable.disabled);
    }

    public void enableTouch() {
        this.setTouchable(Touchable.enabled);
    }

    /** Pass the position on to all hexagon views as offsets and update them.
     * The group itself stays at 0,0. */
    @Override
    public void setPosition(float x, float y) {
        // The group stays at 0,0; the offset goes to each view instead. Sizes are reapplied so a
        // new unitSize takes effect.
        super.setPosition(0, 0);
        for(PieceActor v : views) {
            v.setOffsetX(x);
            v.setOffsetY(y);
            v.setWidth(BoardDimensions.unitSize);
            v.setHeight(BoardDimensions.tileHeight);
            v.updatePosition();
        }
    }

    @Override
    public void setX(float x) {
        super.setX(0);
        for(PieceActor v : views) {
            v.setOffsetX(x);
            v.setWidth(BoardDimensions.unitSize);
            v.setHeight(BoardDimensions.tileHeight);
            v.updatePosition();
        }
    }

    @Override
    public void setY(float y) {
        super.setY(0);
        for(PieceActor v : views) {
            v.setOffsetY(y);
            v.setWidth(BoardDimensions.unitSize);
            v.setHeight(BoardDimensions.tileHeight);
            v.updatePosition();
        }
    }
}
