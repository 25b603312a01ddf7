/*
 * Holds the game's shared services (assets, sounds, music, scenes and profiles) together with
 * window and save settings, all built once in the constructor. The constructor registers the hub
 * on the listener and derives folder and save names. It then sets up GL blending and creates each
 * service; the scene manager moves to the start scene and profiles are loaded and applied as they
 * are assigned. Volume and fullscreen methods act on the live player or display and also record
 * the choice on the active profile. Getters fall back to the players when no profile is active.
 * Static fields hold debug mode and the windowed size.
 */
package com.valretia.osiki.app;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.valretia.osiki.app.a.AssetService;
import com.valretia.osiki.app.a.DefaultAssetService;
import com.valretia.osiki.app.b.SoundPlayer;
import com.valretia.osiki.app.b.MusicPlayer;
import com.valretia.osiki.app.b.MusicControl;
import com.valretia.osiki.app.b.SoundControl;
import com.valretia.osiki.app.scenes.SceneManager;
import com.valretia.osiki.app.users.ProfileManager;
import com.valretia.osiki.app.users.ProfileRegistry;

import java.io.File;

/**
 * A game hub is meant as a collection of different singleton-services available during the
 * execution of the game:
 *
 *  o Music player
 *  o Asset manager
 *  o Sound service
 *  o User profile service
 *  o Scene manager
 */
public class GameHub {
  public DefaultAssetService assets;
  public SoundControl sounds;
  public MusicControl music;
  public SceneManager scenes;
  public ProfileRegistry profiles;
  /**
   * Copied from the configuration in the constructor; forceClose clears it before exiting, and
   * both close methods only write it to the log.
   */
  public boolean trappingQuit = false;
  public boolean deferredInit = false;
  public boolean resumed = false;
  public boolean introDone = false;
  /**
   * Volumes captured by mute and restored by unmute; they start at full volume (1) and are
   * overwritten only when a mute actually takes effect.
   */
  float savedMusicVolume = 1f;
  float savedSoundVolume = 1f;
  /**
   * Guards mute and unmute so a second mute cannot overwrite the saved volumes with zero;
   * playAsUser also clears it.
   */
  boolean muted = false;

  /**
   * Working directory of the game; scenes are read from its "scenes" child.
   */
  public final FileHandle workingDirectory;

  /**
   * Name of the game's data folder, with the hidden-folder prefix of the current system.
   */
  private final String gameFolder;

  /**
   * Current version of the save game data.
   */
  public final String saveVersion;
  /**
   * Game name plus the ".iki" extension, e.g. a game named Foo gives Foo.iki.
   */
  public final String saveFileName;
  public SpriteBatch batch;
  public final boolean mobilePlatform;
  private static boolean debugInit = false;

  /**
   * Read by setProfiles: when set and no profile is active after loading, a DEBUG profile is
   * created and activated.
   */
  public static boolean debugMode = false;
  /**
   * Windowed size that exitFullscreen switches back to.
   */
  public static int windowWidth = 1920;
  public static int windowHeight = 1200;

  /**
   * Creates the game hub and its services for the given game configuration.
   */
  public GameHub(IKIApplicationListener listener, GameConfig inf) {
    listener.gameHub = this;
    workingDirectory = inf.getWorkingDirectory();
    Gdx.app.log("GameHub", "Working path: " + workingDirectory.path());
    // On Linux with game name Foo, gameFolder becomes Foo; on Windows it becomes .Foo, following
    // hiddenDirPrefix.
    gameFolder = new StringBuilder(hiddenDirPrefix()).append(inf.getGameName()).toString();
    saveVersion = "" + 10;

    saveFileName = new StringBuilder(String.valueOf(inf.getGameName())).append(".iki").toString();
    mobilePlatform = (Gdx.app.getType() == Application.ApplicationType.Android || Gdx.app.getType() == Application.ApplicationType.iOS);
    trappingQuit = inf.isTrappingQuit();
    batch = new SpriteBatch();
    // Enables standard alpha blending (source alpha over one minus source alpha) and an opaque
    // black clear color for later drawing.
    Gdx.gl.glEnable(GL20.GL_BLEND);
    Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
    Gdx.gl.glClearColor(0, 0, 0, 1);
    // setScenes enters the configured start scene and setProfiles loads and applies profiles, so
    // these setters do work here rather than only storing references.
    setAssets(new DefaultAssetService());
    setScenes(new SceneManager(listener, workingDirectory.child("scenes"), inf.getScenePackage()), inf);
    setSounds(new SoundPlayer());
    setMusic(new MusicPlayer(inf.getSkinName()));
    setProfiles(new ProfileManager(listener, inf.getMainClass()));
  }

