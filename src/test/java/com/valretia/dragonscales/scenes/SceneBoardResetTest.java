package com.valretia.dragonscales.scenes;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valretia.dragonscales.User;
import com.valretia.osiki.app.scenes.GameDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        assertFalse(user.presentationAlreadyShown(1));
        GameDriver.runUntilShown("SceneBoardTutorial_StartGame", 30);
        GameDriver.hub().profiles.loadProfiles();
        assertTrue(((User) GameDriver.hub().profiles.getActiveProfile()).presentationAlreadyShown(1));
    }
}
