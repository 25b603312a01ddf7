package com.valretia.dragonscales.boards;

import com.badlogic.gdx.utils.Array;

/**
 * Keeps each snapshot as its own list plus every tile flattened in insertion order. A tile in
 * several snapshots appears several times in flatTiles.
 */
public class BoardSnapshots {
	
	
	protected final Array<Array<HexTile>> snapshots;
	protected final Array<HexTile> flatTiles;
	
	public BoardSnapshots() {
		snapshots = new Array<Array<HexTile>>();
		flatTiles = new Array<HexTile>();
	}


	/**
	 * @return the flatTiles
	 */
	public Array<HexTile> getFlatTiles() {
		return flatTiles;
	}


	public void clear() {
		snapshots.clear();
		flatTiles.clear();
	}


	/**
	 * @param tiles
	 */
	public void addSnapshot(Array<HexTile> tiles){
		
		//add a copy to snapshots.
		Array<HexTile> snapshot = new Array<HexTile>(tiles);
		// The new Array copies only the references, so later changes to tiles still show here.
		snapshots.add(snapshot);
		
		//then add its contents to flat tiles...
		for(HexTile t : tiles){
			flatTiles.add(t);
		}
		
	}


	public boolean hasNoSnapshots() {
		return snapshots.size == 0;
	}


	/**
	 * @return the snapshots
	 */
	public Array<Array<HexTile>> getSnapshots() {
		return snapshots;
	}



}
