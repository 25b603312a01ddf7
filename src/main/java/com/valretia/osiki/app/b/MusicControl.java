package com.valretia.osiki.app.b;

import com.valretia.osiki.d.a.MusicCache;

/**
 * Controls a single music track at a time, taken from the configured MusicCache.
 */
public interface MusicControl {

    /**
     * The volume last accepted by setVolume, in the range [0,1].
     */
    float getVolume();

    /**
     * Stops the current track, if any, so the next playLooped loads it again.
     */
    void reset();

    /**
     * Changes the volume of the current music track.
     * @param volume a value in the range [0,1]. If you don't know what to use, leave the default 1.
     */
    void setVolume(float volume);

    /**
     * Sets the {@link MusicCache} used to retrieve the music.
     * @param bank the music bank.
     */
    void setMusicBank(final MusicCache bank);

    /**
     * Plays some music given by the configured {@link MusicCache}, and loops
     * it thereafter at the configured volume.
     */
    void playLooped(String musicId);

    /**
     * Plays some music given by the configured {@link MusicCache}.
     * @param musicId the id of the music in the {@link MusicCache}.
     * @param volume the volume level.
     */
    void playWithVolume(String musicId, float volume);
}
