package com.valretia.osiki.app.scenes;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.ObjectMap;
import com.valretia.PUIG2.c.GameScene;
import com.valretia.PUIG2.c.StageEntry;
import com.valretia.dragonscales.android.AndroidLauncher;
import com.valretia.osiki.app.GameHub;
import com.valretia.osiki.app.IKIApplicationListener;
import com.valretia.osiki.app.users.Profile;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import device.GlThread;

/** Test helper: starts AndroidLauncher on the stand-in device and acts as the player would. */
public final class GameDriver {
    private GameDriver() { }

    /** Starts the activity and runs what the GL thread runs once the surface is there. */
    public static void launch() {
        if (Boolean.getBoolean("game.log")) ShadowLog.stream = System.out;
        Robolectric.buildActivity(AndroidLauncher.class).setup();
        GlThread.start();
        if (Boolean.getBoolean("game.log")) Gdx.app.setLogLevel(Application.LOG_DEBUG);
    }

    /** Starts the game and runs it through the splash and the presentation to the main menu. */
    public static GameScene launchToMainMenu() {
        launch();
        return runUntilShown("SceneMainMenu", 30);
    }

    /** Starts the game to the main menu with a new player created and made active, as ScenePlayers does. */
    @SuppressWarnings("unchecked")
    public static <T extends Profile> T launchAsNewPlayer(String name) {
        launchToMainMenu();
        hub().profiles.createProfile(name);
        hub().profiles.activateProfile(name);
        return (T) hub().profiles.getActiveProfile();
    }

    public static GameHub hub() {
        return ((IKIApplicationListener) Gdx.app.getApplicationListener()).gameHub;
    }

    /** The scene on top of the scene stack (a fade scene while a transition runs), or null. */
    public static AbstractScene top() {
        SceneManager scenes = hub().scenes;
        return scenes.sceneStack.isEmpty() ? null : scenes.sceneStack.peek().scene;
    }

    /** The name of the scene shown, or null while a transition or nothing is on top. */
    public static String shown() {
        AbstractScene top = top();
        return top instanceof GameScene && !hub().scenes.isEmpty() ? ((Scene) top).getName2() : null;
    }

    /** Runs frames until the named scene shows; fails after maxSeconds of game time. */
    public static GameScene runUntilShown(String name, float maxSeconds) {
        // Assets load on real threads while frames run on the fake clock: frames spent waiting for a
        // load don't count against the budget (a minute of real time at most).
        long deadline = System.currentTimeMillis() + 60_000;
        for (int i = 0; i < maxSeconds * 60 && !name.equals(shown()) && System.currentTimeMillis() < deadline; ) {
            if (hub().assets.getLoadProgress() < 1) {
                try { Thread.sleep(2); } catch (InterruptedException e) { throw new AssertionError(e); }
            } else {
                i++;
            }
            GlThread.frames(1);
        }
        if (!name.equals(shown()))
            throw new AssertionError("expected scene " + name + " but " + shown() + " / " + top() + " shows");
        return (GameScene) top();
    }

    /** The named actor in any stage of the scene shown. */
    @SuppressWarnings("unchecked")
    public static <T extends Actor> T actor(String name) {
        for (ObjectMap.Entry<String, StageEntry> entry : ((GameScene) top()).stages) {
            Actor actor = entry.value.stage.getRoot().findActor(name);
            if (actor != null) return (T) actor;
        }
        throw new AssertionError("no actor " + name + " in " + shown());
    }

    /** Taps the centre of the named actor, as a touch on the screen. */
    public static void tap(String name) {
        tap(actor(name));
    }

    public static void tap(Actor actor) {
        Stage stage = actor.getStage();
        Vector2 point = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        stage.stageToScreenCoordinates(point);
        GlThread.tap(point.x, point.y);
    }

    /**
     * runUntilShown that also lets real time pass while assets load: the asset manager loads on real
     * threads while frames run on the fake clock, so on a busy machine a load can outlast the frames.
     */
    public static GameScene runUntilLoaded(String name, float maxSeconds) {
        for (int i = 0; i < maxSeconds * 60 && !name.equals(shown()); i++) {
            if (hub().assets.getLoadProgress() < 1) {
                try { Thread.sleep(5); } catch (InterruptedException e) { throw new AssertionError(e); }
            }
            GlThread.frames(1);
        }
        return runUntilShown(name, 0);
    }

    /** Taps the point (x, y) of the actor's own coordinates, as a touch on the screen. */
    public static void tap(Actor actor, float x, float y) {
        Vector2 point = actor.getStage().stageToScreenCoordinates(actor.localToStageCoordinates(new Vector2(x, y)));
        GlThread.tap(point.x, point.y);
    }

    /** Holds the keys (libGDX key codes) down together, as key events on the game's view, for two frames, then releases them. */
    public static void pressKeys(int... keycodes) {
        keys(android.view.KeyEvent.ACTION_DOWN, keycodes);
        GlThread.frames(2);
        keys(android.view.KeyEvent.ACTION_UP, keycodes);
        GlThread.frames(2);
    }

    /** Sends one key event of the action for each key to the game's view. */
    public static void keys(int action, int... keycodes) {
        android.view.View view = ((com.badlogic.gdx.backends.android.AndroidGraphics) Gdx.graphics).getView();
        for (int keycode : keycodes)
            view.dispatchKeyEvent(new android.view.KeyEvent(action, keycode));
    }
}
