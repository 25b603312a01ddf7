package com.valretia.dragonscales.boards.e;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ArrayMap;
import com.badlogic.gdx.utils.ObjectMap;
import com.valretia.PUIG2.actors.widgets.IKIGroup;
import com.valretia.PUIG2.actors.widgets.IKIParticles;
import com.valretia.dragonscales.boards.Board;
import com.valretia.dragonscales.boards.HexTile;
import com.valretia.dragonscales.boards.ScaleDeck;
import com.valretia.dragonscales.boards.ScaleKind;
import com.valretia.osiki.extra.Callback;

/**
 * Hidden per-kind hex views that fly from a strip at baseY onto a board hex, each one followed by
 * its own trail effect.
 */
public class BoardFlyGroup extends IKIGroup {
	protected final BoardView origin;
	
	/**
	 * One hidden fly view per scale kind.
	 */
	protected final Array<PieceActor> flyViews = new Array<PieceActor>();
	
	/**
	 * Trail particles for each fly view.
	 */
	protected final ArrayMap<PieceActor, IKIParticles> trailsByView 
	  = new ArrayMap<PieceActor, IKIParticles>();
	
	/**
	 * Play chain taken from the source board.
	 */
	protected final ScaleDeck boardState;
	
	/**
	 * First view of {@link #boardState}.
	 */
	protected final PlayChainView hexLayout;
	
	/**
	 * Y coordinate the fly views start from.
	 */
	protected final float baseY;
	
	/**
	 * The hex tile currently flying
	 */
	protected HexTile currentBoard;
	
	/**
	 * First view of {@link #currentBoard}.
	 */
	protected PieceActor currentView;
	
	protected Callback owner = Callback.NO_OP;
	
	protected final float defaultDuration = 0.3f;
	
	/**
	 * Template cloned into one trail effect per fly view.
	 */
	public static IKIParticles trailTemplate;
	
	/**
	 * origin, boardState and hexLayout stay null here, and setBoard and flyToHex dereference them.
	 */
	public BoardFlyGroup(){
		this.origin = null;
		this.boardState = null;
		this.hexLayout = null;
		this.baseY = 0f;
	}

	public BoardFlyGroup(Board source, BoardView origin, float baseY) {
		this.origin = origin;
		this.boardState = source.getPlayChain();
		this.hexLayout = (PlayChainView) boardState.getViews().first();
		this.baseY = baseY;
		// trailTemplate must be assigned before any fly group is constructed.
		assert (trailTemplate!=null);

		// The counter is incremented before first use, so names run boardFlyHex1,
		// hexTrailToBoard1, and so on in ScaleKind order.
		int fileCounter = 0;
		for (final ScaleKind kind: ScaleKind.values()){
			++fileCounter;
			
			//Create hex and respective fly image
			final HexTile expended = new HexTile();
			expended.setKind(kind);
			expended.setPlaced(true);
			
			final PieceActor view = new PieceActor();
			expended.attachView(view);
			view.setName(String.format("boardFlyHex%d", fileCounter));
			
			// Hide it at start
			view.setVisible(false);
			view.setTouchable(Touchable.disabled);
			view.setWidth(BoardDimensions.unitSize);
			view.setHeight(BoardDimensions.tileHeight);
			flyViews.add(view);
			addActor(view);
			
			// Each view gets its own clone so several flights can trail at the same time.
			final IKIParticles trail = (IKIParticles)trailTemplate.cloneWidget(this);
			trail.setName("hexTrailToBoard"+fileCounter);
			trail.setPosition(960, 500);
			trail.setVisible(false); //hidden at constructor
			trail.setLoop(false); //only one shot, never loop
			trail.setTouchable(Touchable.disabled);
			trailsByView.put(view, trail);
		}
	}
	
	public HexTile getBoard(){
		return currentBoard;
	}
	
	public void reset() {
		currentBoard = null;
		currentView = null;
		
		for (final PieceActor view: flyViews){
			final IKIParticles trail = trailsByView.get(view);
			trail.setActive(false);
			trail.setVisible(false);
		}
	}
	
	protected void flyToHex(float destinedX, float destinedY, float duration){
		// When the chain is full, nothing flies and onArrive never runs.
		if (!boardState.isFull()){
			final int cursor = boardState.getCursor();
			final float nextX = hexLayout.getHexX(cursor)+hexLayout.getX();
			
			// Views are picked by cursor slot, so cursor must stay below the number of ScaleKind
			// values; the kind is set from currentKind below.
			final PieceActor propView = flyViews.get(cursor);
			
			// Place the trail near the start of the flight
			final IKIParticles particles = trailsByView.get(propView);
			particles.clearActions();
			// For example, a slot at x 100 starts the view at 88 and the trail at 148, 30 units
			// above baseY.
			particles.setPosition(nextX - 12f + 60f,
				baseY + 30f);
			particles.toFront();
			
			// Move the view to the parent so it can fly outside this group
			propView.remove();
			getParent().addActor(propView);
			propView.toFront();
			
			propView.getPiece().setKind(boardState.currentKind());
			
			propView.clearActions();
			// Hide, shrink to 0.78, jump to the start, show, start the trail, fly while growing
			// back to 1 over duration, call onArrive, then hide.
			propView.addAction(Actions.sequence(
					Actions.hide(),
					Actions.scaleTo(0.78f, 0.78f),
					Actions.moveTo(
							nextX - 12f, baseY),
							Actions.show(),
							Actions.run(new HexParticlesTask(this, cursor, particles)),
							Actions.parallel(
									Actions.moveTo(destinedX, destinedY, duration),
									Actions.scaleTo(1f, 1f, duration)
								),
							Actions.run(onArrive),
							Actions.hide()
			));
		}
	}
	
	/**
	 * Stores the board and flies its hex to the first view of the board.
	 * @param board
	 */
	public void setBoard(HexTile board){
		this.currentBoard = board;
		currentView = (PieceActor) board.getViews().first();
		// The target is the first view's position shifted by the board view's own position.
		final float destinedX = currentView.getX() + origin.getX();
		final float destinedY = currentView.getY() + origin.getY();
		flyToHex(destinedX, destinedY, defaultDuration);
	}
	
	public void setOwner(Callback owner) {
		this.owner = owner;
	}

	@Override
	public void dispose() {
		super.dispose();
		
		for (final ObjectMap.Entry<PieceActor, IKIParticles> entry: trailsByView){
			entry.value.dispose();
		}
		trailsByView.clear();
		
		clear();
		for (final PieceActor view: flyViews){
			view.remove();
		}
		flyViews.clear();
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		
		// If unitSize is 62 or more, factor is 1; at 31 it is 0.5, which puts the trail 27.5 and
		// 30 units from the view.
		final float factor = Math.min(1f, BoardDimensions.unitSize / 62f);
		
		// Keep each trail following its flying view
		for (final PieceActor singleView: flyViews){
			// Only views that are visible, meaning in flight, drag their trail along.
			if (singleView.isVisible()){ 
				final IKIParticles trail = trailsByView.get(singleView);
				trail.setScaleEffect(factor); 
				trail.setPosition(
						singleView.getX()+55f*factor, 
						singleView.getY()+60f*factor);
			}
		}
	}

	public static BoardFlyGroup defaultInstance = new EmptyBoardListener();
	
	Runnable onArrive = new NotifyTask(this);
}
