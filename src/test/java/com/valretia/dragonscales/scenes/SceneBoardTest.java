package com.valretia.dragonscales.scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.valretia.dragonscales.User;
import com.valretia.dragonscales.boards.HexTile;
import com.valretia.dragonscales.boards.ScaleKind;
import com.valretia.dragonscales.boards.e.PieceActor;
import com.valretia.osiki.app.scenes.GameDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import device.GlThread;

@RunWith(RobolectricTestRunner.class)
public class SceneBoardTest {
    /** Starts the game with an active player saved at the given chapter and level (1-based). */
    static User playerAt(int chapter, int level) {
        GameDriver.launchToMainMenu();
        GameDriver.hub().profiles.createProfile("ANA");
        GameDriver.hub().profiles.activateProfile("ANA");
        User user = (User) GameDriver.hub().profiles.getActiveProfile();
        user.setLevel(chapter - 1);
        user.setSubLevel(level - 1);
        user.setLastPresentationShown(chapter);
        user.setStorySeen(true);
        return user;
    }

    /** Opens the adventure at the player's level the way the program does after a level, through SceneBoardReset. */
    static SceneBoard openBoard(String scene) {
        User user = (User) GameDriver.hub().profiles.getActiveProfile();
        SceneBoardReset.setLevel(user.getLevel() + 1);
        SceneBoardReset.setSubLevel(user.getSubLevel() + 1);
        GameDriver.hub().scenes.pushScene("SceneBoardReset");
        SceneBoard board = (SceneBoard) GameDriver.runUntilShown(scene, 30);
        GlThread.seconds(2.5f);
        return board;
    }

    /** Taps the board cell at row, col where its piece is shown. */
    static void tapCell(SceneBoard scene, int row, int col) {
        HexTile hex = scene.board.getHex(row, col);
        for (Actor view : scene.getBoardView().getChildren())
            if (((PieceActor) view).getPiece() == hex) {
                GameDriver.tap(view);
                GlThread.frames(2);
                return;
            }
        throw new AssertionError("no piece at " + row + "," + col);
    }

    /** Plays one chain of three blue scales on the cells (1,1), (3,1), (5,1), in a line. */
    static void playBlueLine(SceneBoard scene) {
        scene.board.getPlayChain().fillFixed(new Array<ScaleKind>(new ScaleKind[]{ScaleKind.BLUE, ScaleKind.BLUE, ScaleKind.BLUE}));
        tapCell(scene, 1, 1);
        tapCell(scene, 3, 1);
        tapCell(scene, 5, 1);
        GlThread.seconds(3);
    }

    @Test
    public void winningALevelByTapsSavesProgressCoinsAndBestTimeThenOpensTheNextLevel() {
        User user = playerAt(1, 3);
        int coins = user.getCoins();
        SceneBoard scene = openBoard("SceneBoard1");
        playBlueLine(scene);
        assertEquals(ScaleKind.NONE, scene.board.getHex(3, 1).getKind());
        assertEquals("3/7", scene.board.getLevelGoals().getGoals().first().getFormatedProgress());
        playBlueLine(scene);
        playBlueLine(scene);
        GlThread.seconds(5);
        assertTrue(scene.levelFinished);
        assertTrue(user.getCoins() > coins);
        assertTrue(user.getBestTime(0, 2) != null);
        assertTrue(GameDriver.actor("winEnd").isVisible());
        GameDriver.tap("btnContinue");
        GameDriver.runUntilShown("SceneBoardTutorial1_4", 30);
        assertEquals(4, user.getLevelProgress(0));
        assertEquals(3, user.getSubLevel());
        assertEquals("SceneBoardReset", user.getSavedWhere());
    }
}
