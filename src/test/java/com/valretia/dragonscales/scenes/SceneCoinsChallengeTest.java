package com.valretia.dragonscales.scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valretia.dragonscales.User;
import com.valretia.osiki.app.GameHub;
import com.valretia.osiki.app.scenes.GameDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import device.GlThread;

@RunWith(RobolectricTestRunner.class)
public class SceneCoinsChallengeTest {
    @Test
    public void tappedCoinsAreAddedToThePlayersCoinsAndSavedOnClose() {
        User user = GameDriver.launchAsNewPlayer("COINS");
        GameHub hub = GameDriver.hub();
        user.setCidiMinigamesSeen();
        int coins = user.getCoins();
        // The 5th sub level cleared, the minigame intro seen: the coins challenge comes first.
        hub.scenes.pushScene(SceneBoardReset.afterLevel(user, 5));
        SceneCoinsChallenge scene = (SceneCoinsChallenge) GameDriver.runUntilShown("SceneCoinsChallenge", 30);

        GlThread.seconds(9.5f); // 3-2-1-Go, then the coins fly
        GameDriver.tap(scene.coinFactory.coins.first().image);
        assertTrue(scene.coinsCollected >= 1);

        GlThread.seconds(34); // the 30 s round and the results window
        assertTrue(GameDriver.actor("winYourCoins").isVisible());
        assertEquals(coins + scene.coinsCollected, user.getCoins());
        GameDriver.tap("btnCloseYourCoins");
        GameDriver.runUntilShown("SceneBoardReset", 10);
        hub.profiles.loadProfiles();
        assertEquals(coins + scene.coinsCollected, ((User) hub.profiles.getActiveProfile()).getCoins());
    }

    @Test
    public void theShipAndTheCoinsPayOnlyATouchNotTheLastTappedSpot() {
        User user = GameDriver.launchAsNewPlayer("COINS");
        user.setCidiMinigamesSeen();
        GameDriver.hub().scenes.pushScene(SceneBoardReset.afterLevel(user, 5));
        SceneCoinsChallenge scene = (SceneCoinsChallenge) GameDriver.runUntilShown("SceneCoinsChallenge", 30);
        GlThread.seconds(9.5f);
        scene.ovniImage.clearActions();
        scene.ovniImage.setPosition(840, 540);
        GameDriver.tap(scene.ovniImage); // the ship is not out yet: the tap lands on the empty spot
        int collected = scene.coinsCollected;

        // the ship and a coin fly over the spot tapped last, with no finger on the screen
        scene.ovniImage.setVisible(true);
        scene.coinFactory.coins.first().launch(920, 560, 0);
        GlThread.frames(5);
        assertEquals(collected, scene.coinsCollected);

        GameDriver.tap(scene.ovniImage);
        assertTrue(scene.coinsCollected >= collected + 10);
    }
}
