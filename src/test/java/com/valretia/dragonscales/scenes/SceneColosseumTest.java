package com.valretia.dragonscales.scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valretia.dragonscales.User;
import com.valretia.osiki.app.scenes.GameDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import device.GlThread;

@RunWith(RobolectricTestRunner.class)
public class SceneColosseumTest {
    /** Starts the game with a new active player and opens the colosseum through the mode select's Battle card. */
    static User openColosseum() {
        GameDriver.launchToMainMenu();
        GameDriver.hub().profiles.createProfile("ARENA");
        GameDriver.hub().profiles.activateProfile("ARENA");
        GameDriver.hub().scenes.pushScene("SceneModeSelect");
        GameDriver.runUntilShown("SceneModeSelect", 20);
        GameDriver.tap("btnBattle");
        GameDriver.runUntilShown("SceneColosseum", 20);
        return (User) GameDriver.hub().profiles.getActiveProfile();
    }

    @Test
    public void probe() {
        User user = openColosseum();
        System.out.println("ready " + GameDriver.actor("readySobeek").isVisible() + " lockDerk " + GameDriver.actor("lockDerkestan").isVisible()
            + " incognito " + GameDriver.actor("incognito_Gnome").isVisible());
        GameDriver.tap("readySobeek");
        GlThread.frames(2);
        System.out.println("fight " + GameDriver.actor("btnFight").isVisible());
        GameDriver.tap("btnFight");
        GameDriver.runUntilShown("SceneColosseumBattle1", 20);
        GlThread.seconds(5);
    }
}
