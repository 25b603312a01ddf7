package com.valretia.dragonscales.scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.valretia.dragonscales.User;
import com.valretia.dragonscales.boards.ScaleKind;
import com.valretia.osiki.app.scenes.GameDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import device.GlThread;

@RunWith(RobolectricTestRunner.class)
public class TutorialsTest {
    @Test
    public void tutorials1_1And1_2AreCompletedByTappingTheirNumberedCellsInOrderThenTutorial1_3Shows() {
        GameDriver.launchAsNewPlayer("TUT");
        GameDriver.hub().scenes.pushScene("SceneModeSelect");
        GameDriver.runUntilShown("SceneModeSelect", 10);
        GlThread.seconds(1);
        GameDriver.tap("btnTutorials");
        SceneBoardTutorial1_1 tutorial = (SceneBoardTutorial1_1) GameDriver.runUntilShown("SceneBoardTutorial1_1", 20);
        GlThread.seconds(5);
        GameDriver.tap("btnAvatarTalkOK");
        GlThread.seconds(2);
        // Four plays of three scales: each time the cells numbered 1, 2, 3 are tapped in that order.
        for (int play = 0; play < 4; play++) {
            for (int step = 0; step < 3; step++) {
                GameDriver.tap(tutorial.cellLabels[step]);
                GlThread.seconds(2);
            }
            GlThread.seconds(4);
        }
        SceneBoardTutorial1_2 tutorial2 = (SceneBoardTutorial1_2) GameDriver.runUntilShown("SceneBoardTutorial1_2", 10);
        GlThread.seconds(5);
        GameDriver.tap("btnAvatarTalkOK");
        GlThread.seconds(2);
        // 1_2: two plays on its numbered cells, the second reaches its goal.
        for (int play = 0; play < 2; play++) {
            for (int step = 0; step < 3; step++) {
                GameDriver.tap(tutorial2.cellLabels[step]);
                GlThread.seconds(2);
            }
            GlThread.seconds(4);
        }
        GameDriver.runUntilShown("SceneBoardTutorial1_3", 10);
    }

    @Test
    public void tutorial2_1IsSteppedThroughOnItsNumberedCellsThenItsLevelPlaysOn() {
        User user = SceneBoardTest.playerAt(2, 1);
        user.setLastCidiShown(5); // SceneCidi2e seen (SceneCidi's story order: 1a 1b 1c 1d 1e 2e)
        SceneBoardTutorial2_1 tutorial = (SceneBoardTutorial2_1) SceneBoardTest.openBoard("SceneBoardTutorial2_1");
        GlThread.seconds(5);
        GameDriver.tap("btnAvatarTalkOK");
        GlThread.seconds(2);
        // Blue, red and green on the cells numbered 1, 2, 3: each joins a pair of its kind on the board.
        for (int step = 0; step < 3; step++) {
            assertTrue(tutorial.cellLabels[step].isVisible());
            GameDriver.tap(tutorial.cellLabels[step]);
            GlThread.seconds(2);
            assertFalse(tutorial.cellLabels[step].isVisible());
        }
        GlThread.seconds(4);
        assertEquals("3/6", tutorial.board.getLevelGoals().getGoals().first().getFormatedProgress());
        assertEquals(ScaleKind.NONE, tutorial.board.getHex(5, 1).getKind());
        SceneBoardTest.tapCell(tutorial, 8, 4);
        assertTrue(tutorial.board.getHex(8, 4).hasKind());
        assertEquals(1, tutorial.board.getPlayChain().getCursor());
    }

    @Test
    public void tutorial1_3TeachesCancellingAPlacedScaleThenWinningItShowsTheCidiTutorialOnceThenModeSelect() {
        User user = GameDriver.launchAsNewPlayer("TUT");
        GameDriver.hub().scenes.pushScene("SceneBoardTutorial1_3");
        SceneBoardTutorial1_3 tutorial = (SceneBoardTutorial1_3) GameDriver.runUntilShown("SceneBoardTutorial1_3", 20);
        GlThread.seconds(5);
        GameDriver.tap("btnAvatarTalkOK");
        GlThread.seconds(2);
        // The lesson: a placed scale is taken back by tapping it again.
        SceneBoardTest.tapCell(tutorial, 3, 1);
        assertEquals(ScaleKind.RED, tutorial.board.getHex(3, 1).getKind());
        SceneBoardTest.tapCell(tutorial, 3, 1);
        assertFalse(tutorial.board.getHex(3, 1).hasKind());
        assertEquals(0, tutorial.board.getPlayChain().getCursor());
        // Its fixed chain red, green, blue; the blue lands next to the blue capture goal at (8,0).
        play(tutorial, null, 3, 1, 5, 1, 7, 1);
        // Then chains the deck deals (three different kinds): blue captures (8,0), greens build groups of 3 and 5.
        play(tutorial, "BGR", 6, 0, 4, 0, 2, 0);
        assertEquals("1/1", tutorial.board.getLevelGoals().getGoals().get(1).getFormatedProgress());
        play(tutorial, "GRB", 6, 2, 8, 2, 7, 3);
        play(tutorial, "GRB", 4, 6, 3, 5, 1, 5);
        play(tutorial, "RBG", 7, 5, 8, 6, 6, 6);
        play(tutorial, "GRB", 4, 4, 2, 4, 0, 4);
        play(tutorial, "GRB", 3, 3, 4, 2, 6, 2);
        assertEquals("3/8", tutorial.board.getLevelGoals().getGoals().first().getFormatedProgress());
        play(tutorial, "GRB", 5, 5, 6, 4, 8, 4);
        SceneCidi cidi = (SceneCidi) GameDriver.runUntilShown("SceneCidiTutorial", 20);
        assertTrue(user.isCidiTutorialSeen());
        String saved = Gdx.files.absolute(GameDriver.hub().getSaveDirectory() + GameDriver.hub().saveFileName).readString();
        assertTrue(saved, saved.contains("cidiTutorialSeen:true"));
        for (int line = 0; line < 40 && "SceneCidiTutorial".equals(GameDriver.shown()); line++) {
            for (int frame = 0; frame < 600 && !cidi.canAdvance; frame++)
                GlThread.frames(1);
            GameDriver.tap("imgBg");
            GlThread.frames(2);
        }
        GameDriver.runUntilShown("SceneModeSelect", 10);
    }

    /** Plays three cells (row, col pairs) with the chain of the given kinds' initials, or the board's own when null. */
    private static void play(SceneBoardTutorial1_3 tutorial, String kinds, int... cells) {
        if (kinds != null) {
            Array<ScaleKind> chain = new Array<>();
            for (char kind : kinds.toCharArray())
                chain.add(kind == 'B' ? ScaleKind.BLUE : kind == 'G' ? ScaleKind.GREEN : ScaleKind.RED);
            tutorial.board.getPlayChain().fillFixed(chain);
        }
        for (int i = 0; i < cells.length; i += 2)
            SceneBoardTest.tapCell(tutorial, cells[i], cells[i + 1]);
        GlThread.seconds(4);
    }
}
