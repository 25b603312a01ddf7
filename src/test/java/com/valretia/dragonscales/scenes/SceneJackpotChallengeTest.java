package com.valretia.dragonscales.scenes;

import static org.junit.Assert.assertEquals;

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
        int last = scene.cursorIndex;
        for (int i = 0; i < 600 && !(scene.cursorIndex == slot && last != slot); i++) {
            last = scene.cursorIndex;
            GlThread.frames(1);
        }
        GameDriver.tap(selector);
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

        // shuffleReels shuffles the first five fruits of each reel; slot 6 holds the same fruit (a banana) on all three.
        stopReelAt(scene, "imgSlotSelect1", 6);
        stopReelAt(scene, "imgSlotSelect2", 6);
        stopReelAt(scene, "imgSlotSelect3", 6);
        assertEquals(SceneJackpotChallenge.SlotValue.BANANA, scene.reel3Slots.get(scene.selectedIndex3).slotValue);
        assertEquals(coins + 3 * SceneJackpotChallenge.SlotValue.BANANA.triplePayout, user.getCoins());

        GlThread.seconds(6);
        GameDriver.tap("btnCloseYourCoins");
        GameDriver.runUntilShown("SceneBoardReset", 10);
        hub.profiles.loadProfiles();
        assertEquals(coins + 90, ((User) hub.profiles.getActiveProfile()).getCoins());
    }
}
