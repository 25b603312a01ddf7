package com.valretia.dragonscales.android;

import com.valretia.osiki.app.scenes.GameDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import device.GlThread;

/**
 * The start command (see README): AndroidLauncher on the stand-in device, run for about
 * -Dlaunch.seconds of real time, printing each scene it enters. Not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchGame {
    @Test
    public void launch() {
        GameDriver.launch();
        String last = null;
        int frames = Math.round(Float.parseFloat(System.getProperty("launch.seconds", "30")) * 60);
        for (int i = 0; i < frames; i++) {
            GlThread.frames(1);
            try { Thread.sleep(16); } catch (InterruptedException e) { return; } // about real time
            String shown = GameDriver.shown();
            if (shown != null && !shown.equals(last))
                System.out.printf("%6.2f s  scene %s%n", i / 60f, last = shown);
        }
    }
}
