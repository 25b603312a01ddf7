/*
 * Runs the game from launch until the main menu appears, recording each scene shown in order. It
 * also records the size of the splash image and the highest alpha the batch has when drawing just
 * after the loader's progress bar. It expects splash, presentation, loader and main menu in that
 * order, a finished asset load, a full-screen splash and an opaque bar.
 */
package com.valretia.dragonscales.scenes;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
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
        float splashArea = 0;
        float[] barAlpha = {0};
        // Drawn right after the loader's bar: the batch's alpha is the one the bar drew with.
        Actor probe = new Actor() {
            @Override
            public void draw(Batch batch, float parentAlpha) {
                barAlpha[0] = Math.max(barAlpha[0], batch.getColor().a);
            }
        };
        // As in GameDriver.runUntilShown: frames spent waiting for an asset load (real threads) don't count.
        long deadline = System.currentTimeMillis() + 60_000;
        // At most 30 × 60 = 1800 counted frames, and no more than 60 seconds of wall time in any
        // case.
        for (int i = 0; i < 30 * 60 && !shown.contains("SceneMainMenu") && System.currentTimeMillis() < deadline; ) {
            if (GameDriver.hub().assets.getLoadProgress() < 1) {
                try { Thread.sleep(2); } catch (InterruptedException e) { throw new AssertionError(e); }
            } else {
                i++;
            }
            GlThread.frames(1);
            String scene = GameDriver.shown();
            // A scene is added only when it differs from the last one recorded, so the list holds
            // the order of changes, not one entry per frame.
            if (scene != null && (shown.isEmpty() || !scene.equals(shown.get(shown.size() - 1))))
                shown.add(scene);
            // The area is overwritten for each child, so it ends as the last child's.
            if ("SceneSplash".equals(scene) && ((SceneSplash) GameDriver.top()).started)
                for (Actor splash : ((SceneSplash) GameDriver.top()).rootGroup.getChildren())
                    splashArea = splash.getWidth() * splash.getHeight();
            if ("SceneLoader".equals(scene) && probe.getParent() == null) {
                Actor bar = GameDriver.actor("IKIProgressBar1");
                // Inserted once, right after the bar, so it draws next with the batch colour the
                // bar left.
                bar.getParent().addActorAfter(bar, probe);
            }
        }
        assertEquals(Arrays.asList("SceneSplash", "ScenePresentation", "SceneLoader", "SceneMainMenu"), shown);
        assertEquals(1f, GameDriver.hub().assets.getLoadProgress(), 0f);
        assertEquals("the splash fills the screen", 1920 * 1200, splashArea, 0);
        assertEquals("the loader's bar is drawn opaque", 1f, barAlpha[0], 0.01f);
    }
}
