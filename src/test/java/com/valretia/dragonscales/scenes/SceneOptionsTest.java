package com.valretia.dragonscales.scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.valretia.dragonscales.User;
import com.valretia.osiki.app.GameHub;
import com.valretia.osiki.app.scenes.GameDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import device.GlThread;

@RunWith(RobolectricTestRunner.class)
public class SceneOptionsTest {
    @Test
    public void slidersSetThePlayersVolumesAndTheTestSoundAndCreditsWork() {
        GameDriver.launch();
        User ana = SceneMainMenuTest.activePlayer("ANA", "SceneModeSelect");
        GameDriver.runUntilLoaded("SceneMainMenu", 30);
        GameDriver.tap("btnOptions");
        GameDriver.runUntilLoaded("SceneOptions", 10);
        GameHub hub = GameDriver.hub();

        Slider music = GameDriver.actor("sliderMusic");
        GameDriver.tap(music, music.getWidth() * 0.25f, music.getHeight() / 2);
        float musicVolume = music.getValue() / music.getMaxValue();
        assertTrue(musicVolume > 0.1f && musicVolume < 0.4f);
        assertEquals(musicVolume, ana.getMusicVolume(), 1e-4f);
        assertEquals(musicVolume, hub.music.getVolume(), 1e-4f);

        Slider sound = GameDriver.actor("sliderSound");
        GameDriver.tap(sound, sound.getWidth() * 0.75f, sound.getHeight() / 2);
        float soundVolume = sound.getValue() / sound.getMaxValue();
        assertTrue(soundVolume > 0.6f && soundVolume < 0.9f);
        assertEquals(soundVolume, ana.getSoundVolume(), 1e-4f);
        assertEquals(soundVolume, hub.sounds.getVolume(), 1e-4f);

        ShadowLog.clear();
        GameDriver.tap("btnTest");
        assertFalse(ShadowLog.getLogsForTag("SoundPlayer").stream().anyMatch(l -> l.msg.contains("sound_test")));

        GameDriver.tap("btnCredits");
        assertTrue(GameDriver.actor("winCredits").isVisible());
        GlThread.seconds(1);
        GameDriver.tap("winCreditsClose");
        assertFalse(GameDriver.actor("winCredits").isVisible());

        GameDriver.tap("btnBack");
        GameDriver.runUntilLoaded("SceneMainMenu", 10);
    }
}
