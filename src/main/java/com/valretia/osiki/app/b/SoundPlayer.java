package com.valretia.osiki.app.b;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.Array;
import com.valretia.osiki.d.a.SoundCache;

/**
 * Sharp sound player. You use it to playback any sound at the specified
 * volume.
 */

public class SoundPlayer implements SoundControl {

    /**
     * Shared volume in [0,1] for every play, loop and test sound.
     */
    private float volume;
    private boolean enabled;
    private final String testSoundId;
    private SoundCache soundBank;

    public SoundPlayer() {
        this.volume = 1.0f;
        this.enabled = true;
        // Id that reset() plays; if the bank has no such sound, only a log line results.
        this.testSoundId = "sound_test";
        // The EMPTY bank stands in until setSoundBank is called, so get and listAssets always
        // have a target.
        this.soundBank = SoundCache.EMPTY;
    }

    /**
     * The actual volume of the player.
     * @return a float value between 0 and 1 (maximum).
     */
    @Override
    public float getVolume() {
        return volume;
    }

    @Override
    public long playLooped(final String soundId) {
        // -1 marks "nothing playing", both when disabled and when the id is unknown.
        if (!enabled) {
            return -1L;
        }
        Sound sound = soundBank.get(soundId);
        if (sound == null) {
            Gdx.app.log("SoundPlayer", "No sound file loaded with ID: " + soundId);
            return -1L;
        }
        Gdx.app.log("SoundPlayer", "Playing sound in loop: " + soundId);
        // The returned instance id is what stopSound needs to end this loop.
        return sound.loop(volume);
    }

    @Override
    public void reset() {
        // Plays the test sound.
        playSound(testSoundId);
    }

    /**
     * Adjusts the general volume for all the sounds.
     * <br/>
     * This is the volume used for every sound play operation of this player.
     * @param newVolume a value between 0 and 1 (maximum).
     */
    @Override
    public void setVolume(float newVolume) {
        // While disabled, the call is ignored entirely, including the range check.
        if (enabled) {
            Gdx.app.log("SoundPlayer", "Adjusting sound volume to: " + newVolume);
            if (newVolume < 0f || newVolume > 1f) {
                // An out-of-range value throws and leaves the previous volume untouched.
                throw new IllegalArgumentException("The volume must be inside the range: [0,1]");
            }
            this.volume = newVolume;
        }
    }

    @Override
    public void setSoundBank(final SoundCache bank) {
        assert bank!=null;
        this.soundBank = bank;
    }

    /**
     * Starts a single play of the given sound at the configured volume.
     * @param soundId the registered sound unique identifier, required to
     *        get its linked data.
     */
    @Override
    public void playSound(String soundId) {
        if (enabled) {
            Sound sound = soundBank.get(soundId);
            if (sound == null) {
                // An unknown id is logged, not thrown, so a missing sound never interrupts the
                // caller.
                Gdx.app.log("SoundPlayer", "No sound file loaded with ID: " + soundId);
            } else {
                sound.play(volume);
            }
        }
    }

    @Override
    public void stopSound(String soundId, long soundInstanceId) {
        // Runs even when disabled; any exception from load or stop is printed and swallowed.
        try {
            Sound sound = soundBank.get(soundId);
            if (sound != null) {
                Gdx.app.log("SoundPlayer", "Stop sound: " + soundId + ", ID: " + soundInstanceId);
                sound.stop(soundInstanceId);
            }
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    @Override
    public void pauseAll() {
        // A null list means there is nothing to act on; otherwise every sound in the bank is
        // affected.
        Array<Sound> assets = soundBank.listAssets();
        if (assets != null) {
            for (Sound entry : assets) {
                entry.pause();
            }
        }
    }

    @Override
    public void stopAll() {
        Array<Sound> assets = soundBank.listAssets();
        if (assets != null) {
            for (Sound entry : assets) {
                entry.stop();
            }
        }
    }

    @Override
    public void resumeAll() {
        Array<Sound> assets = soundBank.listAssets();
        if (assets != null) {
            for (Sound entry : assets) {
                entry.resume();
            }
        }
    }
}
