/*
 * Applies a rival's board effect. apply(Board, value) gathers the tiles that isTarget accepts,
 * shuffles them, and passes up to value of them, each as an EffectBinding with a payload, to
 * callback. apply(EffectBinding) then changes the tile. callback and the hidden list belong to the
 * enum constant, so they are shared by every board it is used on.
 */
package com.valretia.dragonscales.boards.a;

import com.badlogic.gdx.utils.Array;
import com.valretia.dragonscales.boards.Board;
import com.valretia.dragonscales.boards.BoardEvent;
import com.valretia.dragonscales.boards.HexTile;
import com.valretia.dragonscales.boards.ScaleKind;
import com.valretia.dragonscales.boards.ScaleSet;
import com.valretia.dragonscales.boards.d.ProgramSelector;
import com.valretia.dragonscales.boards.d.Trigger;
import com.valretia.dragonscales.boards.d.TriggerProgram;
import com.valretia.osiki.extra.Callback;

/**
 * What a rival does to the board on its turn. apply(Board, value) picks up to value target tiles
 * and hands each one, as an EffectBinding, to callback (the scene animates it); apply(EffectBinding)
 * then commits the change to the tile. The default callback commits at once.
 */
public enum BossEffect {
	NONE,
	PLACE_SCALE,
	SET_INVISIBLE,
	SET_INVISIBLE_NON_ACCUMULATIVE,
	POTION,
	DESTROY,
	DESTROY_SLAYER,
	DESTROY_BERSERK;

	/**
	 * Replaceable, so a scene can animate before committing; the tile changes only when
	 * apply(EffectBinding) is called.
	 */
	public Callback callback = new Callback() {
		@Override
		public void run(Object arg) {
			apply((EffectBinding) arg);
		}
	};

	/** Tiles hidden by the last use of SET_INVISIBLE_NON_ACCUMULATIVE. */
	final Array<HexTile> hidden = new Array<HexTile>();

	public void apply(Board target, int value) {
		if (this == NONE || target == null) return;
		if (this == SET_INVISIBLE_NON_ACCUMULATIVE) {
			// Tiles hidden on the last turn are shown again first, so this effect's hidden tiles
			// do not build up across turns.
			for (HexTile tile : hidden) {
				tile.setPlaced(true);
				tile.notifyView(BoardEvent.VISIBILITY_SET);
			}
			hidden.clear();
		}
		Array<HexTile> candidates = new Array<HexTile>();
		for (HexTile tile : target.getAllHexes()) {
			if (isTarget(target, tile)) candidates.add(tile);
		}
		candidates.shuffle();
		// With value 3 and 2 candidates, 2 tiles are used; a value of 0 or less uses none.
		for (int i = 0; i < Math.min(value, candidates.size); i++) {
			HexTile tile = candidates.get(i);
			// PLACE_SCALE gets a random kind from the play chain; every other effect gets the
			// board, which the destroy effects cast back.
			Object payload = (this == PLACE_SCALE) ? ScaleSet.randomScale(target.getPlayChain().getKinds()) : target;
			// Recorded at selection, before the callback commits the change.
			if (this == SET_INVISIBLE_NON_ACCUMULATIVE) hidden.add(tile);
			callback.run(new EffectBinding(this, tile, payload));
		}
	}

	private boolean isTarget(Board board, HexTile tile) {
		switch (this) {
			case PLACE_SCALE:
				return tile.isPlaced() && !tile.hasKind() && !tile.hasPendingKind() && tile.getState() == ProgramSelector.DEFAULT;
			case SET_INVISIBLE:
			case SET_INVISIBLE_NON_ACCUMULATIVE:
				return tile.isPlaced() && !tile.isLate() && !tile.isEnabling();
			default:
				return tile.isPlaced() && board.isActivatable(tile) && tile.getState() == ProgramSelector.DEFAULT;
		}
	}

	public void apply(EffectBinding binding) {
		HexTile tile = binding.board;
		switch (this) {
			case PLACE_SCALE:
				// Checked again at commit, because a delayed callback may run after the tile has
				// gained a kind.
				if (!tile.hasKind()) tile.setKind((ScaleKind) binding.payload);
				break;
			case SET_INVISIBLE:
			case SET_INVISIBLE_NON_ACCUMULATIVE:
				tile.setPlaced(false);
				tile.notifyView(BoardEvent.VISIBILITY_SET);
				break;
			case POTION:
				tile.setState(ProgramSelector.forTrigger(new Trigger(TriggerProgram.POTION_RIVAL, tile.getRow(), tile.getCol())));
				break;
			case DESTROY:
				tile.clearKind();
				break;
			case DESTROY_SLAYER: {
				Board board = (Board) binding.payload;
				tile.clearKind();
				int[] rows = new int[6];
				int[] cols = new int[6];
				// Fills six neighbor coordinates, which are used to clear the activatable
				// neighbors.
				Board.fillNeighbors(tile, rows, cols);
				for (int i = 0; i < 6; i++) {
					HexTile neighbor = board.getHex(rows[i], cols[i]);
					if (board.isActivatable(neighbor)) neighbor.clearKind();
				}
				break;
			}
			case DESTROY_BERSERK: {
				Board board = (Board) binding.payload;
				// Ignores the bound tile, so each of the up to value bindings clears every
				// activatable tile.
				for (HexTile each : board.getAllHexes()) {
					if (board.isActivatable(each)) each.clearKind();
				}
				break;
			}
			default:
				break;
		}
	}
}
