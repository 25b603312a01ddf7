/*
 * Tracks a capture goal: a list of target cells and the subset of them that has been played so
 * far. play records matches by row and column, reached compares the two list sizes, and
 * getProgress and getFormatedProgress derive their values from the same sizes. isCompatibleTarget
 * accepts only late tiles on a target cell whose kind matches scaleKind, with ANY matching every
 * kind. targetChanged moves a target in both lists, and copy overwrites this goal's state from
 * another goal of the same kind.
 */
package com.valretia.dragonscales.boards;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.valretia.osiki.extra.Pair;

public class GoalCapture implements Goal {
    
    /**
     * coordinates holds the target cells as (row, col); occupiedCoordinates holds separate pairs
     * for targets already played, each added at most once by play.
     */
    final Array<Pair<Integer, Integer>> coordinates = new Array<>();
    final Array<Pair<Integer, Integer>> occupiedCoordinates = new Array<>();
    final ScaleKind scaleKind;
    
    /**
     * Leaves both lists empty with kind NONE.
     */
    private GoalCapture() {
        super();
        this.scaleKind = ScaleKind.NONE;
    }
    
    /**
     * Builds new pairs for both lists, so a later targetChanged or copy on one goal leaves the
     * other untouched.
     */
    public GoalCapture(GoalCapture goal) {
        this(goal.scaleKind);

        for(int i = 0; i < goal.coordinates.size; i++) {
            this.coordinates.add(new Pair<>(goal.coordinates.get(i).getFirst(), goal.coordinates.get(i).getSecond()));
        }

        for(int i = 0; i < goal.occupiedCoordinates.size; i++) {
            this.occupiedCoordinates.add(new Pair<>(goal.occupiedCoordinates.get(i).getFirst(), goal.occupiedCoordinates.get(i).getSecond()));
        }
    }

    public GoalCapture(ScaleKind scaleKind) {
        this.scaleKind = scaleKind;
    }
    
    /**
     * Linear scan that matches when both the row and the column agree.
     */
    private boolean containsCoordinate(Array<Pair<Integer, Integer>> coords, Pair<Integer, Integer> coord) {
        for(Pair<Integer, Integer> pair : coords) {
            if (pair.getFirst() == coord.getFirst() && pair.getSecond() == coord.getSecond()) {
                return true;
            }
        }
        
        return false;
    }

    /**
     * Ignores a cell that is already a target and returns this for chaining.
     */
    public GoalCapture at(int row, int col) {
        Pair<Integer, Integer> coord = new Pair<>(row, col);
        
        if(!containsCoordinate(coordinates, coord)) {
            coordinates.add(coord);
        }
        return this;
    }

    @Override
    public void copy(Goal goal) {
        // Both goals must report CAPTURE; otherwise the call logs and changes nothing.
        if (this.getKind() != goal.getKind()) {
            Gdx.app.log("BoardGoalCapture", "copy/1 failed: goal kind mismatch.");
            return;
        }

        GoalCapture cast = (GoalCapture) goal;
        
        // Targets are overwritten in place by index instead of being rebuilt, so the sizes must
        // agree; on a mismatch the call logs and leaves both lists unchanged.
        if(this.coordinates.size != cast.coordinates.size) {
            Gdx.app.log("BoardGoalCapture", "copy/1 failed: coordinates size mismatch.");
            return;
        }
        
        for(int i = 0; i < this.coordinates.size; i++) {
            this.coordinates.get(i).set(cast.coordinates.get(i).getFirst(), cast.coordinates.get(i).getSecond());
        }
        
        // Occupied cells are replaced completely with new pairs rather than merged.
        this.occupiedCoordinates.clear();
        
        for(int i = 0; i < cast.occupiedCoordinates.size; i++) {
            this.occupiedCoordinates.add(new Pair<>(cast.occupiedCoordinates.get(i).getFirst(), cast.occupiedCoordinates.get(i).getSecond()));
        }
    }

