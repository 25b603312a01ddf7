package com.valretia.dragonscales.scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.valretia.PUIG2.actors.widgets.IKILabel;
import com.valretia.dragonscales.User;
import com.valretia.dragonscales.boards.HexTile;
import com.valretia.dragonscales.boards.ScaleDeck;
import com.valretia.dragonscales.boards.ScaleKind;
import com.valretia.dragonscales.scenes.extra.MessageBase;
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
        GameDriver.tap(tutorial.cellLabels[1]); // out of turn: the small talk window's hint, its text inside it on the screen
        GlThread.seconds(1);
        Group hint = GameDriver.actor("winAvatarTalkSmall");
        Actor hintText = hint.findActor("lblAvatarTalkTypewritter");
        assertTrue(hint.isVisible() && hintText.getX() + hintText.getWidth() <= hint.getWidth() && hint.getX() + hint.getWidth() <= 1920);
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

    @Test
    public void eachMechanicTutorialOpensThroughTheRouterShowsItsTalkAndTakesItsFirstStepThen4_1And2_6PlayToTheirEndAnd3_3sSwitchOpensACell() {
        User user = SceneBoardTest.playerAt(1, 4);
        user.setLastPresentationShown(10);
        user.setLastCidiShown(999); // every story dialogue seen: the router opens the level itself
        for (String tutorial : new String[]{"1_4", "2_6", "3_3", "3_10", "4_1", "5_1", "6_1", "6_2", "6_3", "7_1", "8_1", "10_11"}) {
            String[] at = tutorial.split("_");
            user.setLevel(Integer.parseInt(at[0]) - 1);
            user.setSubLevel(Integer.parseInt(at[1]) - 1); // no battle comes before these levels in their chapters
            SceneBoardTutorial scene = (SceneBoardTutorial) SceneBoardTest.openBoard("SceneBoardTutorial" + tutorial);
            GlThread.seconds(5);
            // The talk window holds its text, placed where the view puts lblAvatarTalk.
            Group window = GameDriver.actor("winAvatarTalk");
            Actor text = window.findActor("lblAvatarTalkTypewritter");
            assertTrue(tutorial, window.isVisible() && text.getX() + text.getWidth() <= window.getWidth() && text.getY() <= window.getHeight());
            if (tutorial.equals("10_11")) { // its long message, laid out at the text's width without its colour tags, ends on the 1920-wide screen
                GlyphLayout lines = new GlyphLayout(((IKILabel) GameDriver.actor("lblAvatarTalk")).getStyle().font,
                        MessageBase.getMessage(146).replaceAll("\\[[^]]*]", ""), Color.WHITE, text.getWidth(), Align.left, true);
                assertTrue(window.getX() + text.getX() + lines.width <= 1920);
            }
            GameDriver.tap("btnAvatarTalkOK");
            GlThread.seconds(2);
            ScaleDeck chain = scene.board.getPlayChain();
            if (scene.cellLabels[0].isVisible()) { // the cell numbered 1
                GameDriver.tap(scene.cellLabels[0]);
                GlThread.seconds(2);
                assertFalse(tutorial, scene.cellLabels[0].isVisible());
            } else {
                for (HexTile hex : scene.board.getAllHexes())
                    if (scene.board.canEnable(hex)) {
                        SceneBoardTest.tapCell(scene, hex.getRow(), hex.getCol());
                        break;
                    }
            }
            assertEquals(tutorial, 1, chain.getCursor());
            // Scales a play: 4 from chapter 7, 5 from chapter 8; combinations of 4 or more in 5_1 and 10_11.
            assertEquals(tutorial, tutorial.startsWith("8") || tutorial.startsWith("10") ? 5 : tutorial.startsWith("7") ? 4 : 3, chain.getCapacity());
            assertEquals(tutorial, tutorial.equals("5_1") || tutorial.equals("10_11") ? 4 : 3, scene.board.getValidator().length);
            if (!"4_1 2_6 3_3".contains(tutorial))
                continue;
            for (int step = 1; step < 3; step++) { // the rest of the numbered cells
                GameDriver.tap(scene.cellLabels[step]);
                GlThread.seconds(2);
            }
            GlThread.seconds(4);
            if (tutorial.equals("4_1")) {
                // Blue, green and pink each form a combination on the rune stamp of their cell; then the
                // three stamps the tutorial flashes are cleared in one play.
                assertEquals("3/6", scene.board.getLevelGoals().getGoals().first().getFormatedProgress());
                play(scene, "RGB", 2, 2, 3, 3, 2, 4);
            } else if (tutorial.equals("2_6")) {
                // Pink, red and blue each join a pair of their kind: the red one, on the bag of coins, takes it.
                assertEquals(80, scene.extraGold);
                assertEquals("3/6", scene.board.getLevelGoals().getGoals().first().getFormatedProgress());
                play(scene, "GBR", 3, 1, 5, 1, 6, 2);
                play(scene, "GRB", 2, 4, 3, 5, 4, 6);
            } else {
                // The blue joins the blues above and below it, the switch among them: column 1 rises one cell,
                // and the cell it brings to (7,1) opens the way to (8,2), walled in till then.
                assertNull(scene.board.getHex(1, 1));
                play(scene, "GRB", 8, 2, 7, 1, 6, 0);
                assertEquals(ScaleKind.RED, scene.board.getHex(7, 1).getKind());
                continue;
            }
            GlThread.seconds(3);
            assertTrue(tutorial, scene.levelFinished);
            assertTrue(tutorial, GameDriver.actor("winEnd").isVisible());
        }
    }

    /** Plays three cells (row, col pairs) with the chain of the given kinds' initials, or the board's own when null. */
    private static void play(SceneBoard tutorial, String kinds, int... cells) {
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
