/*
 * Runs a battle board. A tapped hex goes to onHexPlaced, a found chain is resolved in
 * onChainFound, and update damages the rival once the play chain is full. onChainFound starts a
 * trigger program for each tile and marks POTION_RIVAL tiles as blocked. It then drops every group
 * holding a blocked tile and leaves the remaining tiles in matches. update reads matches,
 * hasMatches and hasBlockedPieces, so onChainFound must have run first, and finishMatch asserts
 * this through currentMatch.
 */
package com.valretia.dragonscales.boards.b;

import com.badlogic.gdx.utils.Array;
import com.valretia.dragonscales.boards.Board;
import com.valretia.dragonscales.boards.HexTile;
import com.valretia.dragonscales.boards.BoardSnapshots;
import com.valretia.dragonscales.boards.updates.UpdateTracker;
import com.valretia.dragonscales.boards.updates.UpdateTag;
import com.valretia.dragonscales.boards.e.BoardView;
import com.valretia.dragonscales.boards.d.TriggerRunner;
import com.valretia.dragonscales.boards.d.TriggerProgram;
import com.valretia.dragonscales.boards.a.Rival;

public class BoardDynamicsBattle extends BoardDynamics {

	protected boolean firstRun = true;

	/**
	 * Public so the owner can replace it; it runs after each hit that deals damage.
	 */
	public com.valretia.osiki.extra.Callback rivalHitCallback = new com.valretia.osiki.extra.LogNotSetAction("BoardDynamicsBattle", "rivalHitCallback");
	public com.valretia.osiki.extra.Callback rivalPotionUsedCallback = new com.valretia.osiki.extra.LogNotSetAction("BoardDynamicsBattle", "rivalPotionUsedCallback");

	/**
	 * Installed as the hex views' click callback in bindHexViews.
	 */
	final com.valretia.osiki.extra.Callback hitCallback = new PlayHexCallback(this);

	protected final Rival view;

	private BoardSnapshots currentMatch = null;
	boolean hasBlockedPieces = false;
	public final Array<HexTile> alreadyPieces = new Array<HexTile>();
	public boolean hasMatches = false;
	private Array<HexTile> matches;
	final Array<Array<HexTile>> conflictingGroups = new Array<Array<HexTile>>();

	public BoardDynamicsBattle(Board that, BoardView newLayout, TriggerRunner combinationGoal, Rival boardView) {
		super(that, newLayout, combinationGoal);
		view = boardView;
		// Both overrides only wire callbacks. Run again here, after this class's field initializers, so
		// hitCallback and battleCallback are set when they are handed on.
		bindBoard();
		bindHexViews();
	}

	

	/**
	 * Handed to the board as its close-play callback in bindBoard.
	 */
	final com.valretia.osiki.extra.Callback battleCallback = new DynamicsBattleCallback(this);

	/**
	 * Used only when no tile was blocked, so damage is the match's full flat tile count, for
	 * example 5 tiles deal 5. With no snapshots, resetCallback goes to runOrDefer without the
	 * tracker increment.
	 */
	final void finishMatch() {
		assert currentMatch != null;
		if (!currentMatch.hasNoSnapshots()) {
			UpdateTracker.increment(UpdateTag.RIVAL_HIT_VIEW_TERMINATED);
			hexView.reset();
			view.takeDamage(currentMatch.getFlatTiles().size);
			rivalHitCallback.run(null);
		}
		UpdateTracker.runOrDefer(resetCallback, UpdateTag.RIVAL_HIT_VIEW_TERMINATED);
	}

	
	final com.valretia.osiki.extra.Callback resetCallback = new ResetCallback(this);

	
	@Override
	protected void bindHexViews() {
		hexViews.setClickCallback(hitCallback);
	}

	
	/**
	 * Example: for groups [A,B,C] and [D,E,F] where E is POTION_RIVAL, matches starts with all six
	 * tiles. It loses [D,E,F], which goes to conflictingGroups, so matches ends as [A,B,C] and
	 * hasMatches is true.
	 */
	@Override
	protected void onChainFound(BoardSnapshots action) {
		hexEffects.clearEffects();
		hasBlockedPieces = false;
		alreadyPieces.clear();
		programRunner.start();
		currentMatch = action;
		conflictingGroups.clear();
		for (HexTile hex: action.getFlatTiles()) {
			if (hex.getState().getProgram() == TriggerProgram.POTION_RIVAL) {
				hasBlockedPieces = true;
				alreadyPieces.add(hex);
			}
			programRunner.begin(hex);
		}
		boardView.toFront();
		if (!hasBlockedPieces) {
			// Shares the action's own tile list; the blocked case copies it so removeAll leaves
			// the action's tiles untouched.
			matches = action.getFlatTiles();
		} else {
			matches = new Array<HexTile>(action.getFlatTiles());
			// Groups that contain a blocked piece are not counted
			for (Array<HexTile> group: action.getSnapshots()) {
				boolean used = false;
				for (HexTile hex: alreadyPieces) {
					if (group.contains(hex, true)) {
						used = true;
						break;
					}
				}
				if (used) {
					// Removes by reference, so a tile that also sits in a counted group is still
					// removed.
					matches.removeAll(group, true);
					conflictingGroups.add(group);
				}
			}
		}
		// If every group conflicts, there is no sound, no counter increment and no snapshot
		// update, and showFlights receives an empty array.
		hasMatches = matches.size > 0;
		if (hasMatches) {
			playSound("boardFormedChain");
			UpdateTracker.increment(UpdateTag.RIVAL_POTION_VIEW_ALLOWED);
		}
		boardView.showFlights(matches);

		if (hasMatches) {
			// The action itself loses the conflicting groups, so the snapshots receive only the
			// counted ones.
			action.getSnapshots().removeAll(conflictingGroups, true);
			snapshots.update(action);
		}
		hexView.reset();

		particles.setActive(false);
		particles.setVisible(false);
	}

	@Override
	protected void bindBoard() {
		board.setClosePlayCallback(battleCallback);
		board.setStalledCallback(stalledHandler);
		board.setChainFoundCallback(resolveHandler);
		board.setVictoryCallback(victoryHandler);
	}

	
	@Override
	protected void update() {
		super.update();
		if (board.getPlayChain().isFull()) {
			// The hit's flights end in onQueueEmpty, which gives the turn back: no chain meanwhile.
			if (hasMatches) hexViews.disableTouch();
			if (!hasBlockedPieces) {
				finishMatch();
			} else {
				// Damage is matches.size, three in the onChainFound example. The potion callback
				// is queued even when nothing matched.
				if (hasMatches) {
					hexView.reset();
					assert matches != null;
					view.takeDamage(matches.size);
					rivalHitCallback.run(null);
				}
				UpdateTracker.runOrDefer(rivalPotionUsedCallback, UpdateTag.RIVAL_POTION_VIEW_ALLOWED);
			}
		}
	}
}
