/*
 * Builds sets of scale cells, each a kind at a row and column. The tile-array constructors pick up
 * to capacity distinct random tiles and give each a random kind from the varargs list; the second
 * first drops positions held by another set.
 */
package com.valretia.dragonscales.boards;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;

public class ScaleSet {
	
	protected final Array<ScaleCell> scales;
	public static final ScaleSet EMPTY = new ScaleSet();

	public ScaleSet() {
		scales = new Array<ScaleCell>();
	}

	
	
	public ScaleSet(Array<HexTile> from, int capacity, ScaleKind...fromKinds ) {
		
		scales = new Array<ScaleCell>(capacity);

		// Shuffled indices give a random subset with no tile used twice: 10 tiles and capacity 4
		// give 4 distinct tiles.
		Array<Integer> indices = new Array<Integer>(capacity);
		
		for(int i = 0; i < from.size; i++)
		{
			indices.add(i);
		}
		indices.shuffle();


		for(int i = 0, maxdx = Math.min(capacity, from.size); i < maxdx; i++){
			HexTile t = from.get(indices.get(i));
			addFromSet(t.row, t.col, fromKinds);
		}
		
	}
	

	
	public ScaleSet(Array<HexTile> from, ScaleSet exclude, int capacity, ScaleKind...fromKinds ) {
		
		scales = new Array<ScaleCell>(capacity);
		
		Array<Integer> indices = new Array<Integer>(capacity);
		
		for(int i = 0; i < from.size; i++)
		{
			// Exclusion is by row and column, so another HexTile at the same position is still
			// skipped.
			if(!exclude.contains(from.get(i).getRow(), from.get(i).getCol())){
				indices.add(i);
			}
		}
		
		indices.shuffle();
		
		// Bounded by the surviving indices: 10 tiles, 7 excluded and capacity 5 give 3 cells.
		for(int i = 0, maxdx = Math.min(capacity, indices.size); i < maxdx; i++){
			HexTile t = from.get(indices.get(i));
			addFromSet(t.row, t.col, fromKinds);
		}
		
	}
	
	
	/**
	 * from must hold at least one kind; three kinds give each a one-in-three chance.
	 */
	public static ScaleKind randomScale(ScaleKind...from){
		// MathUtils.random(int) is inclusive of its upper bound
		return from[MathUtils.random(from.length - 1)];
	}


	public ScaleSet add(int row, int col, ScaleKind scale) {
		scales.add(new ScaleCell(scale, row, col));
		return this;
	}

	
	public ScaleSet addFromSet(int row, int col, ScaleKind...from) {
		scales.add(new ScaleCell(randomScale(from), row, col));
		return this;
	}


	public boolean contains(int row, int col) {
		
		for(ScaleCell s : scales){
			if(row == s.row && col == s.col)
			return true;
		}
		return false;
	}



	public boolean contains(int row, int col, ScaleKind kind) {
		for(ScaleCell s : scales){
			if(row == s.row && col == s.col && kind == s.kind)
				return true;
		}
		return false;
	}
	
	
	/**
	 * @return returns true if this scale set has no scales.
	 */
	public boolean isEmpty(){
		return scales.size == 0;
	}
	

}
