/*
 * Ten battle scenes, each with a scene name, a level number and an optional cidi scene name, read
 * through SceneInfo. The one-argument constructor builds the name from the level, so BATTLE_3(1)
 * gets "SceneBoardBattle1". The other constructors take the name as given.
 */
package com.valretia.dragonscales;

import com.valretia.dragonscales.boards.a.BattleLimits;

public enum BattleScene implements SceneInfo {
    BATTLE_1(1),
    BATTLE_2("SceneBoardBattle2", 2, "SceneCidi2a"),
    BATTLE_3(1),
    BATTLE_4("SceneBoardBattle4", 5, "SceneCidi4b"),
    BATTLE_5("SceneBoardBattle5", 7),
    BATTLE_6(1),
    BATTLE_7("SceneBoardBattle7", 10, "SceneCidi7c"),
    BATTLE_8(1),
    BATTLE_9("SceneBoardBattle9", 13, "SceneCidi9c"),
    BATTLE_10(1);

    /**
     * Fixed at 15 and copied into slotLimit by both field-setting constructors.
     */
    final int slotCount = 15;
    final int startCount = 1;
    /**
     * Stays empty unless the three-argument constructor sets it, and hasCidiScene reads empty as
     * no cidi scene.
     */
    String cidiSceneName = "";
    final String sceneName;
    final int slotLimit;
    final int levelNumber;

    BattleScene(int levelNumber) {
        this.sceneName = "SceneBoardBattle" + levelNumber;
        this.slotLimit = slotCount;
        this.levelNumber = levelNumber;
        // The level number must be in the range 1 to BattleLimits.getCount(); this is
        // only checked when assertions are enabled.
        assert levelNumber >= 1;
        assert levelNumber <= BattleLimits.getCount();
    }

    /**
     * Leaves cidiSceneName empty, so BATTLE_5 reports no cidi scene.
     */
    BattleScene(String sceneName, int levelNumber) {
        this.sceneName = sceneName;
        this.slotLimit = slotCount;
        this.levelNumber = levelNumber;
        assert levelNumber >= 1;
        assert levelNumber <= BattleLimits.getCount();
    }

    BattleScene(String sceneName, int levelNumber, String cidiSceneName) {
        // Delegates so the name, level and range assertions are handled in one place before the
        // cidi name is added.
        this(sceneName, levelNumber);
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
