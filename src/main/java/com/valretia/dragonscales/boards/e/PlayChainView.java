/*
 * Draws a ScaleDeck as a row of hex pieces, one per deck slot, using the model's cursor to pick
 * which slots show and which one is enlarged. onAttach stores the model and builds the row, plus
 * one reusable flyer per real scale kind, so it must run before any onNotify call. onNotify maps
 * deck messages to kind refreshes, visibility updates, highlighting and the slide-in animation. On
 * FLY_BACK_SFX it animates the pending tile's flyer into the cursor slot.
 */
package com.valretia.dragonscales.boards.e;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ArrayMap;
import com.valretia.PUIG2.actors.widgets.IKIGroup;
import com.valretia.dragonscales.boards.DeckAction;
import com.valretia.dragonscales.boards.HexTile;
import com.valretia.dragonscales.boards.ScaleDeck;
import com.valretia.dragonscales.boards.ScaleKind;
import com.valretia.dragonscales.views.ViewAgent;
import com.valretia.dragonscales.views.DisplayView;
import com.valretia.osiki.extra.Callback;

/**
 * {@code PlayChainView} instances show the chain of scale hexagons held by the deck model.
 *
 */
public class PlayChainView extends IKIGroup implements DisplayView<DeckAction> {

	/**
	 * This is the space between each hex in the panel.
	 *
	 */
    protected final float hexSpacing = 22f;

    /**
     * Null until onAttach; nearly every method dereferences it and throws before then.
     */
    protected ScaleDeck model = null;
    /**
     * Sized to the deck capacity, so index i always mirrors deck slot i.
     */
    protected PieceActor[] hexes;
    /**
     * Run by the touch listeners with the touched actor; NO_OP until replaced.
     */
    protected Callback defaultConfig = Callback.NO_OP;
    /**
     * Captured by flyHexTo when a flight starts, so replacing it does not affect flights already
     * running.
     */
    protected Callback currentConfig = Callback.NO_OP;

    final InputListener touchListener = new PlayChainTouchListener(this);

    /**
     * One flyer per kind, reused by every fly-back of that kind.
     */
    protected final ArrayMap<ScaleKind, PieceActor> hexByNeko;
    /**
     * Private and never changed in this class, so attach and generate always animate.
     */
    private boolean animateOnLoad = true;

    public PlayChainView() {
        super();
        hexByNeko = new ArrayMap<ScaleKind, PieceActor>();
    }

    /**
     * Kinds apply only when the array matches the hex count; on a mismatch the row keeps its old
     * kinds.
     */
    private void setScales(ScaleKind[] scales){
        if(scales.length != hexes.length) {
            Gdx.app.log("PlayChainView", "Cannot set scales for an hexagons array of different size.");
        } else {
            for (int i = 0; i < scales.length; i++) {
                hexes[i].getPiece().setKind(scales[i]);
            }
        }
    }

    /**
     * Slots before the cursor are hidden: a cursor of 3 hides hexes 0 to 2 and shows 3 onward.
     */
    private void updateVisibility(){
        for(int i=0;i<hexes.length;i++){
            hexes[i].setVisible(i>=model.getCursor());
        }
    }

