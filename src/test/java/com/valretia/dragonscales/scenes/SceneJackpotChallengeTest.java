/*
 * Drives the slot-machine minigame end to end. A new player who has seen the minigame intro goes
 * through the board reset after sub level 10 until SceneJackpotChallenge shows. Each reel is then
 * stopped by timing a tap against the scene's shared cursorIndex and checking it against that
 * reel's own slot array, and the coins are checked on the live user and again after reloading.
 */
package com.valretia.dragonscales.scenes;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.utils.Array;
import com.valretia.dragonscales.User;
import com.valretia.osiki.app.GameHub;
import com.valretia.osiki.app.scenes.GameDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import device.GlThread;

@RunWith(RobolectricTestRunner.class)
public class SceneJackpotChallengeTest {
    /** Waits until the shared reel cursor steps onto the slot, then taps the reel's selector (the tap ends before the next step). */
    static void stopReelAt(SceneJackpotChallenge scene, String selector, int slot) {
        // Waits for the cursor to arrive on the slot, not just to be on it. With slot 2 and the
        // cursor already on 2, last is also 2, so frames keep running until the cursor leaves and
        // comes back. After 600 frames the selector is tapped wherever the cursor is.
        int last = scene.cursorIndex;
        for (int i = 0; i < 600 && !(scene.cursorIndex == slot && last != slot); i++) {
            last = scene.cursorIndex;
            GlThread.frames(1);
        }
        GameDriver.tap(selector);
    }

    static int bananaOf(Array<SceneJackpotChallenge.SlotImage> reel) {
        // Linear scan that returns the first BANANA index; a reel with no banana ends in libGDX
        // Array's index-out-of-bounds exception.
        int slot = 0;
        while (reel.get(slot).slotValue != SceneJackpotChallenge.SlotValue.BANANA) slot++;
        return slot;
    }

    @Test
    public void threeReelsStoppedOnTheSameFruitPayTheTriple() {
        User user = GameDriver.launchAsNewPlayer("SLOTS");
        GameHub hub = GameDriver.hub();
        user.setCidiMinigamesSeen();
        user.setLastMiniGame(1);
        int coins = user.getCoins();
        hub.scenes.pushScene(SceneBoardReset.afterLevel(user, 10));
        SceneJackpotChallenge scene = (SceneJackpotChallenge) GameDriver.runUntilShown("SceneJackpotChallenge", 30);
        GlThread.seconds(8.5f); // 3-2-1-Go lifts the overlay

        // shuffleReels shuffles the fruits of each reel on its own: each reel stops at its own banana.
        stopReelAt(scene, "imgSlotSelect1", bananaOf(scene.reel1Slots));
        stopReelAt(scene, "imgSlotSelect2", bananaOf(scene.reel2Slots));
        stopReelAt(scene, "imgSlotSelect3", bananaOf(scene.reel3Slots));
        assertEquals(SceneJackpotChallenge.SlotValue.BANANA, scene.reel3Slots.get(scene.selectedIndex3).slotValue);
        // The coins are credited as soon as the third reel stops, before the results window is
        // closed.
        assertEquals(coins + 3 * SceneJackpotChallenge.SlotValue.BANANA.triplePayout, user.getCoins());

        GlThread.seconds(6);
        GameDriver.tap("btnCloseYourCoins");
        GameDriver.runUntilShown("SceneBoardReset", 10);
        hub.profiles.loadProfiles();
        // The reloaded total is compared with a fixed 90, so both checks pass only while three
        // times BANANA.triplePayout is 90.
        assertEquals(coins + 90, ((User) hub.profiles.getActiveProfile()).getCoins());
    }
}
