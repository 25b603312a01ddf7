/*
 * Both methods return their input unchanged, since each multiplies by one.
 */
package com.valretia.dragonscales.scenes.extra;

public class SceneScaling {

    public static float scaleX(float value) {
        return value * 1.0f;
    }

    public static float scaleY(float value) {
        return value * 1.0f;
    }
}
