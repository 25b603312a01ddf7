/*
 * Checks the options screen. Taps on the music and sound sliders set the active player's volumes
 * and the hub's music and sound volumes. The test button plays at the chosen sound volume, shown
 * in Robolectric's record of SoundPool playbacks, and the credits window opens and closes. Private
 * fields are read by reflection to reach that record.
 */
package com.valretia.dragonscales.scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.SoundPool;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.valretia.dragonscales.User;
import com.valretia.osiki.app.GameHub;
import com.valretia.osiki.app.scenes.GameDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowSoundPool;

import java.lang.reflect.Field;
import java.util.List;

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
        // Tapping a quarter of the way along gives a value ratio between 0.1 and 0.4; the loose
        // bounds allow for the knob and padding offsets.
        GameDriver.tap(music, music.getWidth() * 0.25f, music.getHeight() / 2);
        float musicVolume = music.getValue() / music.getMaxValue();
        assertTrue(musicVolume > 0.1f && musicVolume < 0.4f);
        // The same ratio must reach the player profile and the live music player.
        assertEquals(musicVolume, ana.getMusicVolume(), 1e-4f);
        assertEquals(musicVolume, hub.music.getVolume(), 1e-4f);

        Slider sound = GameDriver.actor("sliderSound");
        GameDriver.tap(sound, sound.getWidth() * 0.75f, sound.getHeight() / 2);
        float soundVolume = sound.getValue() / sound.getMaxValue();
        assertTrue(soundVolume > 0.6f && soundVolume < 0.9f);
        assertEquals(soundVolume, ana.getSoundVolume(), 1e-4f);
        assertEquals(soundVolume, hub.sounds.getVolume(), 1e-4f);

        // The libGDX Android audio's private SoundPool is unwrapped to its shadow, whose play
        // history is cleared so that only this tap's sounds are counted.
        ShadowSoundPool pool = Shadows.shadowOf((SoundPool) field(Gdx.audio, "soundPool"));
        pool.clearPlayed();
        GameDriver.tap("btnTest");
        List<?> played = (List<?>) field(pool, "playedSounds");
        // The test sound is the second playback, so its left volume is compared with the slider's
        // ratio.
        assertEquals("the button's touch sound, then the test sound", 2, played.size());
        assertEquals(soundVolume, ((ShadowSoundPool.Playback) played.get(1)).leftVolume, 1e-4f);

        GameDriver.tap("btnCredits");
        assertTrue(GameDriver.actor("winCredits").isVisible());
        // The test waits a second before tapping the close button.
        GlThread.seconds(1);
        GameDriver.tap("winCreditsClose");
        assertFalse(GameDriver.actor("winCredits").isVisible());

        GameDriver.tap("btnBack");
        GameDriver.runUntilLoaded("SceneMainMenu", 10);
    }

    /** A private field of the device's audio, read as the device would see it. */
    private static Object field(Object owner, String name) {
        try {
            // getDeclaredField looks only at the object's own runtime class, not its superclasses,
            // so the field must be declared there.
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            // A missing or unreadable field fails the test as an assertion.
            throw new AssertionError(e);
        }
    }
}
