package com.valretia.dragonscales.scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input.Keys;
import com.valretia.dragonscales.User;
import com.valretia.dragonscales.boards.builder.BoardConfiguration;
import com.valretia.osiki.app.GameHub;
import com.valretia.osiki.app.scenes.GameDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import device.GlThread;

@RunWith(RobolectricTestRunner.class)
public class SceneBoardPracticeTest {
    @Test
    public void aCompletedPracticeBoardRaisesAndSavesThePracticeCountThenANewBoardStarts() {
        User user = GameDriver.launchAsNewPlayer("PRACT");
        GameHub hub = GameDriver.hub();
        hub.scenes.pushScene("SceneModeSelect");
        GameDriver.runUntilShown("SceneModeSelect", 30);
        GlThread.seconds(1);
        // The adventure router is left at the final battle (10-15), which has no level file: practice does not read it.
        SceneBoardReset.setLevel(10);
        SceneBoardReset.setSubLevel(15);
        GameDriver.tap("btnPractice");
        SceneBoardPractice scene = (SceneBoardPractice) GameDriver.runUntilShown("SceneBoardPractice", 30);
        GlThread.seconds(2.5f);
        // practice count 1: one goal of 20..40 scales of any kind
        assertEquals(1, scene.board.getLevelGoals().getGoals().size);
        BoardConfiguration first = scene.currentConfiguration;

        GameDriver.pressKeys(Keys.SHIFT_LEFT, Keys.CONTROL_LEFT, Keys.Z); // the board's debug key that ends the level won
        GlThread.seconds(5);
        assertTrue(scene.levelFinished && scene.modalWindow.isVisible()); // the victory window
        GameDriver.tap("btnContinue");
        GlThread.seconds(1);

        assertEquals(2, user.getPracticeCount());
        assertNotSame(first, scene.currentConfiguration);
        assertEquals("SceneBoardPractice", GameDriver.shown());
        hub.profiles.loadProfiles();
        assertEquals(2, ((User) hub.profiles.getActiveProfile()).getPracticeCount());
    }
}
