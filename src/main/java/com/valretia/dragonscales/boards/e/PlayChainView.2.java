package com.valretia.dragonscales.boards.e;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.ArrayMap;
import com.valretia.PUIG2.actors.widgets.IKIGroup;
import com.valretia.dragonscales.boards.DeckAction;
import com.valretia.dragonscales.boards.HexTile;
import com.valretia.dragonscales.boards.PlayChain;
import com.valretia.dragonscales.boards.ScaleKind;
import com.valretia.dragonscales.observer.Observable;
import com.valretia.dragonscales.observer.Observer;
import com.valretia.osiki.extra.ViewState;

/**
 * Draws a PlayChain as a row of hexes. The board stays null until onAttach, so no event may arrive
 * before attaching.
 */
public class PlayChainView extends IKIGroup implements Observer<DeckAction> {

	protected PlayChain board;
	protected ChainHexActor [] hexes;
	protected ViewState hexState = ViewState.NO_OP;
	protected ViewState displayState = ViewState.NO_OP;

	public PlayChainView(){
		board = null;
	}

	private void setScales(ScaleKind [] kinds){
		// On a size mismatch only a log line is written, and the current kinds stay as they were.
		if(kinds.length != hexes.length){
            Gdx.app.log("PlayChainView", "Cannot set scales for an hexagons array of different size.");
		}else{
			for(int i=0;i<kinds.length;++i)
				hexes[i].piece.setKind(kinds[i]);
		}
	}

	/**
	 * Hexes before the cursor are hidden, and those from the cursor on stay shown.
	 */
	private void enabling(){
		for(int i=0;i<hexes.length;++i)
			hexes[i].setVisible(i>=board.getCursor());
	}

	/**
	 * Must run after board is set, since the hex count comes from the board's capacity.
	 */
	private void late(){
		// instantiate the inner hexes actors.
		hexes = new ChainHexActor[board.getCapacity()];
		for(int i=0;i<hexes.length;++i){
			hexes[i] = new ChainHexActor();
			new HexTile().attachView(hexes[i]);
			// Hexes sit side by side, each step being one unit plus spacing on both sides.
			hexes[i].setPosition(getX() + (i*(HexLayout.unitSize + HexLayout.spacing*2f)), getY());
			hexes[i].setName(String.format("playChainViewHex%d", i+1));
			hexes[i].setTouchable(Touchable.disabled);
			addActor(hexes[i]);
		}

		// preload the cancel hexes;
		int idx = 0;
		// One hidden, untouchable copy is made per ScaleKind, and the names are numbered from 1.
		for(ScaleKind kind : ScaleKind.values()){
			++idx;
			PieceActor scale = new ChainHexActor();
			new HexTile().attachView(scale);
			scale.piece.setKind(kind);
			scale.setName(String.format("hexScalesForCancelFlyback%d", idx));
			scale.setVisible(false);
			scale.setTouchable(Touchable.disabled);
			cancelScales.put(kind, scale);
			addActor(scale);
		}
	}

	/** When true, the hexes are animated in again after the chain is generated. **/
	private boolean autoHide = true;

	final InputListener touchListener = new PlayChainTouchListener(this);

	protected void updateScales(){
		ScaleKind [] kinds = board.getKinds();
		if(kinds.length != hexes.length){
            Gdx.app.log("PlayChainView", "Cannot update scales for an hexagons array of different size.");
		}else{
			for(int i=0;i<kinds.length;++i)
				hexes[i].piece.setKind(kinds[i]);
		}
	}

	@Override
	public void onAttach(Observable<DeckAction> sc) {
		board = (PlayChain)sc;
		late();
		setScales(board.getKinds());
	}

	@Override
	public void onDetach(Observable<DeckAction> sc) {
	}

	@Override
	public void onEvent(DeckAction id, Object... data) {
		switch(id){
		case PLAY:
			enabling();
			highlightCurrent();
			break;
		case CANCEL:
			for(ChainHexActor h : hexes)
				h.setScale(1f);
			// The cursor can equal the hex count, so the index is checked first.
			if(board.getCursor() < hexes.length)
				hexes[board.getCursor()].setVisible(false);
			break;
		case CANCEL_ALL:
			enabling();
			highlightCurrent();
			break;
		case GENERATE:
			updateScales();
			enabling();
			highlightCurrent();
			if(autoHide){
				// Hidden only briefly, since animateCancel shows the group again and fades the
				// hexes in.
				setVisible(false);
				animateCancel();
			}
			break;
		case GENERATE_FIXED:
			updateScales();
			enabling();
			highlightCurrent();
			if(autoHide){
				setVisible(false);
				animateCancel();
			}
			break;
		default:
		    break;
		}
	}

    protected final ArrayMap<ScaleKind, PieceActor> cancelScales = new ArrayMap<ScaleKind, PieceActor>();
	public void animateCancel(){
		float delay = 0.1f;
		int cnt = 0;
		for(PieceActor scale : hexes){
			// Drops any running pulse or move so the new sequence does not stack on it.
			scale.clearActions();
			// Shifted right by 90 here; the moveBy of -90 below returns each hex to where it was.
			scale.setPosition(scale.getX()+90f, scale.getY());
			scale.addAction(Actions.sequence(Actions.alpha(0f),
					Actions.delay(delay * cnt),
					Actions.show(),
					Actions.parallel(
							Actions.fadeIn(0.4f),
							Actions.moveBy(-90, 0, 0.4f)
							)));
		}

		setVisible(true);
		highlightCurrent();
	}

	public void highlightCurrent(){
		// Nothing is highlighted once the cursor is past the last hex.
		if(board.getCursor() < hexes.length){
			for(ChainHexActor h : hexes)
				h.setScale(1f);
			// All hexes go back to scale 1 first, so only one stays enlarged.
			PieceActor hex = hexes[board.getCursor()];
			// pulse to draw attention.
			hex.toFront();
			// A centred origin makes the 1.4 scale grow around the middle, and toFront keeps it
			// drawn over its neighbours.
			hex.setOrigin(hex.getWidth()/2f, hex.getHeight()/2f);
			hex.addAction(Actions.sequence(
								Actions.scaleTo(1.4f, 1.4f, 0.2f)
								));
		}
	}


}
