/*
 * Tracks a cover goal: a list of target cells and the subset of them that has been played. It
 * works like the capture goal, but it has no scale kind, and isCompatibleTarget accepts only
 * enabling tiles standing on a target cell. play and the snapshot overload record occupied cells
 * by position, reached and the progress methods compare list sizes, and targetChanged and copy
 * keep both lists in step.
 */
package com.valretia.dragonscales.boards;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.valretia.osiki.extra.Pair;

public class GoalCover implements Goal {
    
    /**
     * coordinates holds the target cells; occupiedCoordinates holds separate pairs for targets
     * already played, with no duplicates.
     */
    final Array<Pair<Integer, Integer>> coordinates;
    final Array<Pair<Integer, Integer>> occupiedCoordinates;
    
    public GoalCover() {
        super();
        
        this.coordinates = new Array<>(); 
        this.occupiedCoordinates = new Array<>();
    }
    
    /**
     * Builds new pairs for every entry, so the two goals share no mutable pair.
     */
    public GoalCover(GoalCover boardGoalCover) {
        super();
        
        this.coordinates = new Array<>(); 
        this.occupiedCoordinates = new Array<>();
        
        for(int i = 0; i < boardGoalCover.coordinates.size; i++) {
            this.coordinates.add(new Pair<>(boardGoalCover.coordinates.get(i).getFirst(), boardGoalCover.coordinates.get(i).getSecond()));
        }
        
        for(int i = 0; i < boardGoalCover.occupiedCoordinates.size; i++) {
            this.occupiedCoordinates.add(new Pair<>(boardGoalCover.occupiedCoordinates.get(i).getFirst(), boardGoalCover.occupiedCoordinates.get(i).getSecond()));
        }
    }
    
    /**
     * Linear scan that matches when both row and column agree.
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
     * Stores a new pair for the target, skips a cell that is already present, and returns this for
     * chaining.
     */
    public GoalCover at(int row, int col) {
        Pair<Integer, Integer> coord = new Pair<>(row, col);
        
        if(!containsCoordinate(coordinates, coord)) {
            coordinates.add(new Pair<>(row, col));
        }
        
        return this;
    }
    
    @Override
    public void copy(Goal goal) {
        // Both goals must report COVER; otherwise the call logs and does nothing.
        if (this.getKind() != goal.getKind()) {
            Gdx.app.log("BoardGoalCapture", "copy/1 failed: goal kind mismatch.");
            return;
        }

        GoalCover cast = (GoalCover) goal;
        
        // Targets are overwritten by index, so the sizes must match; on a mismatch the call logs
        // and leaves this goal unchanged.
        if(this.coordinates.size != cast.coordinates.size) {
            Gdx.app.log("BoardGoalCover", "copy/1 failed: coordinates size mismatch.");
            return;
        }
        
        for(int i = 0; i < this.coordinates.size; i++) {
            this.coordinates.get(i).set(cast.coordinates.get(i).getFirst(), cast.coordinates.get(i).getSecond());
        }
        
        // The occupied list is rebuilt from the source with new pairs.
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
        return GoalKind.COVER;
    }

    @Override
    public float getProgress() {
        // With 3 of 4 targets covered the result is 0.75, capped at 1.
        return Math.min(1.0f * occupiedCoordinates.size / coordinates.size, 1.0f);
    }

    public int getRequiredScaleCount() {
        return coordinates.size;
    }
    
    @Override
    public void hexagonConquered(HexTile tile) {
    }
    
    @Override
    public boolean isCompatibleTarget(HexTile target) {
        // Accepts a tile of any kind, provided it is enabling and stands on a target cell.
        return isCoverCoordinate(target.getRow(), target.getCol()) && target.isEnabling();
    }
    
    public boolean isCoverCoordinate(int row, int col) {
        for (Pair<Integer, Integer> coord : coordinates) {
            if (coord.getFirst() == row && coord.getSecond() == col) {
                return true;
            }
        }
        
        return false;
    }
    
    @Override
    public void play(HexTile tile) {
        // Matches only on the tile's row and col fields. A covered target is stored once, as its
        // own pair.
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
        // Checks every tile in flatTiles against every target by position; the duplicate check
        // stops repeated tiles from being counted twice.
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
        // True once the occupied list is as long as the target list.
        return occupiedCoordinates.size == coordinates.size;
    }
    
    // Values are read as consecutive coordinate pairs; a trailing odd value is ignored.
    public GoalCover setCells(Integer... cells) {
        // setCells(0, 2, 4, 6) adds (0, 2) and (4, 6); unlike at, pairs that are already targets
        // are added again.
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
        // Moves matching pairs in both lists, so coverage follows the target to its new cell.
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
