/*
 * Lists the chapter finale battles as fixed scene info. Each constant names its battle scene and
 * the level number it sits at, and most also name a cidi scene shown with it. BATTLE_5 and
 * BATTLE_9 are built without a cidi name, so they keep the empty default and hasCidiScene is false
 * for them.
 */
package com.valretia.dragonscales;

import com.valretia.dragonscales.boards.a.BattleLimits;

public enum ChapterFinale implements SceneInfo {
    TUTORIAL_1("SceneBoardBattleTutorial1", 1, "SceneCidi1e"),
    TUTORIAL_2("SceneBoardBattleTutorial2", 3, "SceneCidi2d"),
    BATTLE_3("SceneBoardBattle3", 4, "SceneCidi3c"),
    BATTLE_4("SceneBoardBattle4", 6, "SceneCidi4g"),
    BATTLE_5("SceneBoardBattle5", 8),
    BATTLE_6("SceneBoardBattle6", 9, "SceneCidi6d"),
    BATTLE_7("SceneBoardBattle7", 11, "SceneCidi7f"),
    BATTLE_8("SceneBoardBattle8", 12, "SceneCidi8d"),
    BATTLE_9("SceneBoardBattle9", 14),
    TUTORIAL_10("SceneBoardBattleTutorial10", 15, "SceneCidi10d");

    final int slotCount = 15;
    final int startCount = 1;
    String cidiSceneName = "";
    final String sceneName;
    final int slotLimit;
    final int levelNumber;

    ChapterFinale(String sceneName, int levelNumber) {
        this.sceneName = sceneName;
        // slotCount is the constant 15, so slotLimit is 15 for every constant.
        this.slotLimit = slotCount;
        this.levelNumber = levelNumber;
        // The level number must be in the range 1 to BattleLimits.getCount(); this is
        // only checked when assertions are enabled.
        assert levelNumber >= 1;
        assert levelNumber <= BattleLimits.getCount();
    }

    ChapterFinale(String sceneName, int levelNumber, String cidiSceneName) {
        this(sceneName, levelNumber);
        // The two-argument constructor runs first, so its assertions cover these constants too;
        // the given cidi name then replaces the empty default.
        this.cidiSceneName = cidiSceneName;
    }

    @Override
    public int getLevelNumber() {
        return this.levelNumber;
    }

    @Override
    public String getSceneName() {
        return sceneName;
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
