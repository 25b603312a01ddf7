/*
 * Checks the quit confirmation. From the colosseum, btnQuitGame opens SceneQuit; No returns to the
 * colosseum and Yes finishes the Android activity.
 */
package com.valretia.dragonscales.scenes;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.badlogic.gdx.Gdx;
import com.valretia.osiki.app.scenes.GameDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import device.GlThread;

@RunWith(RobolectricTestRunner.class)
public class SceneQuitTest {
    @Test
    public void quittingAsksFirstNoGoesBackAndYesClosesTheGame() {
        GameDriver.launch();
        SceneMainMenuTest.activePlayer("ANA", "SceneColosseum");
        GameDriver.runUntilLoaded("SceneMainMenu", 30);
        GameDriver.tap("btnStartJourney");
        GameDriver.runUntilLoaded("SceneColosseum", 10);

        GameDriver.tap("btnQuitGame");
        GameDriver.runUntilLoaded("SceneQuit", 10);
        GameDriver.tap("ibtnNo");
        // No returns to the scene that opened the quit prompt.
        GameDriver.runUntilLoaded("SceneColosseum", 10);

        GameDriver.tap("btnQuitGame");
        GameDriver.runUntilLoaded("SceneQuit", 10);
        // Gdx.app is the Android activity here, so isFinishing shows whether Yes closed it.
        assertFalse(((Activity) Gdx.app).isFinishing());
        GameDriver.tap("ibtnYes");
        // Two frames let the tap be handled before the check.
        GlThread.frames(2);
        assertTrue(((Activity) Gdx.app).isFinishing());
    }
}
