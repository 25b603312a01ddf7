/*
 * Drives a Board from player input and board events. A click on a hex the board can enable locks
 * touch, plays a bounce and stores the hex in the BoardFlyGroup; lateHandler, registered by
 * setHexView, later calls onHexPlayed, which plays that hex, restores touch and calls the update
 * hook. Chain, victory and stall events arrive through this package's callback classes. Particles,
 * snapshots, board view and level result must be set before those events reach the methods that
 * use them.
 */
package com.valretia.dragonscales.boards.b;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.valretia.PUIG2.actors.widgets.IKIParticles;
import com.valretia.dragonscales.boards.Board;
import com.valretia.dragonscales.boards.BoardSnapshots;
import com.valretia.dragonscales.boards.HexTile;
import com.valretia.dragonscales.boards.ScaleDeck;
import com.valretia.dragonscales.boards.d.TriggerRunner;
import com.valretia.dragonscales.boards.e.RewardPanel;
import com.valretia.dragonscales.boards.e.CaptureEffectsLayer;
import com.valretia.dragonscales.boards.e.BoardDimensions;
import com.valretia.dragonscales.boards.e.BoardFlyGroup;
import com.valretia.dragonscales.boards.e.BoardView;
import com.valretia.dragonscales.boards.e.LevelResult;
import com.valretia.dragonscales.boards.e.PieceActor;
import com.valretia.dragonscales.boards.e.HexEffects;
import com.valretia.dragonscales.scenes.extra.SceneScaling;
import com.valretia.osiki.extra.Callback;
import com.valretia.osiki.extra.LogNotSetAction;

/** 
 * A dynamic board which reacts to player input.
 */ 
public class BoardDynamics implements Resolver
{

	/**
	 * Gates only the undo branch of onHexPlaced; a hex the board can enable is accepted either
	 * way.
	 */
	protected boolean placementEnabled = true;

	final  TriggerRunner programRunner;

	final Board board;

	final BoardView hexViews;

	protected HexEffects hexEffects = HexEffects.DEFAULT;

	protected LevelResult levelResult;

	protected BoardFlyGroup hexView = BoardFlyGroup.defaultInstance;

	protected IKIParticles particles = null;

	protected RewardPanel snapshots;

	protected CaptureEffectsLayer boardView = null;

	/** The board's play chain, unlocked by the variants once new chains are resolved. */
	protected final ScaleDeck chainState;

	/**
	 * Each outward callback defaults to a LogNotSetAction tagged with this class and its name
	 * until a setter replaces it.
	 */
	public Callback victoryCallback = new  LogNotSetAction("BoardDynamics", "victoryCallback");

	public Callback  stalledCallback = new LogNotSetAction("BoardDynamics","boardStalledCallback");

	public Callback soundCallback = new LogNotSetAction("BoardDynamics", "playSoundCallback");
	
	/**
	 * Field initializers run before the constructor body, so these handlers exist when bindBoard
	 * and bindHexViews register them.
	 */
	final Callback hexPlacedHandler = new HexPlacedCallback(this);
	
	protected final Callback chainFoundHandler = new ChainFoundCallback(this);
	
	final Callback resolveHandler = new ResolveCallback(this);
	
	final Callback victoryHandler = new VictoryCallback(this);
	
	final Callback stalledHandler = new StalledCallback(this);
	
	final Callback lateHandler = new LateCallback(this);
	
	public BoardDynamics(Board board, BoardView hexViews, TriggerRunner programRunner)
	{
		this.board = board;
		this.hexViews = hexViews;
		this.programRunner = programRunner;
		this.chainState = board.getPlayChain();
		// Both bind methods are overridable and run from this constructor, so an override runs
		// before its own subclass's fields are initialized.
		bindBoard();
		bindHexViews();
	}

	protected void bindHexViews()
	{
		hexViews.setClickCallback(hexPlacedHandler);
	}
	
	protected void onHexPlaced(HexTile hex)
	{
		PieceActor piece = (PieceActor)    hex.getViews().first();
		if(board.canEnable(hex))
		{
			hexViews.disableTouch();
			// Sets the pivot for the 0.2 s shrink to 0.8 and the 0.2 s return to 1.0.
			piece.setOrigin(BoardDimensions.halfUnitSize+   SceneScaling.scaleX(30), BoardDimensions.halfTileHeight);
			piece.addAction(Actions.sequence(
					Actions.scaleTo(0.8f, 0.8f, 0.2f),
					Actions.scaleTo(1.0f, 1.0f, 0.2f)
					));
			playSound("boardPlaceScale");
			// onHexPlayed reads this hex back with getBoard once lateHandler runs.
			hexView.setBoard(hex);
		}
		else if(placementEnabled && board.isPlayed(hex))
		{
			playSound("boardCancelScale");
			undoPlay(hex);
			hexEffects.removePiece(piece);
		}
	}
	
