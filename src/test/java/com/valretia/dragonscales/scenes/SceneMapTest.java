/*
 * Opens the level map from a running board, picks level 1 and then its first entry in the level
 * window. It checks that the choice reaches the tutorial start through the router and is saved as
 * the player's sub level. shownLevelButton finds the entry by its label, searching the stage's
 * actor tree.
 */
package com.valretia.dragonscales.scenes;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.valretia.PUIG2.actors.widgets.IKITextButton;
import com.valretia.dragonscales.User;
import com.valretia.osiki.app.scenes.GameDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import device.GlThread;

@RunWith(RobolectricTestRunner.class)
public class SceneMapTest {
    /** The level button with the given number in the level window shown. */
    private static IKITextButton shownLevelButton(Group group, String number) {
        // Depth-first search that returns the first IKITextButton with the given text whose
        // ancestors are all visible, so matching buttons in hidden windows are skipped. It returns
        // null if nothing matches.
        for (Actor actor : group.getChildren()) {
            if (actor instanceof IKITextButton && actor.ascendantsVisible() && number.equals(((IKITextButton) actor).getTextAsString()))
                return (IKITextButton) actor;
            if (actor instanceof Group && ((Group) actor).getChildren().size > 0) {
                IKITextButton found = shownLevelButton((Group) actor, number);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void aClearedLevelChosenOnTheMapFromABoardIsSavedAndOpensThroughTheRouter() {
        User user = SceneBoardTest.playerAt(1, 3);
        user.setProgress(0, 2);
        SceneBoardTest.openBoard("SceneBoard1");
        GameDriver.tap("btnLevelSelection");
        GameDriver.runUntilShown("SceneMap", 30);
        GameDriver.tap("btnLevel1");
        GlThread.seconds(1.5f);
        // The search starts from the stage root because the level window is not a child of
        // btnLevel1; the 1.5 s wait gives it time to show.
        GameDriver.tap(shownLevelButton(GameDriver.actor("btnLevel1").getStage().getRoot(), "1"));
        GameDriver.runUntilShown("SceneBoardTutorial_StartGame", 30);
        assertEquals(0, user.getSubLevel());
        // For the same choice the saved user sub level reads 0 while SceneBoardReset reports 1.
        assertEquals(1, SceneBoardReset.getSubLevel());
        // Reloading from the save file proves the sub level was written, not only set in memory.
        GameDriver.hub().profiles.loadProfiles();
        assertEquals(0, ((User) GameDriver.hub().profiles.getActiveProfile()).getSubLevel());
    }
}
