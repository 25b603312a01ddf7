/*
 * Exercises the SceneCidi dialogues through tapThrough, which taps the background each time a line
 * allows it until the scene changes. The tests check the record of read dialogues, the once-only
 * power award, and the path from the final dialogue through the final battle to SceneEnding, which
 * resets the saved adventure. A last test walks every registered SceneCidi entry and checks that
 * its view files name the actors a dialogue uses.
 */
package com.valretia.dragonscales.scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.ObjectMap;
import com.valretia.PUIG2.actors.widgets.IKILabel;
import com.valretia.dragonscales.Chapter;
import com.valretia.dragonscales.User;
import com.valretia.dragonscales.android.LauncherConfig;
import com.valretia.osiki.app.scenes.GameDriver;
import com.valretia.osiki.app.scenes.StringPair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import device.GlThread;

@RunWith(RobolectricTestRunner.class)
public class SceneCidiTest {
    /** Starts the game with a player whose saved adventure position is (level, subLevel), 0-based. */
    private static User playerAt(int level, int subLevel) {
        // Unlike SceneBoardTest.playerAt, this takes the position 0-based and marks no
        // presentation.
        User user = GameDriver.launchAsNewPlayer("Story");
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

    /** Taps the background of the dialogue shown each time its line lets the player go on; returns the lines read. */
    static int tapThrough(String dialogue) {
        SceneCidi scene = (SceneCidi) GameDriver.runUntilShown(dialogue, 10);
        int lines = 0;
        // The cap of ten taps ends the loop even if the dialogue never leaves the screen; each tap
        // first waits at most 600 frames for canAdvance.
        while (dialogue.equals(GameDriver.shown()) && lines < 10) {
            for (int frame = 0; frame < 600 && !scene.canAdvance; frame++)
                GlThread.frames(1);
            GameDriver.tap("imgBg");
            GlThread.frames(2);
            lines++;
        }
        return lines;
    }

    @Test
    public void aDialogueTappedThroughRecordsItAndOpensItsLevel() {
        User user = playerAt(0, 1);
        openAdventure();
        assertEquals(5, tapThrough("SceneCidi1a"));
        GameDriver.runUntilShown(Chapter.getSceneName(1, 2), 20);
        assertEquals(0, user.getLastCidiShown());
        assertTrue(SceneCidi.isCidiShown(user, "SceneCidi1a"));
    }

    @Test
    public void aPowerDialogueGrantsThePowerOnceShowsItThenDoneOpensTheLevel() {
        User user = playerAt(2, 4);
        // Reading SceneCidi3a moves this record up by one, to 12.
        user.setLastCidiShown(11);
        openAdventure();
        tapThrough("SceneCidi3a");
        GameDriver.runUntilShown("SceneAwardPower", 10);
        assertTrue(user.hasHeroPower(0));
        assertEquals(12, user.getLastCidiShown());
        assertTrue(GameDriver.actor("imgPrescience").isVisible());
        // The award screen shows the 200-coin price next to the granted power.
        assertEquals("x 200", GameDriver.<IKILabel>actor("lblCost2").getText().toString());
        GameDriver.tap("btnDone");
        GameDriver.runUntilShown(Chapter.getSceneName(3, 5), 20);

        // read again with the power owned: no award, straight on
        SceneCidi.setNextScene("SceneMainMenu");
        GameDriver.hub().scenes.pushScene("SceneCidi3a");
        tapThrough("SceneCidi3a");
        GameDriver.runUntilShown("SceneMainMenu", 10);
    }

    @Test
    public void theFinalDialogueLeadsToTheFinalBattleAndTheEndingResetsTheAdventure() {
        // sceneCount(10) - 1 is the 0-based index of chapter 10's last level.
        User user = playerAt(9, Chapter.sceneCount(10) - 1);
        user.setLastCidiShown(52); // SceneCidi10d, read before Lilith's battle
        user.setLilithDefeated(true);
        user.setSavedWhere("SceneBoardReset");
        openAdventure();
        tapThrough("SceneCidiFinal");
        SceneBoardBattleFinal battle = (SceneBoardBattleFinal) GameDriver.runUntilShown("SceneBoardBattleFinal", 20);
        battle.goToNextLevel(); // what a won battle's Continue runs
        SceneEnding ending = (SceneEnding) GameDriver.runUntilShown("SceneEnding", 20);
        // Up to 20 taps on whichever background is visible, each waiting at most 900 frames for
        // canAdvance, until step reaches 12.
        for (int tap = 0; tap < 20 && ending.step < 12; tap++) {
            for (int frame = 0; frame < 900 && !ending.canAdvance; frame++)
                GlThread.frames(1);
            GameDriver.tap(visibleBackground());
        }
        assertEquals(12, ending.step);
        GlThread.seconds(9);
        GameDriver.tap("btnMenu");
        GameDriver.runUntilShown("SceneMainMenu", 10);
        GameDriver.hub().profiles.loadProfiles();
        User saved = (User) GameDriver.hub().profiles.getActiveProfile();
        // The reloaded profile is back at level 0, sublevel 0, with Mode Select as the saved
        // place.
        assertEquals(0, saved.getLevel());
        assertEquals(0, saved.getSubLevel());
        assertEquals("SceneModeSelect", saved.getSavedWhere());
    }

    @Test
    public void aSecondTapWhileTheDarkMentorFadesWaitsForTheElfsLine() {
        GameDriver.launchAsNewPlayer("END");
        GameDriver.hub().scenes.pushScene("SceneEnding");
        SceneEnding ending = (SceneEnding) GameDriver.runUntilShown("SceneEnding", 20);
        GlThread.seconds(6); // the first line, then the prompt to go on
        GameDriver.tap("imgBg1");
        // The test expects this immediate second tap to leave step at 2.
        GameDriver.tap("imgBg1");
        assertEquals(2, ending.step);
    }

    /**
     * Returns the first visible background, checking imgBg3, imgBg2 and imgBg1 in that order, and
     * fails the test if none shows.
     */
    private static Actor visibleBackground() {
        for (String name : new String[] {"imgBg3", "imgBg2", "imgBg1"})
            if (GameDriver.actor(name).isVisible()) return GameDriver.actor(name);
        throw new AssertionError("no background shows");
    }

    @Test
    public void everyRegisteredDialogueHasAViewWithTheActorsItShows() {
        GameDriver.launch();
        int names = 0;
        for (ObjectMap.Entry<String, StringPair> scene : LauncherConfig.INSTANCE.getScenes()) {
            // Each registration's first value is the scene class and its second the folder holding
            // its view files.
            if (!scene.value.first.equals("SceneCidi")) continue;
            names++;
            assertTrue(Gdx.files.internal("scenes/" + scene.value.second + "/properties").exists());
            String actors = Gdx.files.internal("scenes/" + scene.value.second + "/default.actors").readString();
            // Each required actor must appear in default.actors as the text name:<actor> followed
            // by a comma.
            for (String actor : new String[] {"imgBg", "borderBot", "borderTop", "lblMessage", "imgChar", "imgChar2", "particles_cidi"})
                assertTrue(scene.key + " " + actor, actors.contains("name:" + actor + ","));
        }
        // Adding or removing a SceneCidi registration changes this expected count of 53.
        assertEquals(53, names);
    }
}