    private void createHexes() {
        hexes = new PieceActor[model.getCapacity()];
        for(int i=0;i<hexes.length;i++){
            hexes[i] = new HexagonPlayChainView();
            (new HexTile()).attachView(hexes[i]);
            hexes[i].setWidth(HexagonPlayChainView.tileWidth);
            hexes[i].setHeight(HexagonPlayChainView.tileHeight);
            // Slot x is i times tile width plus 22, so with tiles 100 wide, slot 2 sits at 244.
            hexes[i].setPosition(i*(hexes[i].getWidth()+hexSpacing), 0);
            hexes[i].setName(String.format("playChainViewHex%d", i+1));
            hexes[i].setTouchable(Touchable.disabled);
            addActor(hexes[i]);
        }
        ScaleKind[] scales = ScaleKind.values();
        int n=0;
        for(ScaleKind kind:scales){
            // NONE and ANY get no flyer, so flyHexTo with either kind gets null from the map.
            if(kind==ScaleKind.NONE||kind==ScaleKind.ANY) continue;
            ++n;
            final HexTile pip = new HexTile();
            final PieceActor flyer = new PieceActor();
            pip.attachView(flyer);
            pip.setKind(kind);
            flyer.setName(String.format("hexScalesForCancelFlyback%d", n));
            pip.setPlaced(false);
            flyer.setWidth(BoardDimensions.totalWidth);
            flyer.setHeight(BoardDimensions.tileHeight);
            flyer.setPosition(0,0);
            flyer.setTouchable(Touchable.disabled);
            hexByNeko.put(kind, flyer);
            addActor(flyer);
        }
        // This size uses BoardDimensions.totalWidth plus a 10 px margin, so it can differ from
        // getTotalWidth, which uses the hexes' own width and one fewer gap.
        setWidth(hexes.length*(BoardDimensions.totalWidth+hexSpacing)+10);
        setHeight(BoardDimensions.tileHeight+10);
    }

	/**
	 * This method calculates the entire width encompassing this panel
	 * considering the size of the hexagons array, and the configured
	 * hexagon spacing.
	 *
	 */
	public float getTotalWidth(){
        // n hexes of width w span n·w plus (n−1)·22; five hexes 100 wide give 588. An empty row
        // throws on hexes[0].
        return hexes.length*hexes[0].getWidth()+(hexes.length-1)*hexSpacing;
    }

	/**
	 * Useful to position other objects relatively to the positions of the
	 * hexagons in this panel.
	 *
	 */
    public float getHexX(int index){
        // Indexes at or past the end give 0 instead of throwing; negative indexes still throw.
        if(index>=hexes.length){
            return 0;
        } else {
            return hexes[index].getX();
        }
    }

    protected void refreshScales(){
        ScaleKind[] scales = model.getKinds();
        if(scales.length != hexes.length) {
            Gdx.app.log("PlayChainView", "Cannot update scales for an hexagons array of different size.");
        } else {
            for (int i = 0; i < scales.length; i++) {
                hexes[i].getPiece().setKind(scales[i]);
            }
        }
    }

	/**
	 * Hides the hexagon at the given index.
     *
	 */
    public void hideHex(int index) {
        // Indexes past the end are ignored.
        if(index<hexes.length) {
            hexes[index].setVisible(false);
        }
    }

    @Override
    public void onAttach(ViewAgent<DeckAction> model) {
        this.model = (ScaleDeck)model;
        createHexes();
        if(animateOnLoad){
            setVisible(false);
            setScales(this.model.getKinds());
            animateIn();
        } else {
            setScales(this.model.getKinds());
        }
    }

    /**
     * The flyer waits duration·index seconds, then moves and shrinks to 0.78 over duration, runs
     * ShowPieceTask, hides, and clears its placed flag. With duration 0.3 and index 2, the flight
     * starts after 0.6 s. The target slot is fixed when the call is made.
     */
    protected void flyHexTo(HexTile tile, ScaleKind scale, float duration, int index, int count) {
        // The tile's first view must be a PieceActor. Its position minus this group's position
        // gives the flight start point.
        PieceActor sfx = (PieceActor)tile.getViews().get(0);
        float startX = sfx.getX()-getX();
        float startY = sfx.getY()-getY();
        int activeIndex = model.getCursor();
        float targetX = getHexX(activeIndex)-14;
        float targetY = getHexY(activeIndex);
        // The cursor must be below the hex count, or this array access throws.
        PieceActor target = hexes[activeIndex];
        Callback onArrive = currentConfig;
        PieceActor flyer = hexByNeko.get(scale);
        flyer.toFront();
        // The flyer is reused, and a previous flight left it hidden at scale 0.78, so alpha, scale
        // and visibility are all reset here.
        flyer.getColor().a=1.0f;
        flyer.setPosition(startX,startY);
        flyer.setScale(1.0f);
        flyer.setVisible(true);
        flyer.getPiece().setPlaced(true);
        flyer.addAction(Actions.sequence(
                Actions.delay(duration*index),
                Actions.run(new IdleTask(this)),
                Actions.parallel(Actions.moveTo(targetX, targetY, duration, Interpolation.circleOut), Actions.scaleTo(0.78f, 0.78f, duration)),
                Actions.run(new ShowPieceTask(this, target, index, count, onArrive)),
                Actions.hide(),
                Actions.run(new HideHexTask(this, flyer))
        ));
    }

