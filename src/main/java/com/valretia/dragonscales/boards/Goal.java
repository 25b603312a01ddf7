package com.valretia.dragonscales.boards;

public interface  Goal {
    
    /**
     * Takes state from a goal of the same kind; other kinds are ignored.
     */
    void copy(Goal goal);
    
    /**
     * Scales collected so far.
     */
    int getCollectedScales();
    
    /**
     * A preformatted progress string like "7/15".
     */
    String getFormatedProgress();
    
    GoalKind getKind();
    
    /**
     * Progress in 0..1 (collected / required).
     */
    float getProgress();
    
    /**
     * The hexagon has been conquered.
     */
    void hexagonConquered(HexTile hexagon);
    
    boolean isCompatibleTarget(HexTile target);
    
    void play(HexTile hexagon);
    
    void play(BoardSnapshots boardHistory);
    
    boolean reached();
    
    /**
     * Moves any coordinate the goal tracks from one cell to another.
     */
    void targetChanged(int fromRow, int fromCol, int toRow, int toCol);

}
