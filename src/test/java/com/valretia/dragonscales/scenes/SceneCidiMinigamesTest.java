/*
 * Checks that the minigames introduction is shown only once. afterLevel gives the router after
 * level 4 and the introduction after level 5. The dialogue is tapped through until the coins
 * challenge shows, and the seen flag is then checked in memory and after reloading profiles.
 */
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
public class SceneCidiMinigamesTest {
    @Test
    public void theFirstMinigameIsIntroducedOnceThenSeenIsSaved() {
        User user = GameDriver.launchAsNewPlayer("INTRO");
        GameHub hub = GameDriver.hub();
        assertEquals("SceneBoardReset", SceneBoardReset.afterLevel(user, 4));
        hub.scenes.pushScene(SceneBoardReset.afterLevel(user, 5));
        SceneCidi scene = (SceneCidi) GameDriver.runUntilShown("SceneCidiMinigames", 30);
        // Up to ten taps, each after waiting at most 600 frames for canAdvance; the loop stops
        // early once another scene shows.
        for (int lines = 0; lines < 10 && "SceneCidiMinigames".equals(GameDriver.shown()); lines++) {
            for (int frame = 0; frame < 600 && !scene.canAdvance; frame++)
                GlThread.frames(1);
            GameDriver.tap("imgBg");
            GlThread.frames(2);
        }
        GameDriver.runUntilShown("SceneCoinsChallenge", 30);
        assertTrue(user.isCidiMinigamesSeen());
        assertEquals("SceneJackpotChallenge", SceneBoardReset.afterLevel(user, 10)); // no intro the second time
        hub.profiles.loadProfiles();
        assertTrue(((User) hub.profiles.getActiveProfile()).isCidiMinigamesSeen());
    }
}
