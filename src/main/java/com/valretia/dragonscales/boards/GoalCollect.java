/*
 * Counts scales toward a collect goal of requiredCount scales of one kind, or of any kind when
 * scaleKind is ANY. Tiles are counted through hexagonConquered, play(HexTile) or a bulk play over
 * a snapshot, and only tiles that are neither enabling nor late count. reached, getProgress and
 * getFormatedProgress all read the same running count.
 */
package com.valretia.dragonscales.boards;

import com.badlogic.gdx.Gdx;

public class GoalCollect implements Goal {
    
    final ScaleKind scaleKind;
    final int requiredCount;
    /**
     * The running total, the only state that copy transfers.
     */
    int count;

    private GoalCollect() {
        super();
        
        this.scaleKind = ScaleKind.NONE;
        this.requiredCount = 0;
    }
    
    public GoalCollect(GoalCollect goal) {
        // Carries over the current count as well as the kind and the target.
        this(goal.scaleKind, goal.requiredCount, goal.count);
    }
    
    public GoalCollect(ScaleKind scaleKind, int count) {
        this.scaleKind = scaleKind;
        this.requiredCount = count;
        this.count = 0;
    }
    
    public GoalCollect(ScaleKind scaleKind, int requiredCount, int count) {
        this.scaleKind = scaleKind;
        this.requiredCount = requiredCount;
        this.count = count;
    }

    @Override
    public void copy(Goal goal) {
        if (this.getKind() != goal.getKind()) {
            Gdx.app.log("BoardGoalCollect", "copy/1 failed: goal kind mismatch.");
            return;
        }
        
        // Only count is copied because the kind and requiredCount are final; the cast is safe
        // after the kind check.
        this.count = ((GoalCollect) goal).count;
    }

    @Override
    public int getCollectedScales() {
        return this.count;
    }

    @Override
    public String getFormatedProgress() {
        return String.format("%d/%d", this.count, this.requiredCount);
    }

    @Override
    public GoalKind getKind() {
        return GoalKind.COLLECT;
    }

    @Override
    public float getProgress() {
        // With 3 of 10 collected the result is 0.3; with 12 of 10 the cap gives 1.
        return Math.min(1.0f * this.count / this.requiredCount, 1.0f);
    }
    
    public int getRequiredScaleCount() {
        return this.requiredCount;
    }
    
    public ScaleKind getScaleKind() {
        return this.scaleKind;
    }

    @Override
    public void hexagonConquered(HexTile tile) {
        // With a specific kind, the tile must also match that kind; ANY accepts any kind.
        if (this.scaleKind != ScaleKind.ANY) {
            if (!tile.isEnabling() && !tile.isLate() && tile.getKind() == this.scaleKind) {
                this.count++;
            }
        } else {
            if (!tile.isEnabling() && !tile.isLate()) {
                this.count++;
            } 
        }
    }

    @Override
    public boolean isCompatibleTarget(HexTile target) {
        if (!target.isLate() && !target.isEnabling()) {
            return (ScaleKind.ANY == this.scaleKind) ? true : target.getKind() == this.scaleKind;
        }
        
        return false;
    }
    
    @Override
    public void play(HexTile tile) {
        if (this.scaleKind != ScaleKind.ANY) {
            if (!tile.isEnabling() && !tile.isLate() && tile.getKind() == this.scaleKind) {
                this.count++;
            }
        } else {
            // With ANY, play also requires tile.hasKind(), which hexagonConquered and the snapshot
            // overload do not check.
            if (tile.hasKind() && !tile.isEnabling() && !tile.isLate()) {
                this.count++;
            } 
        }
    }

    @Override
    public void play(BoardSnapshots boardHistory) {
        // Adds to the current count without resetting it first, once for each qualifying tile in
        // flatTiles.
        if (this.scaleKind != ScaleKind.ANY) {
            for (HexTile tile : boardHistory.flatTiles) {
                if (!tile.isEnabling() && !tile.isLate() && tile.getKind() == this.scaleKind) {
                    this.count++;
                }
            }
        } else {
            for (HexTile tile : boardHistory.flatTiles) {
                if (!tile.isEnabling() && !tile.isLate()) {
                    this.count++;
                }
            }
        }
    }

    @Override
    public boolean reached() {
        // Uses >= so that collecting more than required still counts as reached.
        return this.count >= this.requiredCount;
    }

    @Override
    public void targetChanged(int fromRow, int fromCol, int toRow, int toCol) {}
}
