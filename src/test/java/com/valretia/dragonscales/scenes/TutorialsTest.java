package com.valretia.dragonscales.scenes;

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
}
