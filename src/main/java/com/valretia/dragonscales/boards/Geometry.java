/*
 * Provides 2D point-in-triangle testing built on the sign of a cross product.
 */
package com.valretia.dragonscales.boards;

public class Geometry {
    
    public static float cross(float x1, float y1, float x2, float y2, float x3, float y3) {
        return (x1 - x3) * (y2 - y3) - (x2 - x3) * (y1 - y3);
    }

    /**
     * The point is inside when all three edge tests share a sign, so either winding works; for
     * triangle (0,0),(4,0),(0,4) and point (1,1) the crosses are 4, 8 and 4.
     */
    public static boolean isInsideTriangle(float x, float y, float x1, float y1, float x2, float y2, float x3, float y3) {
        boolean b1 = cross(x, y, x1, y1, x2, y2) < 0.0f;
        boolean b2 = cross(x, y, x2, y2, x3, y3) < 0.0f;
        boolean b3 = cross(x, y, x3, y3, x1, y1) < 0.0f;

        return ((b1 == b2) && (b2 == b3));
    }
    
}
