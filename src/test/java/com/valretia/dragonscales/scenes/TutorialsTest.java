package com.valretia.dragonscales.scenes;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valretia.dragonscales.User;
import com.valretia.osiki.app.scenes.GameDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import device.GlThread;

@RunWith(RobolectricTestRunner.class)
public class TutorialsTest {
    @Test
    public void tutorial1_1IsCompletedByTappingItsNumberedCellsInOrderThenTutorial1_2Shows() {
        GameDriver.launchToMainMenu();
        GameDriver.hub().profiles.createProfile("TUT");
        GameDriver.hub().profiles.activateProfile("TUT");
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
        GameDriver.runUntilShown("SceneBoardTutorial1_2", 10);
    }

    @Test
    public void tutorial2_1ShowsItsStepsOnTheNumberedCellsThenTheLevelPlaysOn() {
        User user = SceneBoardTest.playerAt(2, 1);
        user.setLastCidiShown(5); // SceneCidi2e seen (the story order of SceneCidi's dialogs: 1a 1b 1c 1d 1e 2e)
        SceneBoardTutorial2_1 tutorial = (SceneBoardTutorial2_1) SceneBoardTest.openBoard("SceneBoardTutorial2_1");
        GlThread.seconds(5);
        GameDriver.tap("btnAvatarTalkOK");
        GlThread.seconds(2);
        System.out.println("DBG talkOK " + GameDriver.actor("btnAvatarTalkOK").isVisible() + " win " + GameDriver.actor("winAvatarTalk").isVisible() + " touch " + tutorial.getBoardView().getTouchable() + " lbl " + tutorial.cellLabels[0].getX() + "," + tutorial.cellLabels[0].getY() + " hit " + tutorial.cellLabels[0].getStage().hit(tutorial.cellLabels[0].getX() + tutorial.cellLabels[0].getWidth() / 2, tutorial.cellLabels[0].getY() + tutorial.cellLabels[0].getHeight() / 2, true));
        for (int step = 0; step < 3; step++) {
            assertTrue(tutorial.cellLabels[step].isVisible());
            com.valretia.dragonscales.boards.HexTile h = ((com.valretia.dragonscales.boards.e.PieceActor) tutorial.cellLabels[step].getStage().hit(tutorial.cellLabels[step].getX() + tutorial.cellLabels[step].getWidth() / 2, tutorial.cellLabels[step].getY() + tutorial.cellLabels[step].getHeight() / 2, true)).getPiece();
            System.out.println("DBG before " + h.getRow() + "," + h.getCol() + " " + h.getKind() + " cur " + tutorial.board.getPlayChain().getCursor());
            GameDriver.tap(tutorial.cellLabels[step]);
            GlThread.seconds(2);
            System.out.println("DBG after " + h.getKind() + " cur " + tutorial.board.getPlayChain().getCursor());
            assertFalse(tutorial.cellLabels[step].isVisible());
        }
        GlThread.seconds(4);
        System.out.println("DBG chain " + tutorial.board.getPlayChain().getCursor());
    }
}
