/*
 * Holds a minimum pattern length and checks whether a tile list meets it, with constants for 3 and
 * 4.
 */
package com.valretia.dragonscales.boards;

import com.badlogic.gdx.utils.Array;

public class MinSize {
    
    public final static MinSize THREE = new MinSize(3);

    public final static MinSize FOUR = new MinSize(4);
    
    public final int length;
    
    private MinSize() {
        this.length = 0;
    }
    
    public MinSize(int length) {
        this.length = length;
    }
    
    /**
     * A list of exactly length tiles passes; for example, THREE accepts 3 tiles and rejects 2.
     */
    public boolean isValid(Array<HexTile> patternTiles) {
        return patternTiles.size >= length;
    }
    
    @Override
    public String toString() {
        return String.valueOf(length);
    }
    
}
