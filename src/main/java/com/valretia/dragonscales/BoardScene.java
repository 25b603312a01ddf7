package com.valretia.dragonscales;

/**
 * Scene info for an ordinary board. The scene name is either given up front or derived later from
 * the board number.
 */
public class BoardScene implements SceneInfo {
    final String baseSceneName;
    int boardNumber;
    String cidiSceneName;
    final int levelNumber;
    String sceneName;

    /**
     * Leaves sceneName null until setBoardNumber derives it.
     */
    public BoardScene(int levelNumber) {
        this.baseSceneName = "SceneBoard";
        this.sceneName = null;
        this.cidiSceneName = "";
        this.levelNumber = levelNumber;
    }

    public BoardScene(int levelNumber, String sceneName) {
        this.baseSceneName = "SceneBoard";
        this.sceneName = null;
        this.cidiSceneName = "";
        this.sceneName = sceneName;
        this.levelNumber = levelNumber;
    }

    public static BoardScene create(int levelNumber) {
        return new BoardScene(levelNumber);
    }

    public static BoardScene createWithScene(int levelNumber, String sceneName) {
        return new BoardScene(levelNumber, sceneName);
    }

    public static BoardScene createWithScenes(int levelNumber, String sceneName, String cidiSceneName) {
        BoardScene boardScene = new BoardScene(levelNumber, sceneName);
        boardScene.setCidiSceneName(cidiSceneName);
        return boardScene;
    }

    private void setCidiSceneName(String cidiSceneName) {
        this.cidiSceneName = cidiSceneName;
    }

    /**
     * Uses the derived scene name and attaches the given Cidi scene.
     */
    public static BoardScene createWithCidiScene(int levelNumber, String cidiSceneName) {
        BoardScene boardScene = new BoardScene(levelNumber);
        boardScene.setCidiSceneName(cidiSceneName);
        return boardScene;
    }

    @Override
    public int getLevelNumber() {
        return this.levelNumber;
    }

    @Override
    public String getSceneName() {
        // Null for number-only scenes until setBoardNumber has run.
        return sceneName;
    }

    public void setBoardNumber(int n) {
        this.boardNumber = n;
        // Without an explicit scene name, the board number picks the scene
        if (this.sceneName == null) {
            // For example, board 7 gives SceneBoard7. Only the first call sets the name; later
            // calls change boardNumber alone.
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
