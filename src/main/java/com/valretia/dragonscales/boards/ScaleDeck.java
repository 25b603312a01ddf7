/*
 * Deals a shuffled sequence of distinct scale kinds and moves a cursor through it as scales are
 * drawn or cancelled, sending the view a DeckAction after each step. generate reshuffles unless
 * the deck is frozen, while fillFixed loads a given sequence either way; both reset the cursor and
 * bump generation.
 */
package com.valretia.dragonscales.boards;

import com.badlogic.gdx.utils.Array;
import com.valretia.dragonscales.views.ViewAgent;

import java.util.EnumSet;

public class ScaleDeck extends ViewAgent<DeckAction> {

	
	protected final Array<ScaleCell> slots;
	protected final int capacity;
	protected int cursor;
	protected final ScaleKind[] kinds;
	protected final Array<ScaleKind> kindPool;
	protected int generation;
	boolean frozen;
	
	/**
	 * With capacity 0 this deck is full at once and currentKind is always NONE.
	 */
	public static ScaleDeck EMPTY = new ScaleDeck(0, EnumSet.noneOf(ScaleKind.class));
	
	public HexTile pendingTile;
	public int pendingX;
	public int pendingY;
	
	public ScaleDeck(int capacity, EnumSet<ScaleKind> kinds) {
		frozen = false;
		pendingTile = null;
		pendingX = 0;
		pendingY = 0;
		// A deal uses each kind at most once, so asking for 5 slots with 3 kinds gives capacity 3.
		this.capacity = Math.min(capacity, kinds.size());
		kindPool = new Array<ScaleKind>(kinds.size());
		for(ScaleKind k : kinds){
			kindPool.add(k);
		}
		this.kinds = new ScaleKind[this.capacity];
		cursor = 0;
		slots = new Array<ScaleCell>(this.capacity);
		for(int i = 0; i < this.capacity; i++){
			slots.add(new ScaleCell(ScaleKind.NONE,0,0));
		}
		generate();
	}


	/**
	 * With advance, keeps cursor within 0..capacity, so extra cancels or draws have no effect.
	 */
	private void decrementCursor(){
		cursor--;
		if(cursor < 0)
			cursor = 0;
	}
	
	private void advance(){
		cursor++;
		if(cursor > capacity)
			cursor = capacity;
	}


	public int getCursor(){
		return cursor;
	}
	
	public ScaleKind currentKind(){
		// Cursor equal to capacity means every kind was drawn, so NONE is returned instead of
		// reading past the array.
		return (cursor < capacity)?kinds[cursor]:ScaleKind.NONE;
	}


	public ScaleKind kindAt(int i) {
		return (i < capacity)?kinds[i]:ScaleKind.NONE;
	}


	public void drawNext() {
		advance();
		notifyView(DeckAction.PLAY);
		
	}


	/**
	 * @param fixedKinds
	 */
	public void fillFixed(Array<ScaleKind> fixedKinds) {

		// Reads the first capacity entries, so fixedKinds must hold at least that many.
		for(int i = 0; i < capacity; i++){
			kinds[i] = fixedKinds.get(i);
		}
		cursor = 0;
		generation++;
		notifyView(DeckAction.GENERATE_FIXED);
	}


	public void setPending(HexTile hexagonTile, int x, int y) {
		pendingTile = hexagonTile;
		pendingX = x;
		pendingY = y;
		notifyView(DeckAction.FLY_BACK_SFX);
		
	}


	public void setFrozen(boolean b) {
		frozen = b;
		
	}


	/**
	 * Lets generate shuffle again.
	 */
	public void unlock() {
		setFrozen(false);
	}


	/**
	 * Lets generate shuffle again and deals a new shuffled sequence at once.
	 */
	public void unlockAll() {
		setFrozen(false);
		generate();
	}


	public boolean isAtStart() {
		return cursor == 0;
	}


	/**
	 * @return the kinds
	 */
	public ScaleKind[] getKinds() {
		return kinds;
	}


	public void cancelAll() {
		cursor = 0;
		notifyView(DeckAction.CANCEL_ALL);
		
	}


	/**
	 * @return the capacity
	 */
	public int getCapacity() {
		return capacity;
	}


	public void cancelDraw() {
		decrementCursor();
		notifyView(DeckAction.CANCEL);
	}


	public boolean isFull() {
		return cursor >= capacity;
	}


	public void generate() {
		if(frozen)
			return;
		
		// The pool is never smaller than capacity, so the first capacity shuffled kinds exist and
		// never repeat.
		kindPool.shuffle();
		for(int i = 0; i < capacity; i++){
			kinds[i] = kindPool.get(i);
		}
		cursor = 0;
		generation++;
		notifyView(DeckAction.GENERATE);
	}
	

	
}