  public static void setDebugInit(boolean debugInit) {
    GameHub.debugMode = debugInit;
  }

  /**
   * Chooses the prefix from the upper-cased os.name: a dot on Windows and on systems matching
   * neither MAC nor NUX, nothing on Mac and Linux ("LINUX" contains NUX).
   */
  private String hiddenDirPrefix() {
    String os = System.getProperty("os.name").toUpperCase();
    String name;
    if (os.contains("WIN")) {
      name = ".";
    } else {
      if (os.contains("MAC")) {
        name = "";
      } else if (os.contains("NUX")) {
        name = "";
      } else {
        name = ".";
      }
    }
    return name;
  }

  /**
   * Root for desktop save data: APPDATA on Windows, the ApplicationSupportDirectory property or
   * ~/Library/Application Support on Mac, ~/.config on Linux, and the current working directory
   * elsewhere.
   */
  private String baseDataDir() {
    String os = System.getProperty("os.name").toUpperCase();
    String path;
    if (os.contains("WIN")) {
      path = System.getenv("APPDATA");
    } else {
      if (os.contains("MAC")) {
        path = System.getProperty(
            "ApplicationSupportDirectory", System.getProperty("user.home") + "/Library/Application Support");
      } else if (os.contains("NUX")) {
        path = System.getProperty("user.home") + "/" + ".config";
      } else {
        path = System.getProperty("user.dir");
      }
    }
    return path;
  }

  /**
   * Stores the fullscreen choice for the active profile and switches to fullscreen mode
   * if the display supports it.
   */
  public void enterFullscreen() {
    // The choice is saved before the display check, so it is recorded even if the mode switch is
    // refused.
    if (profiles.getActiveProfile() != null) {
      Gdx.app.log("GAMEHUB", "Storing fullscreen choice for current user");
      profiles.getActiveProfile().setFullscreen(true);
      profiles.saveAll();
    }
      if (! Gdx.graphics.supportsDisplayModeChange()) {
        Gdx.app.log("GAMEHUB", "Display does not support your resolution at Full Screen.");
      } else {
        if (! Gdx.graphics.isFullscreen()) {
          // Uses the current display mode, so fullscreen keeps the monitor's present resolution.
          Gdx.graphics.setFullscreenMode(Gdx.graphics.getDisplayMode());
        }
      }
  }

  public float getMusicVolume() {
    // Prefers the active profile's stored volume; with no active profile it reports the music
    // player's own volume.
    return profiles.getActiveProfile() != null ? profiles.getActiveProfile().getMusicVolume() : music.getVolume();
  }

  /**
   * Desktop example: on Linux with home /home/u and game Foo this returns /home/u/.config/Foo/10/,
   * ending in a separator. Android and iOS use the local storage path; other application types use
   * external storage.
   */
  public String getSaveDirectory() {
    final String ksavefilename;
    switch (Gdx.app.getType()) {
      case Android:
      case iOS:
        if (Gdx.files.isLocalStorageAvailable()) {
    ksavefilename = Gdx.files.getLocalStoragePath();
        } else {
          // Get private storage
    ksavefilename = Gdx.files.getLocalStoragePath();
        }
        break;
      case Desktop:
        ksavefilename = baseDataDir() + File.separator + gameFolder + File.separator + saveVersion + File.separator;
        break;
      default:

        ksavefilename = Gdx.files.getExternalStoragePath();
    }
    return ksavefilename;
  }

  /**
   * Releases the sprite batch, clears every asset (clearAll also builds a fresh asset manager) and
   * resets profiles.
   */
  public void dispose() {
    batch.dispose();
    assets.clearAll();
    profiles.reset();
  }

  /**
   * Applies the volume to the player and copies it onto the active profile without calling
   * saveAll, so it persists only if profiles are saved later.
   */
  public void setMusicVolume(float musicVolume) {
    music.setVolume(musicVolume);
    if (profiles.getActiveProfile() != null) {
      profiles.getActiveProfile().setMusicVolume(musicVolume);
    }
  }

  public void setAssets(DefaultAssetService a) {
    assert a != null;
    this.assets = a;
  }

  public void setMusic(MusicPlayer m) {
    assert m != null;
    this.music = m;
  }

