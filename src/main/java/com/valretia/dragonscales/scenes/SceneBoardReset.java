package com.valretia.dragonscales.scenes;

import com.valretia.PUIG2.scenes.BaseScene;
import com.valretia.dragonscales.LevelCatalog;
import com.valretia.dragonscales.User;
import com.valretia.osiki.app.IKIApplicationListener;

/**
 * Routing scene: once no transition is running, it chooses the next scene from the static level
 * and sub level.
 */
public class SceneBoardReset extends BaseScene {
    /**
     * Static, so shared by every instance. The constructor sets both from the user's stored values
     * plus one.
     */
    private static int level = 1;
    private static int subLevel = 1;

    public SceneBoardReset(String name, IKIApplicationListener gameClient) {
        super(name, gameClient);
        final User user = (User)game.assetManager.getProperties();

        if(user != null) {
            level = user.getLevel() + 1;
            subLevel = user.getSubLevel() + 1;
        }
    }

    /**
     * Capped at the chapter count, then the sub level is clamped to the new chapter's scene count.
     */
    public static void nextLevel() {
        level++;

        if(level > LevelCatalog.countChapters()) {
            level = LevelCatalog.countChapters();
        }
        clampSubLevel();
    }

    public static int getLevel() {
        return level;
    }

    public static void setLevel(final int knownValue) {
        level = knownValue;
    }

    public static void nextSubLevel() {
        subLevel++;

        if(subLevel > LevelCatalog.sceneCount(level)) {
            subLevel = LevelCatalog.sceneCount(level);
        }
    }

    /**
     * Only the first sub level of a chapter whose presentation has not been shown. The user must
     * be non-null here.
     */
    private boolean needsPresentation() {
        final User user = (User)game.assetManager.getProperties();
        return 1 == subLevel
                && !user.presentationAlreadyShown(level);
    }

    public static void prevLevel() {
        level--;

        if(level < 1) {
            level = 1;
        }
        clampSubLevel();

    }

    public static int getSubLevel() {
        return subLevel;
    }

    private String getLevelId() {
        return LevelCatalog.levelKey(level, subLevel);
    }

    public static void setSubLevel(final int value) {
        subLevel = value;
    }

    /**
     * Only for enabled scenes whose cidi has not yet been shown for this level key.
     */
    private boolean needsCidi() {
        if(LevelCatalog.isSceneEnabled(level, subLevel)) {

            final String levelId = getLevelId();

            if(!SceneCidi.isCidiShown((User)game.assetManager.getProperties(), levelId)) {
                return true;
            }
        }
        return false;
    }

    protected static void clampSubLevel() {
        // Keeps the sub level within 1..sceneCount(level).
        subLevel = User.clamp(subLevel,1, LevelCatalog.sceneCount(level));
    }


    private void openBattleScene() {
        User user = (User)game.assetManager.getProperties();
        if(user.isLilithDefeated()) {
            game.sceneManager.changeScene("SceneBoardBattleFinal");
        } else {
            game.sceneManager.changeScene("SceneBoardBattleTutorial10");
        }
    }

    public static void prevSubLevel() {
        subLevel--;

        if(subLevel < 1) {
            subLevel = 1;
        }
    }

    @Override
    public void render(float deltaTime) {
        super.render(deltaTime);

        // advanceScene runs every frame until a transition starts. The guard stops it from
        // requesting another change during that transition.
        if(!game.sceneManager.isTransitioning()) {
            advanceScene();
        }
    }

    /**
     * Priority order: chapter presentation, then the final battle, then cidi, otherwise the level
     * scene itself.
     */
    private void advanceScene() {
        if(needsPresentation()) {
            SceneLevelPresentation.setLevel(level, LevelCatalog.getSceneName(level, subLevel));
            game.sceneManager.changeScene("SceneLevelPresentation");
            return;
        }

        // the last sub level of the last chapter leads to the battle scene
        if(LevelCatalog.countChapters() == level
                && LevelCatalog.sceneCount(LevelCatalog.CHAPTER_COUNT) == subLevel) {
            openBattleScene();
            return;
        }


        if(needsCidi()) {
            // The follow-up scene is set before switching. The switch itself uses the level key as
            // the scene name.
            SceneCidi.setNextScene(LevelCatalog.getSceneName(level, subLevel));
            String levelId = getLevelId();

            game.sceneManager
                    .changeScene(levelId);
            return;
        }

        game.sceneManager.changeScene(LevelCatalog.getSceneName(level, subLevel));
    }

    @Override
    public void onEnter() {

    }

    /**
     * Loads and then always reports ready.
     */
    @Override
    public boolean isReady() {
        load2();

        return true;
    }



}
