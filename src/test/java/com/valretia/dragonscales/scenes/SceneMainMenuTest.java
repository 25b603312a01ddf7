/*
 * Checks where the main menu's buttons lead. Start Journey with no active player opens the player
 * list; with an active player it resumes that player's saved scene. A saved "SceneBoard" is sent
 * on to the chapter presentation, while Options and Change Player open their own scenes. The
 * helpers set up a player in code, as if one had been chosen on an earlier run.
 */
package com.valretia.dragonscales.scenes;

import static org.junit.Assert.assertEquals;

import com.valretia.dragonscales.User;
import com.valretia.osiki.app.scenes.GameDriver;
import com.valretia.osiki.app.users.ProfileRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SceneMainMenuTest {
    @Test
    public void startJourneyWithNoActivePlayerOpensThePlayers() {
        // No profile is created here, so there is no active player when Start Journey is tapped.
        toMainMenu();
        GameDriver.tap("btnStartJourney");
        GameDriver.runUntilLoaded("ScenePlayers", 10);
    }

    @Test
    public void startJourneyResumesWhereTheActivePlayerLeftAndALegacyBoardGoesThroughTheLevelRouter() {
        GameDriver.launch();
        User ana = activePlayer("ANA", "");
        GameDriver.runUntilLoaded("SceneMainMenu", 30);
        GameDriver.tap("btnStartJourney");
        GameDriver.runUntilLoaded("SceneModeSelect", 10);
        // Reaching the mode select records it as the resume point on the live user object.
        assertEquals("SceneModeSelect", ana.getSavedWhere());

        GameDriver.tap("btnMainMenu");
        GameDriver.runUntilLoaded("SceneMainMenu", 10);
        // The resume point is changed on the live user only, without saving or reloading, so the
        // next Start Journey reads this value.
        ana.setSavedWhere("SceneBoard");
        GameDriver.tap("btnStartJourney");
        // Chapter 1, part 1, not presented yet: the level router opens the chapter presentation.
        GameDriver.runUntilLoaded("SceneLevelPresentation", 10);
    }

    @Test
    public void optionsAndChangePlayerOpenTheirScenes() {
        GameDriver.launch();
        activePlayer("ANA", "SceneModeSelect");
        GameDriver.runUntilLoaded("SceneMainMenu", 30);
        GameDriver.tap("btnOptions");
        GameDriver.runUntilLoaded("SceneOptions", 10);
        GameDriver.tap("btnBack");
        GameDriver.runUntilLoaded("SceneMainMenu", 10);
        GameDriver.tap("lblChangePlayer");
        GameDriver.runUntilLoaded("ScenePlayers", 10);
    }

    /**
     * Launches with whatever profiles exist, which for a fresh test run is none.
     */
    static void toMainMenu() {
        GameDriver.launch();
        GameDriver.runUntilLoaded("SceneMainMenu", 30);
    }

    /** Gives the game an active player, as one chosen on an earlier run. */
    static User activePlayer(String name, String savedWhere) {
        // Creates and activates the profile before setting the resume point, so the change lands
        // on the object that getActiveProfile returns.
        ProfileRegistry profiles = GameDriver.hub().profiles;
        profiles.createProfile(name);
        profiles.activateProfile(name);
        User user = (User) profiles.getActiveProfile();
        user.setSavedWhere(savedWhere);
        return user;
    }
}
