/*
 * Checks the mode select screen. Leaving a mode by its main-menu button lands on the mode select,
 * which is stored as the resume point both in memory and in the save file. The Practice card's
 * description changes between finger down and finger up, and the Practice, Adventure and Tutorials
 * cards open their scenes. press sends raw Android touch events so that the down and up states can
 * be checked apart.
 */
package com.valretia.dragonscales.scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.valretia.dragonscales.User;
import com.valretia.dragonscales.scenes.extra.MessageBase;
import com.valretia.osiki.app.scenes.GameDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import device.GlThread;

@RunWith(RobolectricTestRunner.class)
public class SceneModeSelectTest {
    @Test
    public void theModeSelectIsSavedAsTheResumePointAndTheCardsOpenTheirModes() throws Exception {
        GameDriver.launch();
        User ana = SceneMainMenuTest.activePlayer("ANA", "SceneColosseum");
        // With the story marked as seen, Adventure goes to the level presentation; SceneStoryTest
        // shows that without it Adventure opens SceneStory.
        ana.setStorySeen(true);
        GameDriver.runUntilLoaded("SceneMainMenu", 30);
        GameDriver.tap("btnStartJourney");
        GameDriver.runUntilLoaded("SceneColosseum", 10);
        // From the colosseum, btnMainMenu leads to the mode select, not to SceneMainMenu.
        GameDriver.tap("btnMainMenu");
        GameDriver.runUntilLoaded("SceneModeSelect", 10);
        assertEquals("SceneModeSelect", ana.getSavedWhere());
        // The save file is read back as text to prove the resume point was written to disk.
        String saved = Gdx.files.absolute(GameDriver.hub().getSaveDirectory() + GameDriver.hub().saveFileName).readString();
        assertTrue(saved, saved.contains("SceneModeSelect"));

        Label description = GameDriver.actor("lblModeDescription");
        // The description shown while the finger is down differs from the one after it is lifted,
        // and only the lift opens practice.
        press(GameDriver.actor("btnPractice"), MotionEvent.ACTION_DOWN);
        assertEquals(MessageBase.getMessage(14), description.getText().toString());
        press(GameDriver.actor("btnPractice"), MotionEvent.ACTION_UP);
        assertEquals(MessageBase.getMessage(145), description.getText().toString());
        GameDriver.runUntilLoaded("SceneBoardPractice", 10);
        GameDriver.tap("btnExitLevel");
        GameDriver.runUntilLoaded("SceneModeSelect", 10);

        GameDriver.tap("btnAdventure");
        GameDriver.runUntilLoaded("SceneLevelPresentation", 10);
    }

    @Test
    public void tutorialsAndMainMenuButtonsOpenTheirScenes() {
        GameDriver.launch();
        SceneMainMenuTest.activePlayer("ANA", "SceneModeSelect");
        GameDriver.runUntilLoaded("SceneMainMenu", 30);
        GameDriver.tap("btnStartJourney");
        GameDriver.runUntilLoaded("SceneModeSelect", 10);
        GameDriver.tap("btnMainMenu");
        GameDriver.runUntilLoaded("SceneMainMenu", 10);
        GameDriver.tap("btnStartJourney");
        GameDriver.runUntilLoaded("SceneModeSelect", 10);
        GameDriver.tap("btnTutorials");
        GameDriver.runUntilLoaded("SceneBoardTutorial1_1", 10);
    }

    /** A finger put down on (or lifted from) the actor's centre, held for a few frames. */
    static void press(Actor actor, int action) {
        // The actor's centre goes from local to stage to screen coordinates, because the Android
        // view's dispatchTouchEvent works in screen pixels.
        Vector2 point = actor.getStage().stageToScreenCoordinates(
                actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, with meta state 0. The event goes back to
        // Android's pool after dispatch, and three frames let the render loop handle the input.
        MotionEvent event = MotionEvent.obtain(now, now, action, point.x, point.y, 0);
        ((AndroidGraphics) Gdx.graphics).getView().dispatchTouchEvent(event);
        event.recycle();
        GlThread.frames(3);
    }
}
