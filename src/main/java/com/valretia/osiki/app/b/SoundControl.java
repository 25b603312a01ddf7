package com.valretia.osiki.app.b;

import com.valretia.osiki.d.a.SoundCache;

/**
 * stopSound takes the id returned by playLooped so it stops only that one playing instance of the
 * sound.
 */
public interface SoundControl {

    float getVolume();

    /**
     * Loops a sound given by the configured {@link SoundCache}.
     * @param soundId the id of the sound.
     * @return -1 if disabled, the sound identifier otherwise.
     */
    long playLooped(final String soundId);

    void reset();

    void setVolume(float volume);
    void setSoundBank(final SoundCache soundBank);

    /**
     * Starts a single play of the given sound at the configured volume.
     */
    void playSound(String soundId);

    void stopSound(String soundId, long soundInstanceId);

    void pauseAll();

    void stopAll();

    void resumeAll();
}
