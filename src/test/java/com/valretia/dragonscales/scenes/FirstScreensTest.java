package com.valretia.dragonscales.scenes;

import static org.junit.Assert.assertEquals;

import com.valretia.osiki.app.scenes.GameDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import device.GlThread;

@RunWith(RobolectricTestRunner.class)
public class FirstScreensTest {
    @Test
    public void launchShowsSplashPresentationThenTheLoaderUntilTheMainMenuIsReady() {
        GameDriver.launch();
        List<String> shown = new ArrayList<>();
        // As in GameDriver.runUntilShown: frames spent waiting for an asset load (real threads) don't count.
        long deadline = System.currentTimeMillis() + 60_000;
        for (int i = 0; i < 30 * 60 && !shown.contains("SceneMainMenu") && System.currentTimeMillis() < deadline; ) {
            if (GameDriver.hub().assets.getLoadProgress() < 1) {
                try { Thread.sleep(2); } catch (InterruptedException e) { throw new AssertionError(e); }
            } else {
                i++;
            }
            GlThread.frames(1);
            String scene = GameDriver.shown();
            if (scene != null && (shown.isEmpty() || !scene.equals(shown.get(shown.size() - 1))))
                shown.add(scene);
        }
        assertEquals(Arrays.asList("SceneSplash", "ScenePresentation", "SceneLoader", "SceneMainMenu"), shown);
        assertEquals(1f, GameDriver.hub().assets.getLoadProgress(), 0f);
    }
}
