/*
 * Describes one board level as scene info: its level number, the scene to load for it and an
 * optional second (cidi) scene. The static factories decide which names are given. An empty cidi
 * name means there is none, and hasCidiScene reports exactly that. When no scene name is given,
 * getSceneName returns null until setBoardNumber derives a name from the board number.
 */
package com.valretia.dragonscales;

public class BoardLevel implements SceneInfo {
    final String baseSceneName;
    int boardNumber;
    String cidiSceneName;
    final int levelNumber;
    /**
     * Null until it is given to a constructor or derived by setBoardNumber.
     */
    String sceneName;

    public BoardLevel(int levelNumber) {
        this.baseSceneName = "SceneBoard";
        this.sceneName = null;
        this.cidiSceneName = "";
        this.levelNumber = levelNumber;
    }

    public BoardLevel(int levelNumber, String sceneName) {
        this.baseSceneName = "SceneBoard";
        this.sceneName = null;
        this.cidiSceneName = "";
        this.sceneName = sceneName;
        this.levelNumber = levelNumber;
    }

    public static BoardLevel create(int levelNumber) {
        return new BoardLevel(levelNumber);
    }

    public static BoardLevel createWithScene(int levelNumber, String sceneName) {
        return new BoardLevel(levelNumber, sceneName);
    }

    public static BoardLevel createWithScenes(int levelNumber, String sceneName, String cidiSceneName) {
        BoardLevel boardScene = new BoardLevel(levelNumber, sceneName);
        boardScene.setCidiSceneName(cidiSceneName);
        return boardScene;
    }

    /**
     * Private, so a cidi name can only be set through createWithScenes or createWithCidiScene.
     */
    private void setCidiSceneName(String cidiSceneName) {
        this.cidiSceneName = cidiSceneName;
    }

    public static BoardLevel createWithCidiScene(int levelNumber, String cidiSceneName) {
        BoardLevel boardScene = new BoardLevel(levelNumber);
        boardScene.setCidiSceneName(cidiSceneName);
        return boardScene;
    }

    @Override
    public int getLevelNumber() {
        return this.levelNumber;
    }

    @Override
    public String getSceneName() {
        return sceneName;
    }

    public void setBoardNumber(int n) {
        this.boardNumber = n;
        // Without an explicit scene name, the board number picks the scene
        if (this.sceneName == null) {
            // For example, board number 3 gives "SceneBoard3". Once a name is set, later calls
            // keep it and change only boardNumber.
            this.sceneName = String.format("%s%d", baseSceneName , n);
        }
    }

    @Override
    public boolean hasCidiScene() {
        return !cidiSceneName.equals("");
    }

    @Override
    public String getCidiSceneName() {
        return cidiSceneName;
    }
}
