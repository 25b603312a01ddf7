package com.valretia.dragonscales.scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valretia.dragonscales.Chapter;
import com.valretia.dragonscales.User;
import com.valretia.osiki.app.GameHub;
import com.valretia.osiki.app.scenes.GameDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import device.GlThread;

@RunWith(RobolectricTestRunner.class)
public class SceneCidiTest {
    /** Starts the game with a player whose saved adventure position is (level, subLevel), 0-based. */
    private static User playerAt(int level, int subLevel) {
        GameDriver.launchToMainMenu();
        GameHub hub = GameDriver.hub();
        hub.profiles.createProfile("Story");
        hub.profiles.activateProfile("Story");
        User user = (User) hub.profiles.getActiveProfile();
        user.setStorySeen(true);
        user.setLevel(level);
        user.setSubLevel(subLevel);
        return user;
    }

    /** Opens the adventure as the player does: Mode Select, then the Adventure card. */
    private static void openAdventure() {
        GameDriver.hub().scenes.pushScene("SceneModeSelect");
        GameDriver.runUntilShown("SceneModeSelect", 10);
        GameDriver.tap("btnAdventure");
    }

    /** Taps the background of the dialogue shown once each line lets the player go on. */
    private static void tapThrough(String dialogue) {
        GameDriver.runUntilShown(dialogue, 10);
        for (int line = 0; line < 10 && dialogue.equals(GameDriver.shown()); line++) {
            GlThread.seconds(6);
            GameDriver.tap("imgBg");
            GlThread.frames(2);
        }
    }

    @Test
    public void aDialogueTappedThroughRecordsItAndOpensItsLevel() {
        User user = playerAt(0, 1);
        openAdventure();
        tapThrough("SceneCidi1a");
        GameDriver.runUntilShown(Chapter.getSceneName(1, 2), 20);
        assertEquals(0, user.getLastCidiShown());
        assertTrue(SceneCidi.isCidiShown(user, "SceneCidi1a"));
    }
}
