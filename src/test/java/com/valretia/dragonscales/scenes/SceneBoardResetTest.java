/*
 * Plays the adventure router SceneBoardReset through two entries. In chapter 1's first level, a
 * presentation comes before the tutorial board and its seen flag is saved. In the last entry,
 * 10-15, a dialogue and a battle won through the test helpers lead past popups and a minigame to
 * the final dialogue.
 */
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
public class SceneBoardResetTest {
    @Test
    public void aChaptersFirstLevelShowsItsPresentationRecordsAndSavesItThenTheRouterOpensTheLevel() {
        User user = GameDriver.launchAsNewPlayer("NEWBIE");
        user.setStorySeen(true);
        SceneBoardReset.setLevel(1);
        SceneBoardReset.setSubLevel(1);
        GameDriver.hub().scenes.pushScene("SceneBoardReset");

        GameDriver.runUntilShown("SceneLevelPresentation", 20);
        // The presentation is not recorded while it is still on screen.
        assertFalse(user.presentationAlreadyShown(1));
        GameDriver.runUntilShown("SceneBoardTutorial_StartGame", 30);
        // Reloading the profiles checks that the flag reached the saved profile, not just the user
        // object in memory.
        GameDriver.hub().profiles.loadProfiles();
        assertTrue(((User) GameDriver.hub().profiles.getActiveProfile()).presentationAlreadyShown(1));
    }

    @Test
    public void theLastEntryShowsItsDialogueThenItsBattleWonByTapsLeadsTheRouterToTheFinalDialogue() {
        // playerAt takes the 1-based position and stores 9 and 14.
        SceneBoardTest.playerAt(10, 15);
        SceneBoardReset.setLevel(10);
        SceneBoardReset.setSubLevel(15);
        GameDriver.hub().scenes.pushScene("SceneBoardReset");
        SceneCidiTest.tapThrough("SceneCidi10d");
        SceneBoardBattle battle = (SceneBoardBattle) GameDriver.runUntilShown("SceneBoardBattleTutorial10", 20);
        GlThread.seconds(5);
        GameDriver.tap("btnAvatarTalkOK");
        SceneBoardBattleTest.waitForTurn(battle);
        // Lilith's energy would take dozens of chains: leave her one combination's worth.
        battle.battleBoard.adjustHealth(10 - battle.battleBoard.getHealth());
        // The rival now has exactly 10 health; from 120, for example, the adjustment is 10 - 120 =
        // -110.
        SceneBoardBattleTest.defeatRival(battle, 30);
        GlThread.seconds(6);
        GameDriver.tap("btnContinue"); // the popup of the boss unlocked for the colosseum
        GlThread.seconds(2);
        GameDriver.tap("btnOKWinColosseum");
        GlThread.seconds(1);
        GameDriver.tap("btnContinue");
        // A fifth level leads to a minigame first, which returns to the router (its own tests play it).
        GameDriver.runUntilShown("SceneCidiMinigames", 20);
        GameDriver.hub().profiles.loadProfiles();
        assertTrue("saved", ((User) GameDriver.hub().profiles.getActiveProfile()).isLilithDefeated());
        // With the defeat saved, a fresh pass through the router goes to the final dialogue.
        GameDriver.hub().scenes.pushScene("SceneBoardReset");
        GameDriver.runUntilShown("SceneCidiFinal", 20);
    }
}
