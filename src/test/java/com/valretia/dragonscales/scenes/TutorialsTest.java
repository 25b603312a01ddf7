package com.valretia.dragonscales.scenes;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.valretia.osiki.app.scenes.GameDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import device.GlThread;

@RunWith(RobolectricTestRunner.class)
public class TutorialsTest {
    @Test
    public void explore() {
        GameDriver.launchToMainMenu();
        GameDriver.hub().profiles.createProfile("TUT");
        GameDriver.hub().profiles.activateProfile("TUT");
        GameDriver.hub().scenes.pushScene("SceneModeSelect");
        GameDriver.runUntilShown("SceneModeSelect", 10);
        GlThread.seconds(1);
        GameDriver.tap("btnTutorials");
        SceneBoardTutorial1_1 s = (SceneBoardTutorial1_1) GameDriver.runUntilShown("SceneBoardTutorial1_1", 20);
        GlThread.seconds(5);
        System.out.println("OK visible " + GameDriver.actor("btnAvatarTalkOK").isVisible() + " win " + GameDriver.actor("winAvatarTalk").isVisible());
        GameDriver.tap("btnAvatarTalkOK");
        GlThread.seconds(2);
        for (int round = 0; round < 2; round++) {
            for (int i = 0; i < 3; i++) {
                Actor l = s.cellLabels[i];
                System.out.println("round " + round + " label " + i + " vis=" + l.isVisible() + " at " + l.getX() + "," + l.getY()
                    + " cursor=" + s.board.getPlayChain().getCursor() + " primary=" + s.board.getScoreCounter().primary
                    + " touchable=" + s.boardView.getTouchable() + " hit=" + l.getStage().hit(l.getX() + l.getWidth() / 2, l.getY() + l.getHeight() / 2, true));
                GameDriver.tap(l);
                GlThread.seconds(2);
            }
            GlThread.seconds(4);
            System.out.println("after round " + round + " shown " + GameDriver.shown());
        }
        GlThread.seconds(10);
        System.out.println("end shown " + GameDriver.shown());
    }
}