  public void setSounds(SoundPlayer s) {
    assert s != null;
    this.sounds = s;
  }

  /**
   * Sets the SceneNavigator and its initial screen.
   */
  public void setScenes(SceneManager scenePlayer, GameConfig inf) {
    assert scenePlayer != null;
    this.scenes = scenePlayer;
    // The start scene is entered as soon as the manager is assigned.
    this.scenes.popSceneTo(inf.getStartScene());
  }

  public void setProfiles(ProfileRegistry profiles) {
    assert profiles != null;
    this.profiles = profiles;
    this.profiles.loadProfiles();
    // In debug mode, a missing active profile after loading is replaced by a newly created DEBUG
    // profile.
    if (debugMode && this.profiles.getActiveProfile() == null) {
      this.profiles.createProfile("DEBUG");
      this.profiles.activateProfile("DEBUG");
    }
    // Applied whether the active profile was loaded or just created.
    this.profiles.applyActiveProfile();
  }

  public void playAsUser(String profileName) {
    Gdx.app.log("GAMEHUB", "We are going to play as user " + profileName);
    profiles.activateProfile(profileName);
    assert profiles.getActiveProfile() != null;
    // If activation left no active profile, nothing happens beyond the log and the assert.
    if (profiles.getActiveProfile() != null) {
      muted = false;
      String savedWhere = profiles.getActiveProfile().getSavedWhere();
      // A blank saved location falls back to the scene currently shown, so that scene is pushed
      // again; e.g. a savedWhere of "  " uses getCurrentScene().
      if (savedWhere.trim().equals("")) {
        savedWhere = scenes.getCurrentScene();
      }
      assert !savedWhere.trim().equals("");
      scenes.pushScene(savedWhere);
    }
  }

  /**
   * Same fallback as getMusicVolume: profile value first, otherwise the sound player's volume.
   */
  public float getSoundVolume() {
    return profiles.getActiveProfile() != null ? profiles.getActiveProfile().getSoundVolume() : sounds.getVolume();
  }

  public void setSoundVolume(float soundVolume) {
    sounds.setVolume(soundVolume);
    if (profiles.getActiveProfile() != null) {
      profiles.getActiveProfile().setSoundVolume(soundVolume);
    }
  }

  public void resetSounds(){
    sounds.reset();
  }

  /**
   * Example: sound volume 0.6 and music 0.8 are saved, both players drop to 0 and sounds pause; a
   * second call is skipped, so the saved 0.6 and 0.8 survive.
   */
  public void mute() {
    if (!muted) {
      savedSoundVolume = sounds.getVolume();
      sounds.setVolume(0);
      sounds.pauseAll();
      savedMusicVolume = music.getVolume();
      music.setVolume(0);
      muted = true;
    }
  }

  /**
   * Resumes paused sounds before restoring the saved volumes; does nothing unless a mute took
   * effect first.
   */
  public void unmute(){
    if (muted) {
      sounds.resumeAll();
      sounds.setVolume(savedSoundVolume);
      music.setVolume(savedMusicVolume);
      muted = false;
    }
  }

  /**
   * Use when exiting for real the game.
   */
  public void closeGame() {
    // Exit is requested regardless of trappingQuit; the flag only appears in the log.
    Gdx.app.log("GAMEHUB", "Request to GameHub to definitively close the game. TrappingQuit: " + trappingQuit);
    Gdx.app.exit();
  }

  /**
   * Stores the windowed choice for the active profile and exits fullscreen mode.
   */
  public void exitFullscreen() {
    if (profiles.getActiveProfile() != null) {
      Gdx.app.log("GAMEHUB", "Storing windowed choice for current user");
      profiles.getActiveProfile().setFullscreen(false);
      profiles.saveAll();
    }
    // Leaves fullscreen only when the display supports mode changes and is currently fullscreen,
    // returning to windowWidth by windowHeight (1920 by 1200 unless changed).
    if (Gdx.graphics.supportsDisplayModeChange() && Gdx.graphics.isFullscreen()) {
      Gdx.graphics.setWindowedMode(GameHub.windowWidth, GameHub.windowHeight);
    }
  }

  /**
   * Resets trappingQuit and exits the game.
   */
  public void forceClose() {
    // Clearing trappingQuit before exit is the only difference from closeGame.
    trappingQuit = false;
    Gdx.app.log("GAMEHUB", "Request to GameHub to definitively close the game. TrappingQuit: " + trappingQuit);
    Gdx.app.exit();
  }
}
