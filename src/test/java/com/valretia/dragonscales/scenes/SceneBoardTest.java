package com.valretia.dragonscales.scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.valretia.dragonscales.User;
import com.valretia.dragonscales.boards.HexTile;
import com.valretia.dragonscales.boards.ScaleKind;
import com.valretia.dragonscales.boards.e.BoardDimensions;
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

    /** Taps the middle of the hexagon drawn for the board cell at row, col. */
    static void tapCell(SceneBoard scene, int row, int col) {
        HexTile hex = scene.board.getHex(row, col);
        for (Actor view : scene.getBoardView().getChildren())
            if (((PieceActor) view).getPiece() == hex) {
                Vector2 point = view.localToStageCoordinates(new Vector2(BoardDimensions.totalWidth / 2, BoardDimensions.totalHeight / 2));
                view.getStage().stageToScreenCoordinates(point);
                GlThread.tap(point.x, point.y);
                GlThread.seconds(1.5f);
                return;
            }
        throw new AssertionError("no piece at " + row + "," + col);
    }

    /** Plays one chain of three blue scales on the cells (1,1), (3,1), (5,1), in a line. */
    static void playBlueLine(SceneBoard scene) {
        System.out.println("TIMING play " + java.lang.management.ManagementFactory.getRuntimeMXBean().getUptime());
        scene.board.getPlayChain().fillFixed(new Array<ScaleKind>(new ScaleKind[]{ScaleKind.BLUE, ScaleKind.BLUE, ScaleKind.BLUE}));
        tapCell(scene, 1, 1);
        tapCell(scene, 3, 1);
        tapCell(scene, 5, 1);
        GlThread.seconds(3);
    }

    @Test
    public void winningALevelByTapsSavesProgressCoinsAndBestTimeThenOpensTheNextLevel() {
        User user = playerAt(1, 3);
        final Thread testThread = Thread.currentThread();
        Thread dog = new Thread(() -> {
            try { Thread.sleep(150_000); } catch (InterruptedException e) { return; }
            try {
                Object queue = android.os.Looper.getMainLooper().getQueue();
                java.lang.reflect.Field mf = android.os.MessageQueue.class.getDeclaredField("mMessages");
                mf.setAccessible(true);
                android.os.Message m = (android.os.Message) mf.get(queue);
                java.lang.reflect.Field nf = android.os.Message.class.getDeclaredField("next");
                nf.setAccessible(true);
                int n = 0;
                System.out.println("WATCHDOG now=" + android.os.SystemClock.uptimeMillis());
                while (m != null && n < 4000) {
                    if (n < 40) System.out.println("WATCHDOG msg when=" + m.getWhen() + " what=" + m.what + " target=" + m.getTarget() + " cb=" + m.getCallback() + " obj=" + m.obj);
                    m = (android.os.Message) nf.get(m); n++;
                }
                System.out.println("WATCHDOG queue length " + n);
                for (StackTraceElement e : testThread.getStackTrace()) System.out.println("WATCHDOG at " + e);
            } catch (Throwable t) { t.printStackTrace(System.out); }
        });
        dog.setDaemon(true);
        dog.start();
        int coins = user.getCoins();
        System.out.println("TIMING open " + java.lang.management.ManagementFactory.getRuntimeMXBean().getUptime());
        SceneBoard scene = openBoard("SceneBoard1");
        playBlueLine(scene);
        assertEquals(ScaleKind.NONE, scene.board.getHex(3, 1).getKind());
        assertEquals("3/7", scene.board.getLevelGoals().getGoals().first().getFormatedProgress());
        playBlueLine(scene);
        playBlueLine(scene);
        System.out.println("TIMING wait " + java.lang.management.ManagementFactory.getRuntimeMXBean().getUptime());
        GlThread.seconds(5);
        System.out.println("TIMING waited " + java.lang.management.ManagementFactory.getRuntimeMXBean().getUptime());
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
