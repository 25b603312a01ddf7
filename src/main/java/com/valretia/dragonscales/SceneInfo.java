/*
 * Read-only view of a scene's level, name and optional cidi scene.
 */
package com.valretia.dragonscales;

public interface SceneInfo {
    public int getLevelNumber();
    public String getSceneName();
    public boolean hasCidiScene();
    public String getCidiSceneName();
}
