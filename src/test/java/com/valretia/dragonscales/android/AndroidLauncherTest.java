/*
 * Launches the game, checks that the listener is DragonScalesGame and that the scene manager
 * starts on SceneModeSelect, then runs until SceneSplash is shown and checks that it is still the
 * shown scene ten frames later.
 */
package com.valretia.dragonscales.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.valretia.dragonscales.DragonScalesGame;
import com.valretia.osiki.app.scenes.GameDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import device.GlThread;

@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {
    @Test
    public void startsTheGameAndShowsTheSplashScene() {
        GameDriver.launch();
        assertTrue(Gdx.app.getApplicationListener() instanceof DragonScalesGame);
        assertEquals("SceneModeSelect", GameDriver.hub().scenes.getCurrentScene());
        GameDriver.runUntilShown("SceneSplash", 10);
        GlThread.frames(10);
        assertEquals("SceneSplash", GameDriver.shown());
    }
}
