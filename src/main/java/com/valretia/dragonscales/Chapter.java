/*
 * Lists each chapter's entries in play order: board levels, some carrying extra scene names,
 * optional mid-chapter battles and a closing finale. Building each constant gives every BoardLevel
 * in it the chapter's 1-based number. Static lookups take a 1-based chapter and a 1-based position
 * within that chapter's array, except sceneCountAt, which takes a 0-based chapter. Positions count
 * battles and finales too, so after a battle a position no longer equals the number passed to
 * BoardLevel.create.
 */
package com.valretia.dragonscales;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public enum Chapter {
    /**
     * 14 board levels plus the finale make 15 entries.
     */
    CHAPTER_1(
            BoardLevel.createWithScene(1, "SceneBoardTutorial_StartGame"),
            BoardLevel.createWithCidiScene(2, "SceneCidi1a"),
            BoardLevel.create(3),
            BoardLevel.createWithScene(4, "SceneBoardTutorial1_4"),
            BoardLevel.create(5),
            BoardLevel.createWithCidiScene(6, "SceneCidi1b"),
            BoardLevel.create(7),
            BoardLevel.createWithCidiScene(8, "SceneCidi1c"),
            BoardLevel.create(9),
            BoardLevel.create(10),
            BoardLevel.create(11),
            BoardLevel.createWithCidiScene(12, "SceneCidi1d"),
            BoardLevel.create(13),
            BoardLevel.create(14),
            ChapterFinale.TUTORIAL_1
    ),
    /**
     * With BATTLE_2 at position 8, create(8) sits at position 9, and this chapter holds 16
     * entries.
     */
    CHAPTER_2(
            BoardLevel.createWithScenes(1, "SceneBoardTutorial2_1", "SceneCidi2e"),
            BoardLevel.create(2),
            BoardLevel.create(3),
            BoardLevel.create(4),
            BoardLevel.create(5),
            BoardLevel.createWithScene(6, "SceneBoardTutorial2_6"),
            BoardLevel.create(7),
            BattleScene.BATTLE_2,
            BoardLevel.create(8),
            BoardLevel.create(9),
            BoardLevel.createWithCidiScene(10, "SceneCidi2b"),
            BoardLevel.create(11),
            BoardLevel.createWithCidiScene(12, "SceneCidi2c"),
            BoardLevel.create(13),
            BoardLevel.create(14),
            ChapterFinale.TUTORIAL_2
    ),
    CHAPTER_3(
            BoardLevel.createWithCidiScene(1, "SceneCidi3d"),
            BoardLevel.create(2),
            BoardLevel.createWithScene(3, "SceneBoardTutorial3_3"),
            BoardLevel.createWithCidiScene(4, "SceneCidi3e"),
            BoardLevel.createWithCidiScene(5, "SceneCidi3a"),
            BoardLevel.create(6),
            BoardLevel.create(7),
            BoardLevel.createWithCidiScene(8, "SceneCidi3b"),
            BoardLevel.create(9),
            BoardLevel.createWithScene(10, "SceneBoardTutorial3_10"),
            BoardLevel.create(11),
            BoardLevel.createWithCidiScene(12, "SceneCidi3g"),
            BoardLevel.createWithCidiScene(13, "SceneCidi3f"),
            BoardLevel.create(14),
            ChapterFinale.BATTLE_3
    ),
    CHAPTER_4(
            BoardLevel.createWithScene(1, "SceneBoardTutorial4_1"),
            BoardLevel.createWithCidiScene(2, "SceneCidi4a"),
            BoardLevel.create(3),
            BoardLevel.create(4),
            BoardLevel.create(5),
            BoardLevel.create(6),
            BoardLevel.create(7),
            BattleScene.BATTLE_4,
            BoardLevel.createWithCidiScene(8, "SceneCidi4c"),
            BoardLevel.create(9),
            BoardLevel.createWithCidiScene(10, "SceneCidi4d"),
            BoardLevel.createWithCidiScene(11, "SceneCidi4f"),
            BoardLevel.create(12),
            BoardLevel.create(13),
            BoardLevel.createWithCidiScene(14, "SceneCidi4e"),
            ChapterFinale.BATTLE_4
    ),
    CHAPTER_5(
            BoardLevel.createWithScene(1, "SceneBoardTutorial5_1"),
            BoardLevel.createWithCidiScene(2, "SceneCidi5a"),
            BoardLevel.create(3),
            BoardLevel.create(4),
            BoardLevel.create(5),
            BoardLevel.create(6),
            BoardLevel.createWithCidiScene(7, "SceneCidi5b"),
            BattleScene.BATTLE_5,
            BoardLevel.createWithCidiScene(8, "SceneCidi5c"),
            BoardLevel.create(9),
            BoardLevel.create(10),
            BoardLevel.create(11),
            BoardLevel.create(12),
            BoardLevel.create(13),
            BoardLevel.createWithCidiScene(14, "SceneCidi5d"),
            ChapterFinale.BATTLE_5
    ),
    CHAPTER_6(
            BoardLevel.createWithScene(1, "SceneBoardTutorial6_1"),
            BoardLevel.createWithScene(2, "SceneBoardTutorial6_2"),
            BoardLevel.createWithScene(3, "SceneBoardTutorial6_3"),
            BoardLevel.createWithCidiScene(4, "SceneCidi6a"),
            BoardLevel.createWithCidiScene(5, "SceneCidi6b"),
            BoardLevel.create(6),
            BoardLevel.create(7),
            BoardLevel.create(8),
            BoardLevel.create(9),
            BoardLevel.create(10),
            BoardLevel.create(11),
            BoardLevel.createWithCidiScene(12, "SceneCidi6c"),
            BoardLevel.create(13),
            BoardLevel.create(14),
            ChapterFinale.BATTLE_6
    ),
    CHAPTER_7(
            BoardLevel.createWithScenes(1, "SceneBoardTutorial7_1", "SceneCidi7h"),
            BoardLevel.createWithCidiScene(2, "SceneCidi7a"),
            BoardLevel.create(3),
            BoardLevel.createWithCidiScene(4, "SceneCidi7b"),
            BoardLevel.create(5),
            BoardLevel.createWithCidiScene(6, "SceneCidi7g"),
            BoardLevel.create(7),
            BattleScene.BATTLE_7,
            BoardLevel.create(8),
            BoardLevel.create(9),
            BoardLevel.create(10),
            BoardLevel.createWithCidiScene(11, "SceneCidi7d"),
            BoardLevel.create(12),
            BoardLevel.create(13),
            BoardLevel.createWithCidiScene(14, "SceneCidi7e"),
            ChapterFinale.BATTLE_7
    ),
    CHAPTER_8(
            BoardLevel.createWithScenes(1, "SceneBoardTutorial8_1", "SceneCidi8e"),
            BoardLevel.create(2),
            BoardLevel.createWithCidiScene(3, "SceneCidi8a"),
            BoardLevel.create(4),
            BoardLevel.create(5),
            BoardLevel.create(6),
            BoardLevel.create(7),
            BoardLevel.createWithCidiScene(8, "SceneCidi8b"),
            BoardLevel.create(9),
            BoardLevel.create(10),
            BoardLevel.create(11),
            BoardLevel.createWithCidiScene(12, "SceneCidi8c"),
            BoardLevel.create(13),
            BoardLevel.create(14),
            ChapterFinale.BATTLE_8
    ),
    CHAPTER_9(
            BoardLevel.create(1),
            BoardLevel.createWithCidiScene(2, "SceneCidi9a"),
            BoardLevel.create(3),
            BoardLevel.create(4),
            BoardLevel.createWithCidiScene(5, "SceneCidi9b"),
            BoardLevel.create(6),
            BoardLevel.create(7),
            BattleScene.BATTLE_9,
            BoardLevel.create(8),
            BoardLevel.create(9),
            BoardLevel.create(10),
            BoardLevel.create(11),
            BoardLevel.createWithCidiScene(12, "SceneCidi9d"),
            BoardLevel.create(13),
            BoardLevel.create(14),
            ChapterFinale.BATTLE_9
    ),
    CHAPTER_10(
            BoardLevel.create(1),
            BoardLevel.create(2),
            BoardLevel.createWithCidiScene(3, "SceneCidi10a"),
            BoardLevel.create(4),
            BoardLevel.create(5),
            BoardLevel.create(6),
            BoardLevel.createWithCidiScene(7, "SceneCidi10b"),
            BoardLevel.create(8),
            BoardLevel.createWithCidiScene(9, "SceneCidi10c"),
            BoardLevel.create(10),
            BoardLevel.createWithScene(11, "SceneBoardTutorial10_11"),
            BoardLevel.create(12),
            BoardLevel.create(13),
            BoardLevel.create(14),
            ChapterFinale.TUTORIAL_10),;
    /**
     * The same object as the last entry of CHAPTER_10.
     */
    public static final SceneInfo LAST_CHAPTER_END = ChapterFinale.TUTORIAL_10;


    /**
     * Static fields are set only after all enum constants exist and in the order written, so
     * CHAPTERS must stay above CHAPTER_TOTAL and MAX_SCENES, which read it. The list follows
     * declaration order, so index 0 is CHAPTER_1.
     */
    public static final List<Chapter> CHAPTERS = Collections.unmodifiableList(Arrays.asList(Chapter.values()));
    private static final int CHAPTER_TOTAL = Chapter.CHAPTERS.size();
    public static final int CHAPTER_COUNT = Chapter.CHAPTER_TOTAL;
    /**
     * The longest chapters hold 14 boards, a battle and a finale, so this is 16.
     */
    public static final int MAX_SCENES = Chapter.computeMaxScenes();
    public final SceneInfo[] scenes;

    /**
     * Runs for each constant before the static fields below are set, so only the arguments and
     * ordinal() can be used here; CHAPTER_1 passes 1 to its boards.
     */
    Chapter(SceneInfo... scenes) {
        this.scenes = scenes;
        for (SceneInfo scene : scenes) {
            if (scene instanceof BoardLevel) {
                ((BoardLevel) scene).setBoardNumber(ordinal() + 1);
            }
        }
    }

    public static int getChapterCount() {
        return Chapter.CHAPTER_TOTAL;
    }

    /**
     * 0-based, unlike the other lookups: sceneCountAt(0) is CHAPTER_1's 15.
     */
    public static int sceneCountAt(int chapter) {
        assert chapter >= 0;
        assert chapter < Chapter.CHAPTER_TOTAL;
        return Chapter.CHAPTERS.get(chapter).scenes.length;
    }

    /**
     * Returns the entry's level number, not its position: getSceneId(2, 8) reads BATTLE_2.
     */
    public static int getSceneId(int chapter, int scene) {
        // The bounds check runs only with assertions enabled; otherwise a bad index throws from
        // the list or array access.
        assert isValidScene(chapter, scene);
        SceneInfo currentLevel = Chapter.CHAPTERS.get(chapter - 1).scenes[scene - 1];
        return currentLevel.getLevelNumber();
    }

    public static String getSceneName(int chapter, int scene) {
        assert isValidScene(chapter, scene);
        SceneInfo currentLevel = Chapter.CHAPTERS.get(chapter - 1).scenes[scene - 1];
        return currentLevel.getSceneName();
    }

    /**
     * The result is whether the entry has a Cidi scene.
     */
    public static boolean isSceneEnabled(int chapter, int scene) {
        assert isValidScene(chapter, scene);
        SceneInfo currentLevel = Chapter.CHAPTERS.get(chapter - 1).scenes[scene - 1];
        return currentLevel.hasCidiScene();
    }

    private static int computeMaxScenes() {
        int maxScenes = 0;
        for (Chapter chapter : Chapter.CHAPTERS) {
            int chapterScenes = chapter.scenes.length;
            if (chapterScenes > maxScenes) {
                maxScenes = chapterScenes;
            }
        }
        return maxScenes;
    }

    public static String getCidiSceneName(int chapter, int scene) {
        assert isValidScene(chapter, scene);
        SceneInfo currentLevel = Chapter.CHAPTERS.get(chapter - 1).scenes[scene - 1];
        return currentLevel.getCidiSceneName();
    }

    public static int countChapters() {
        return Chapter.CHAPTER_TOTAL;
    }

    /**
     * Converts a 1-based chapter to the 0-based form sceneCountAt expects.
     */
    public static int sceneCount(int chapter) {
        return sceneCountAt(chapter - 1);
    }

    /**
     * The key joins the chapter number with the entry's level number, so two entries with the same
     * level number in one chapter share a key.
     */
    public static String sceneKey(int chapter, int scene) {
        assert isValidScene(chapter, scene);
        SceneInfo currentLevel = Chapter.CHAPTERS.get(chapter - 1).scenes[scene - 1];
        int level = currentLevel.getLevelNumber();
        return String.format("%d-%d", chapter, level);
    }

    private static boolean isValidScene(int chapter, int scene) {
        // The chapter is range-checked before CHAPTERS.get is used for the scene bound, so get
        // never runs on a bad index.
        return ((chapter - 1) >= 0) && ((chapter - 1) < Chapter.CHAPTER_TOTAL) && ((scene - 1) >= 0)
                && ((scene - 1) < Chapter.CHAPTERS.get(chapter - 1).scenes.length);
    }
}
