/*
 * Routes the player from a chapter and sub-level position to the next scene. On each render while
 * the scene stack is not empty, it pushes the highest-priority of four scenes: a chapter
 * presentation, the final battle, an unseen cidi scene, or the level scene itself. The position
 * lives in static fields shared by all instances; the constructor seeds it from the active
 * profile, and the next/prev helpers move it within the chapter and scene counts. afterLevel
 * decides what follows a cleared level, inserting minigames.
 */
package com.valretia.dragonscales.scenes;

import com.valretia.PUIG2.c.GameScene;
import com.valretia.dragonscales.Chapter;
import com.valretia.dragonscales.User;
import com.valretia.osiki.app.IKIApplicationListener;

public class SceneBoardReset extends GameScene {
    /**
     * Static, so the position is shared by every instance and by the static helpers; both values
     * start at 1.
     */
    private static int level = 1;
    private static int subLevel = 1;

    public SceneBoardReset(String name, IKIApplicationListener gameClient) {
        super(name, gameClient);
        // Reseeds the shared position one above each stored value: a stored level 0 and sub level
        // 4 give 1 and 5. Without a profile, the previous static values stay.
        final User user = (User)app.profiles.getActiveProfile();

        if(user != null) {
            level = user.getLevel() + 1;
            subLevel = user.getSubLevel() + 1;
        }
    }

    /**
     * Moves to the next chapter, capped at the last one, then clamps the sub level to the new
     * chapter's scene count.
     */
    public static void nextLevel() {
        level++;

        if(level > Chapter.countChapters()) {
            level = Chapter.countChapters();
        }
        clampSubLevel();
    }

    public static int getLevel() {
        return level;
    }

    public static void setLevel(final int knownValue) {
        level = knownValue;
    }

    /**
     * Capped at the current chapter's scene count; it never rolls over into the next chapter.
     */
    public static void nextSubLevel() {
        subLevel++;

        if(subLevel > Chapter.sceneCount(level)) {
            subLevel = Chapter.sceneCount(level);
        }
    }

    /**
     * Expects an active profile; true only on a chapter's first sub level when that chapter's
     * presentation has not been shown.
     */
    private boolean needsPresentation() {
        final User user = (User)app.profiles.getActiveProfile();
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
        return Chapter.getCidiSceneName(level, subLevel);
    }

    public static void setSubLevel(final int value) {
        subLevel = value;
    }

    /**
     * Only enabled scenes can need a cidi, and only until the profile has seen it.
     */
    private boolean needsCidi() {
        if(Chapter.isSceneEnabled(level, subLevel)) {

            final String levelId = getLevelId();

            if(!SceneCidi.isCidiShown((User)app.profiles.getActiveProfile(), levelId)) {
                return true;
            }
        }
        return false;
    }

    protected static void clampSubLevel() {
        // Example: with 8 scenes in the chapter, sub level 11 becomes 8 and 0 becomes 1.
        subLevel = User.clamp(subLevel,1, Chapter.sceneCount(level));
    }


    private void openBattleScene() {
        User user = (User)app.profiles.getActiveProfile();
        // Once this flag is set, the final cidi plays instead of the battle.
        if(user.isLilithDefeated()) {
            app.scenes.pushScene("SceneCidiFinal");
        } else {
            app.scenes.pushScene("SceneBoardBattleTutorial10");
        }
    }

    /**
     * Scene to open after a cleared level: every fifth sub level one of the two minigames, in turn,
     * introduced once by SceneCidiMinigames; both return to this scene.
     */
    public static String afterLevel(final User user, final int clearedSubLevel) {
        // Example: clearing sub level 10 leads to a minigame, while sub level 7 returns here. With
        // lastMiniGame 0 the coin challenge is picked and the flag flips to 1, so the jackpot
        // challenge comes next.
        if(user == null || clearedSubLevel % 5 != 0) {
            return "SceneBoardReset";
        }
        final String minigame = user.getLastMiniGame() == 0 ? "SceneCoinsChallenge" : "SceneJackpotChallenge";
        user.setLastMiniGame(1 - user.getLastMiniGame());
        // The return targets are set before the intro check, so they also hold when the intro
        // plays first.
        SceneCoinsChallenge.setMessageId("SceneBoardReset");
        SceneJackpotChallenge.setSignalName("SceneBoardReset");
        if(user.isCidiMinigamesSeen()) {
            return minigame;
        }
        // The intro plays first and then hands over to the chosen minigame.
        SceneCidi.setNextScene(minigame);
        return "SceneCidiMinigames";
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

        // Runs on each frame while the scene stack is not empty.
        if(!app.scenes.isEmpty()) {
            advanceScene();
        }
    }

    /**
     * Priority order: chapter presentation, then the final battle once its entry's cidi is shown,
     * then cidi, otherwise the level scene itself.
     */
    private void advanceScene() {
        if(needsPresentation()) {
            SceneLevelPresentation.setLevel(level, Chapter.getSceneName(level, subLevel));
            app.scenes.pushScene("SceneLevelPresentation");
            return;
        }

        // the last sub level of the last chapter leads to the battle scene
        if(Chapter.countChapters() == level
                && Chapter.sceneCount(Chapter.CHAPTER_COUNT) == subLevel && !needsCidi()) {
            openBattleScene();
            return;
        }


        if(needsCidi()) {
            // The follow-up scene is set before switching.
            SceneCidi.setNextScene(Chapter.getSceneName(level, subLevel));
            String levelId = getLevelId();

            app.scenes
                    .pushScene(levelId);
            return;
        }

        app.scenes.pushScene(Chapter.getSceneName(level, subLevel));
    }

    @Override
    public void create() {

    }

    @Override
    public boolean isReady() {
        // Calls load2 and reports ready at once.
        load2();

        return true;
    }



}