	protected void onChainFound(BoardSnapshots chain)
	{
		hexEffects.clearEffects();
		// The runner is started once, then given each tile of the chain.
		programRunner.start();
		for(HexTile hit : chain.getFlatTiles())
		{
			programRunner.begin(hit);
		}
		
		// The chain sound plays only when the chain has snapshots; the flights and snapshot panel
		// update either way.
		if(!chain.hasNoSnapshots())
		{
			playSound("boardFormedChain");
		}
		
		boardView.showFlights(chain.getFlatTiles());
		
		snapshots.update(chain);
		hexView.reset();
		particles.setActive(false);
		particles.setVisible(false);
	}

	public void setParticles(IKIParticles particles)
	{
		this.particles = particles;
	}

	public void setHexView(BoardFlyGroup hexView)
	{
		this.hexView = hexView;
		this.hexView.setOwner(lateHandler);
	}

	public void setLevelResult(LevelResult result)
	{
		levelResult = result;
	}

	public void setHexEffects(HexEffects effects)
	{
		hexEffects = effects;
	}

	public void setSnapshots(RewardPanel snapshots)
	{
		this.snapshots = snapshots;
	}

	public void setBoardView(CaptureEffectsLayer view)
	{
		boardView = view;
	}

	public void setVictoryCallback(Callback callback)
	{
		victoryCallback = callback;
	}

	protected void playSound(String data)
	{
		soundCallback.run(data);	
	}
	
	public void setPlacementEnabled(boolean placementEnabled)
    {
        this.placementEnabled = placementEnabled;
    }

    protected boolean isPlayable()
	{
		// True while the play chain has room; onHexPlayed checks it after playHex, so the move
		// that fills the chain skips adding the piece effect.
		return  ! board.getPlayChain().isFull() ;
	}

	public void reset()
	{
		board.resetBoard();
		hexView.reset();
		particles.setActive(false);
		particles.setVisible(false);
		hexEffects.clearEffects();
	}

	public void setSoundCallback(Callback callback)
	{
		this.soundCallback = callback;
	}

	/**
	 * Registers this object's handlers on the board.
	 */
	protected void bindBoard()
	{
		// Close-play goes to onChainFound and chain-found to resolve, so a played chain and a
		// self-formed chain take different paths.
		board.setClosePlayCallback(chainFoundHandler);
		board.setVictoryCallback(victoryHandler);
		board.setStalledCallback(stalledHandler);
		board.setChainFoundCallback(resolveHandler);
	}

	protected void undoPlay(HexTile hex)
	{
		board.undoPlay(hex);
		hexView.reset();
		particles.setActive(false);
		particles.setVisible(false); 
	}

	public void setStalledCallback(Callback callback)
	{
		this.stalledCallback = callback;
	}

	protected void showResult()
	{
		levelResult.computeTimeResult();
	}


	/** Plays the selected hex on the board and shows the particle effect at its view.
	 */
	protected void onHexPlayed()
	{
		HexTile el = hexView.getBoard();
		PieceActor elView = (PieceActor) el.getViews().first();  
		assert (el != null);
		
		{
			if(particles != null)
			{
				// Particle scale is unitSize over 62, capped at 1: unitSize 31 gives 0.5 and
				// offsets of 35 and 30 from the piece; any size of 62 or more keeps offsets 70 and
				// 60.
				final float sca = Math.min( 1.0f, (0.0f + BoardDimensions.unitSize)/62.0f);
				particles.setScaleEffect(sca);
				particles.setPosition(sca * 70 + elView.getX(), sca * 60 + elView.getY());
				particles.setVisible(true);
				particles.setLoop(false);
				particles.setActive(true);
			}
		}
		
		// playHex runs before isPlayable so the check sees the chain with this hex in it.
		board.playHex(el);
		if(isPlayable())
		{
			hexEffects.addPiece(elView);
			hexView.reset();
		}

		hexViews.enableTouch();
		// After the touch is back: a rival turn that the closed chain starts locks the board again.
		update();

	}

	/**
	 * Runs after each played hex; the battle finishes its match here once the chain is full.
	 */
	protected void update()
	{
	}

	/**
	 * Runs the programs of the chains that formed by themselves after a column move or a
	 * visibility switch, like those of a played chain.
	 */
	@Override
	public void resolve()
	{
		// Unlike onChainFound, this does not restart the runner, clear effects or update the
		// views; it only runs the tiles' programs, the sound and the hook.
		BoardSnapshots chain = board.getChainState();
		for(HexTile hit : chain.getFlatTiles())
		{
			programRunner.begin(hit);
		}
		if(!chain.hasNoSnapshots())
		{
			playSound("boardFormedChain");
		}
		updateChainState();
	}

	/**
	 * Hook run once new chains have been resolved; the variants unlock their chain state here.
	 */
	protected void updateChainState()
	{
	}

	


}
