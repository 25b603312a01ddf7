package com.valretia.dragonscales.boards.b;

import com.badlogic.gdx.utils.Array;
import com.valretia.dragonscales.boards.Board;
import com.valretia.dragonscales.boards.HexTile;
import com.valretia.dragonscales.boards.Match;
import com.valretia.dragonscales.boards.events.EventCounter;
import com.valretia.dragonscales.boards.events.ViewEvent;
import com.valretia.dragonscales.boards.layout.Layout;
import com.valretia.dragonscales.boards.triggers.CombinationGoal;
import com.valretia.dragonscales.boards.d.TriggerProgram;
import com.valretia.dragonscales.boards.view.RivalView;

/**
 * Battle dynamics: applies a match, filters out the groups that contain blocked pieces, and
 * damages the rival by the number of counted tiles.
 */
public class BoardDynamicsBattle extends BoardDynamics {

	protected boolean firstRun = true;

	public com.valretia.osiki.extra.Callback rivalHitCallback = new com.valretia.osiki.extra.NamedCallback("BoardDynamicsBattle", "rivalHitCallback");
	public com.valretia.osiki.extra.Callback rivalPotionUsedCallback = new com.valretia.osiki.extra.NamedCallback("BoardDynamicsBattle", "rivalPotionUsedCallback");

	final com.valretia.osiki.extra.Callback hitCallback = new PlayHexCallback(this);

	protected final RivalView view;

	private Match currentMatch = null;
	boolean hasBlockedPieces = false;
	public final Array<HexTile> alreadyPieces = new Array<HexTile>();
	public boolean hasMatches = false;
	private Array<HexTile> matches;
	final Array<Array<HexTile>> conflictingGroups = new Array<Array<HexTile>>();

	public BoardDynamicsBattle(Board that, Layout newLayout, CombinationGoal combinationGoal, RivalView boardView) {
		super(that, newLayout, combinationGoal);
		view = boardView;
		// Both overrides only wire callbacks. They run after this class's field initializers, so
		// hitCallback is already set when it is handed to the validator.
		getColCount();
		getRowCount();
	}

	

	final com.valretia.osiki.extra.Callback battleCallback = new DynamicsBattleCallback(this);

	/**
	 * Requires applyMatch to have run first. The rival takes damage only when the match has
	 * snapshots, and the view reset is queued on the same event counted here.
	 */
	final void finishMatch() {
		assert currentMatch != null;
		view.tickCooldown();
		if (!currentMatch.hasNoSnapshots()) {
			EventCounter.increment(ViewEvent.RIVAL_HIT_VIEW_TERMINATED);
			validator.reset();
			view.takeDamage(currentMatch.getFlatTiles().size);
			rivalHitCallback.run(null);
		}
		EventCounter.runOrDefer(resetCallback, ViewEvent.RIVAL_HIT_VIEW_TERMINATED);
	}

	
	final com.valretia.osiki.extra.Callback resetCallback = new ResetCallback(this);

	
	@Override
	protected void getRowCount() {
		validator.setCallback(hitCallback);
	}

	
	@Override
	protected void applyMatch(Match action) {
		// Per-match state is cleared first, so nothing from a previous match leaks into this one.
		neighborRows.clear();
		hasBlockedPieces = false;
		alreadyPieces.clear();
		scalesHolder.clear();
		currentMatch = action;
		conflictingGroups.clear();
		for (HexTile hex: action.getFlatTiles()) {
			if (hex.getState().getProgram() == TriggerProgram.BLOCKED) {
				hasBlockedPieces = true;
				alreadyPieces.add(hex);
			}
			scalesHolder.add(hex);
		}
		currentAction.toFront();
		if (!hasBlockedPieces) {
			// Without blocked pieces this aliases the match's own array, which is never modified
			// here.
			matches = action.getFlatTiles();
		} else {
			// Copy, so removing groups does not change the match's flat tiles. For example, with
			// two groups of 3 where one holds a blocked piece, 3 tiles remain.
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
					matches.removeAll(group, true);
					conflictingGroups.add(group);
				}
			}
		}
		hasMatches = matches.size > 0;
		if (hasMatches) {
			notifyEvent("boardFormedChain");
			EventCounter.increment(ViewEvent.RIVAL_POTION_VIEW_ALLOWED);
		}
		currentAction.showTiles(matches);

		if (hasMatches) {
			// Only unblocked groups are scored. When nothing remains, scoring is skipped entirely.
			action.getSnapshots().removeAll(conflictingGroups, true);
			scoreCounter.addMatch(action);
		}
		searchStack.refresh();

		closePlayCallback.setActive(false);
		closePlayCallback.setVisible(false);
	}

	@Override
	protected void getColCount() {
		levelGoals.setStartCallback(startCallback);
		levelGoals.setBlockedCallback(blockedCallback);
		levelGoals.setEndCallback(endCallback);
		levelGoals.setFinishCallback(finishCallback);
	}

	
	@Override
	protected void update() {
		super.update();
		// With blocked pieces, damage uses the filtered count rather than the full flat count. The
		// potion callback is deferred even when no damage is dealt.
		if (levelGoals.getState().isFinished()) {
			if (!hasBlockedPieces) {
				finishMatch();
			} else {
				if (hasMatches) {
					validator.reset();
					assert matches != null;
					view.takeDamage(matches.size);
					rivalHitCallback.run(null);
				}
				EventCounter.runOrDefer(rivalPotionUsedCallback, ViewEvent.RIVAL_POTION_VIEW_ALLOWED);
			}
		}
	}
}
