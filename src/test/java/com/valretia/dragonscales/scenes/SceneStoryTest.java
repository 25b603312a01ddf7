/*
 * Checks the opening story shown by Adventure. Skipping it marks the story as seen, in memory and
 * in the save file, and leads to the tutorial question, where one answer opens the tutorial and
 * the other the mode select. The second test times taps against the story's step and canAdvance
 * fields, which it reads directly.
 */
package com.valretia.dragonscales.scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.valretia.dragonscales.User;
import com.valretia.osiki.app.scenes.GameDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import device.GlThread;

@RunWith(RobolectricTestRunner.class)
public class SceneStoryTest {
    @Test
    public void adventureShowsTheStoryOnceThenAsksAboutTheTutorialAndYesOpensIt() {
        User ana = toStory();
        GlThread.seconds(2);
        GameDriver.tap("btnSkip");
        GameDriver.runUntilLoaded("SceneAskTutorial", 10);
        assertTrue(ana.isStorySeen());
        String saved = Gdx.files.absolute(GameDriver.hub().getSaveDirectory() + GameDriver.hub().saveFileName).readString();
        // The saved text must hold the flag, proving it was written to disk.
        assertTrue(saved, saved.contains("storySeen:true"));
        GameDriver.tap("btnMode1");
        GameDriver.runUntilLoaded("SceneBoardTutorial1_1", 10);
    }

    @Test
    public void tapsStepThroughTheStoryOnlyOnceItsMessageShowsAndNoSkipsTheTutorial() {
        toStory();
        GlThread.seconds(13.5f);
        // After 13.5 s the story is on step 2, and a tap at that point does not advance it; five
        // seconds later the same tap moves it to step 3.
        SceneStory story = (SceneStory) GameDriver.top();
        assertEquals(2, story.step);
        GameDriver.tap(GameDriver.actor("imgBg1"), 100, 600);
        assertEquals(2, story.step);
        GlThread.seconds(5);
        GameDriver.tap(GameDriver.actor("imgBg1"), 100, 600);
        assertEquals(3, story.step);
        // The loop variable only counts: two more taps, each after 5.5 s, bring the story to step
        // 5.
        for (int step = 4; step <= 5; step++) {
            GlThread.seconds(5.5f);
            GameDriver.tap(GameDriver.actor("imgBg1"), 100, 600);
        }
        assertEquals(5, story.step);
        GlThread.seconds(6.5f); // the moon background has scrolled 640 down; its message is not up yet
        Actor moon = GameDriver.actor("imgBg2");
        // The background's bottom is at -640 and its top at 1200, so its height is 1840.
        assertEquals(-640, moon.getY(), 0.01f);
        assertEquals("the scrolled background still reaches the top", 1200, moon.getY() + moon.getHeight(), 0.01f);
        // Waits up to 600 frames for the message, after which taps are accepted.
        for (int frame = 0; frame < 600 && !story.canAdvance; frame++)
            GlThread.frames(1);
        GameDriver.tap("btnSkip"); // with the message up, at the top of the screen beside it
        GameDriver.runUntilLoaded("SceneAskTutorial", 10);
        GameDriver.tap("btnMode2");
        GameDriver.runUntilLoaded("SceneModeSelect", 10);
    }

    /**
     * The player has not seen the story, so Adventure opens SceneStory.
     */
    static User toStory() {
        GameDriver.launch();
        User ana = SceneMainMenuTest.activePlayer("ANA", "SceneModeSelect");
        GameDriver.runUntilLoaded("SceneMainMenu", 30);
        GameDriver.tap("btnStartJourney");
        GameDriver.runUntilLoaded("SceneModeSelect", 10);
        GameDriver.tap("btnAdventure");
        GameDriver.runUntilLoaded("SceneStory", 10);
        return ana;
    }
}
