package com.valretia.osiki.app.b;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.valretia.osiki.d.a.MusicCache;

/**
 * A class to play just one music track at a time, with the option of tuning its volume.
 * <p>This allows the background player to check whether the current track is exactly what
 * is being requested to be played. If it is the same, it is not stopped and played again
 * but it is just left playing.</p>
 * <p>If a different track is given to be played, then the current is stopped and the new
 * is then played.</p>
 */

public class MusicPlayer implements MusicControl {

    final String name;
    public String currentTrack;
    private Music music;
    private boolean playing;
    private float volume;
    private boolean enabled;
    private MusicCache musicBank;

    public MusicPlayer(final String name) {
        this.currentTrack = "";
        this.playing = false;
        this.volume = 1.0f;
        this.enabled = true;
        // The EMPTY bank stands in until setMusicBank is called, so the field is never null.
        this.musicBank = MusicCache.EMPTY;
        this.name = name;
    }

    @Override
    public float getVolume() {
        return volume;
    }

    @Override
    public void reset() {
        // Stops and forgets the current track; currentTrack keeps the old id, but a null music
        // still forces a reload.
        if (music!=null) {
            Gdx.app.log("MusicPlayer", "Stopping current music");
            music.stop();
        }
        music = null;
        playing = false;
    }

    /**
     * Changes the volume of the current music track.
     * @param newVolume a value in the range [0,1]. If you don't know what to use, leave the default ONE.
     */
    @Override
    public void setVolume(float newVolume) {
        // The range is checked before assigning, so a rejected value leaves the old volume in
        // place.
        if (newVolume<0f || newVolume>1f) {
            throw new IllegalArgumentException("The volume must be inside the range: [0,1]");
        }
        this.volume = newVolume;
        // Applies to the live track at once; tracks loaded later pick up the stored volume.
        if (music!=null) {
            music.setVolume(newVolume);
        }
    }

    @Override
    public void setMusicBank(final MusicCache bank) {
        assert bank!=null;
        this.musicBank = bank;
    }

    /**
     * Plays some music given by the configured {@link MusicCache}. If the track being played
     * is the requested one, it is left continuing its playback. Otherwise the current is stopped
     * and the requested one is played instead.
     */
    @Override
    public void playLooped(String trackId) {
        // While disabled, requests are dropped and any current track is left as it is.
        if (!enabled) {
            return;
        }
        // The same id is left running only while it is still playing; a stopped or finished track
        // is loaded and started again from the beginning.
        if (music==null || !music.isPlaying() || !trackId.equals(currentTrack)) {
            Gdx.app.log("MusicPlayer", "Playing music: " + trackId);
            // The old track is stopped first so that two tracks never play together.
            reset();
            music = musicBank.get(trackId);
            // Volume and looping are set before play so the track never starts at the wrong level.
            music.setVolume(volume);
            music.setLooping(true);
            music.play();
            playing = true;
            currentTrack = trackId;
        }
    }

    // The volume argument is ignored; the configured volume is used.
    @Override
    public void playWithVolume(String trackId, float volume) {
        playLooped(trackId);
    }
}
