/*
 * Holds a scale kind with its row and column in final fields; the copy constructor reads all three
 * values from another instance.
 */
package com.valretia.dragonscales.boards;

/**
 * A single immutable cell record (kind, row, col).
 */
public class ScaleCell {
    
    public final int col;
    public final ScaleKind kind;
    public final int row;
    
    /**
     * Gives kind NONE at row and column -1.
     */
    private ScaleCell() { 
        this.kind = ScaleKind.NONE;
        this.col = -1;
        this.row = -1; 
    } // prohibited
    
    public ScaleCell(ScaleCell scaleCell) {
        this(scaleCell.kind, scaleCell.row, scaleCell.col);
    }

    public ScaleCell(ScaleKind kind, int row, int col) {
        this.kind = kind;
        this.row = row;
        this.col = col;
    }
    
}