    @Override
    public void onNotify(DeckAction msg, Object... args){
        // PLAY and CANCEL_ALL take the same steps, and so do GENERATE and GENERATE_FIXED.
        switch(msg){
            case PLAY:
                updateVisibility();
                highlightCurrent();
                break;
            case FLY_BACK_SFX:
                ScaleKind scale = model.pendingTile.getKind();
                flyHexTo(model.pendingTile, scale, 0.3f, model.pendingX, model.pendingY);
                break;
            case CANCEL:
                // CANCEL undoes every highlight and hides the cursor slot without enlarging
                // another hex.
                for(PieceActor hex:this.hexes) hex.setScale(1);
                if(model.getCursor() < this.hexes.length) {
                    this.hexes[model.getCursor()].setVisible(false);
                }
                break;
            case CANCEL_ALL:
                updateVisibility();
                highlightCurrent();
                break;
            case GENERATE:
                refreshScales();
                updateVisibility();
                highlightCurrent();
                if(animateOnLoad){
                    setVisible(false);
                    animateIn();
                }
                break;
            case GENERATE_FIXED:
                refreshScales();
                updateVisibility();
                highlightCurrent();
                if(animateOnLoad){
                    setVisible(false);
                    animateIn();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDetach(ViewAgent<DeckAction> model) {
        // Nothing to detach.
    }

	/**
	 * This method animates this panel coming in from the right.
	 *
	 */
    public void animateIn() {
        // Each hex returns to its slot, moves 90 px right, then fades in and slides back over 0.4
        // s after 0.1·i s; hex 3 starts at 0.3 s and settles at 0.7 s. Clearing actions also drops
        // pending highlight scaling, which highlightCurrent then re-adds.
        int i = 0;
        for(PieceActor hex:hexes){
            hex.clearActions();
            hex.setPosition(i*(hex.getWidth()+hexSpacing),0);
            hex.setPosition(hex.getX()+90f, hex.getY());
            hex.addAction(Actions.sequence(Actions.alpha(0f), Actions.delay(0.1f*i), Actions.show(), Actions.parallel(Actions.fadeIn(0.4f), Actions.moveBy(-90, 0, 0.4f))));
            ++i;
        }
        setVisible(true);
        highlightCurrent();
    }

    /**
     * Shows the kind of each given tile in the hex of the same index; hexes past the last tile
     * keep their kind, so an empty array changes nothing.
     */
    public void setItems(Array<HexTile> items) {
        for (int i = 0; i < items.size && i < hexes.length; i++) {
            hexes[i].getPiece().setKind(items.get(i).getKind());
        }
    }

	/**
	 * Useful to position other objects relatively to the positions of the
	 * hexagons in this panel.
	 *
	 */
    public float getHexY(int index){
        // Same range rule as getHexX.
        if(index>=hexes.length){
            return 0;
        } else {
            return hexes[index].getY();
        }
    }

	/**
	 * This method highlights the hexagon at the model's cursor.
	 *
     */
    public void highlightCurrent() {
        // With the cursor past the last slot, nothing changes and earlier scales remain. Otherwise
        // all hexes return to scale 1, and the cursor hex is raised and grows to 1.4 around its
        // center over 0.2 s.
        if(model.getCursor() < hexes.length) {
            for (PieceActor hex : hexes) hex.setScale(1);
            final PieceActor target = hexes[model.getCursor()];
            target.toFront();
            target.setOrigin(target.getWidth() / 2, target.getHeight() / 2);
            target.addAction(Actions.sequence(
                    Actions.scaleTo(1.4f, 1.4f, 0.2f)
            ));
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
    }
}