    @Override
    public int getCollectedScales() {
        return occupiedCoordinates.size;
    }

    @Override
    public String getFormatedProgress() {
        return String.format("%d/%d", occupiedCoordinates.size, coordinates.size);
    }

    @Override
    public GoalKind getKind() {
        return GoalKind.CAPTURE;
    }

    @Override
    public float getProgress() {
        // With 2 of 5 targets occupied the result is 2 / 5 = 0.4; the result is capped at 1.
        return Math.min(1.0f * occupiedCoordinates.size / coordinates.size, 1.0f);
    }

    public int getRequiredScaleCount() {
        return coordinates.size;
    }
    
    public ScaleKind getScaleKind() {
        return scaleKind;
    }

    @Override
    public void hexagonConquered(HexTile tile) {
    }
    
    public boolean isCaptureCoordinate(int row, int col) {
        for (Pair<Integer, Integer> coord : coordinates) {
            if (coord.getFirst() == row && coord.getSecond() == col) {
                return true;
            }
        }
        
        return false;
    }
    
    @Override
    public boolean isCompatibleTarget(HexTile target) {
        // Only a late tile standing on a target cell qualifies; ANY skips the kind check.
        if (target.isLate() && isCaptureCoordinate(target.getRow(), target.getCol())) {
            return (ScaleKind.ANY == this.scaleKind) ? true : target.getKind() == this.scaleKind;
        }
        
        return false;
    }
    
    @Override
    public void play(HexTile tile) {
        // Matches on the tile's public row and col fields, not on its kind or state, and stores a
        // copy of the pair so targetChanged updates each list on its own.
        for (Pair<Integer, Integer> coord : coordinates) {
            if (coord.getFirst() == tile.row && coord.getSecond() == tile.col) {
                if (!containsCoordinate(occupiedCoordinates, coord)) {
                    occupiedCoordinates.add(new Pair<>(coord.getFirst(), coord.getSecond()));
                }
            }
        }
    }

    @Override
    public void play(BoardSnapshots boardHistory) {
        // Applies the same position-only match to every tile in flatTiles. The duplicate check
        // keeps repeated tiles or earlier plays from being counted twice.
        for (HexTile tile : boardHistory.flatTiles) {
            for (Pair<Integer, Integer> coord : coordinates) {
                if (coord.getFirst() == tile.row && coord.getSecond() == tile.col) {
                    if (!containsCoordinate(occupiedCoordinates, coord)) {
                        occupiedCoordinates.add(new Pair<>(coord.getFirst(), coord.getSecond()));
                    }
                }
            }
        }
    }

    @Override
    public boolean reached() {
        // Reached once every target has a matching occupied entry.
        return occupiedCoordinates.size == coordinates.size;
    }
    
    // Values are read as consecutive coordinate pairs; a trailing odd value is ignored.
    public GoalCapture setCells(Integer... cells) {
        // setCells(1, 2, 3, 4) adds (1, 2) and (3, 4); unlike at, a pair that is already a target
        // is added again.
        int first = 0;
        boolean pair = false;
        Pair<Integer, Integer> coord; 
        
        for (int i = 0; i < cells.length; i++) {
        
            if (pair == false) {
                first = cells[i];
                pair = true;
            } else {
                coord = new Pair<>(first, cells[i]);
                coordinates.add(coord);
                pair = false;
            }
            
        }
        
        return this;
    }

    @Override
    public void targetChanged(int fromRow, int fromCol, int toRow, int toCol) {
        // Rewrites matching pairs in both lists, so a moved target keeps its occupied status at
        // its new position.
        for (Pair<Integer, Integer> coord : coordinates) {
            if (coord.getFirst() == fromRow && coord.getSecond() == fromCol) {
                coord.set(toRow, toCol);
            }
        }
        
        for (Pair<Integer, Integer> coord : occupiedCoordinates) {
            if (coord.getFirst() == fromRow && coord.getSecond() == fromCol) {
                coord.set(toRow, toCol);
            }
        }
    }
}
