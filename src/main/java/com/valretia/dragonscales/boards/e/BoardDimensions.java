/*
 * Holds the board tile's measurements as static floats, all derived from unitSize. The static
 * block computes them for the default of 62. setUnitSize recomputes them and then refreshes
 * PieceActor's cached sizes, which are built from these values.
 */
package com.valretia.dragonscales.boards.e;

public class BoardDimensions {
    public static float
            unitSize = 62.0f,
            tileHeight, halfTileHeight,
            sideWidth,
            totalWidth, totalHeight,
            halfUnitSize;

    static {
        // With unitSize 62: tileHeight ≈ 114.0, sideWidth ≈ 35.0, halfTileHeight ≈ 57.0,
        // halfUnitSize 31, totalWidth ≈ 132.0.
        BoardDimensions.tileHeight = BoardDimensions.unitSize / 0.5439f;
        BoardDimensions.sideWidth = BoardDimensions.unitSize * 0.5645f;
        BoardDimensions.halfTileHeight = BoardDimensions.tileHeight / 2.0f;
        BoardDimensions.halfUnitSize = BoardDimensions.unitSize / 2.0f;
        BoardDimensions.totalWidth = BoardDimensions.unitSize + BoardDimensions.sideWidth * 2.0f;
        BoardDimensions.totalHeight = BoardDimensions.tileHeight;
    }

    private static void recalculate() {
        BoardDimensions.tileHeight = BoardDimensions.unitSize / 0.5439f;
        BoardDimensions.sideWidth = BoardDimensions.unitSize * 0.5645f;
        BoardDimensions.halfTileHeight = BoardDimensions.tileHeight / 2.0f;
        BoardDimensions.halfUnitSize = BoardDimensions.unitSize / 2.0f;
        BoardDimensions.totalWidth = BoardDimensions.unitSize + BoardDimensions.sideWidth * 2.0f;
        BoardDimensions.totalHeight = BoardDimensions.tileHeight;

        // Must come after the fields above, because recalculateScales reads totalWidth and
        // totalHeight.
        PieceActor.recalculateScales();
    }

    public static void setUnitSize(final float size) {
        BoardDimensions.unitSize = size;
        BoardDimensions.recalculate();
    }
}
