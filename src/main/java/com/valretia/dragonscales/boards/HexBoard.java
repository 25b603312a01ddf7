/*
 * Builds the tile array of a hex board from a BoardLayout, where each flat index maps to a row and
 * column in row-major order. Slots whose row and column parity differ hold null, and activeCells
 * lists the non-null tiles in index order.
 */
package com.valretia.dragonscales.boards;

import com.badlogic.gdx.utils.Array;

public class HexBoard {
    
    /**
     * cells has one slot per layout cell, with null in the gaps; activeCells is derived from it
     * and is rebuilt only by refreshActiveCells.
     */
    protected final Array<HexTile> cells;
    protected final Array<HexTile> activeCells;
    protected final BoardLayout grid;

    public HexBoard(BoardLayout grid) {
        this.cells = new Array<>();
        this.activeCells = new Array<>();
        this.grid = grid;
        
        initCells(grid);
    }

    public int cellCount() {
        return this.cells.size;
    }

    public Array<HexTile> getActiveCells() {
        return this.activeCells;
    }

    public HexTile getCell(int index) {
        // An index at or beyond the size returns HexTile.DEFAULT instead of a tile.
        return (index < this.cells.size) ? this.cells.get(index) : HexTile.DEFAULT;
    }

    public void refreshActiveCells() {
        this.activeCells.clear();
        
        for(HexTile tile : cells) {
            if(tile != null) {
                this.activeCells.add(tile);
            }
        }
    }

    /**
     * Does not update activeCells; call refreshActiveCells after replacing or clearing slots.
     */
    public void setCell(int index, HexTile tile) {
        this.cells.set(index, tile);
    }

    public void initCells(BoardLayout grid) {
        // Clears and refills the slots. With 3 columns, index 4 is (1, 1) and gets a tile, while
        // index 1 is (0, 1) and stays null.
        this.cells.ensureCapacity(grid.size());
        this.cells.clear();
        
        for(int index = 0; index < grid.size(); index++) {
            int row = index / grid.cols;
            int col = index % grid.cols;
            
            // Cells whose row and column parity differ are not part of the hex grid.
            if (((row % 2) == 0 && (col % 2) == 1) || ((row % 2) == 1 && (col % 2) == 0)) {
                this.cells.add(null);
            } else {
                HexTile tile = new HexTile(index, row, col);
                this.cells.add(tile);
                
                // A disabled cell still gets a tile, marked as not placed, so it remains in
                // activeCells.
                if(grid.disabled[index]) {
                    tile.setPlaced(false);
                }
            }
        }
        
        refreshActiveCells();
    }
    
}
