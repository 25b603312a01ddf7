/*
 * Describes a rectangular grid of rows by cols cells and marks which cells are disabled in one
 * flat row-major boolean array. The mutators return the same instance so calls can be chained, for
 * example new BoardLayout(3, 4).disableRow(0).enableCell(0, 2).
 */
package com.valretia.dragonscales.boards;

public class BoardLayout {
    
    public final int rows;
    public final int cols;
    /**
     * A true entry means the cell is disabled; every cell starts enabled because Java initialises
     * the array to false.
     */
    public final boolean[] disabled;
    
    /**
     * Yields a 0 by 0 layout whose disabled array is null.
     */
    private BoardLayout() {
        this.rows = 0;
        this.cols = 0;
        this.disabled = null;
    } // prohibited
    
    public BoardLayout(int rows, int cols) {
        this.rows = rows;
        this.cols = cols;
        this.disabled = new boolean[rows * cols];
    }
    
    private void setCellEnabled(int row, int col, boolean enabled) {
        // Row-major index: with cols = 4, cell (2, 1) maps to 4 * 2 + 1 = 9.
        disabled[(cols * row + col)] = !enabled;
    }
    
    public BoardLayout disableCell(int row, int col) {
        setCellEnabled(row, col, false);
        
        return this;
    }
    
    public BoardLayout disableCol(int col) {
        for (int i = 0; i < rows; i++) {
            disableCell(i, col);
        }
        
        return this;
    }
    
    public BoardLayout disableRow(int row) {
        for(int i = 0; i < cols; i++) {
            disableCell(row, i);
        }
        
        return this;
    }
    
    public BoardLayout enableCell(int row, int col) {
        setCellEnabled(row, col, true);
        
        return this;
    }
    
    public final int size() {
        return rows * cols;
    }
    
}
