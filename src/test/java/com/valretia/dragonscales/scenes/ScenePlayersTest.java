/*
 * Exercises the player list screen through the interface. It covers typing a name on the on-screen
 * keyboard, the checks that new names must pass, deleting with confirmation, and picking and
 * playing another player. It also checks that the player and the resume point survive a relaunch.
 * type feeds characters straight to the input processor, and tapItem taps a named row of the
 * players list.
 */
package com.valretia.dragonscales.scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.List;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.valretia.osiki.app.scenes.GameDriver;
import com.valretia.osiki.app.users.ProfileRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import device.GlThread;

@RunWith(RobolectricTestRunner.class)
public class ScenePlayersTest {
    @Test
    public void aNameTypedOnTheScreenKeyboardBecomesTheActivePlayerAndIsReadBackOnTheNextStart() {
        SceneMainMenuTest.toMainMenu();
        GameDriver.tap("btnStartJourney");
        GameDriver.runUntilLoaded("ScenePlayers", 10);
        // The new-player window opens by itself when no profile exists; the pause lets it appear.
        GlThread.seconds(0.6f);
        assertTrue(GameDriver.actor("winNewPlayer").isVisible());
        GameDriver.tap("ibtnShowKbd");
        // Each string is the name of an on-screen key actor. "Del" removes the x, leaving bob7,
        // which is stored in upper case.
        for (String key : new String[] {"b", "o", "b", "x", "Del", "7"}) GameDriver.tap(key);
        GameDriver.tap("btnOKNewPlayer");
        GameDriver.runUntilLoaded("SceneModeSelect", 10);
        assertEquals("BOB7", GameDriver.hub().profiles.getActiveProfile().getName());

        // A second launch reads the save back: one profile, BOB7 active, with the mode select as
        // its resume point.
        GameDriver.launch();
        ProfileRegistry profiles = GameDriver.hub().profiles;
        assertEquals(1, profiles.getProfileCount());
        assertEquals("BOB7", profiles.getActiveProfile().getName());
        assertEquals("SceneModeSelect", profiles.getActiveProfile().getSavedWhere());
    }

    @Test
    public void namesAreLettersAndDigitsUpToNineAndAnEmptyOrTakenNameIsRefused() {
        GameDriver.launch();
        GameDriver.hub().profiles.createProfile("ANA");
        GameDriver.runUntilLoaded("SceneMainMenu", 30);
        GlThread.seconds(1);
        GameDriver.tap("lblWelcome");
        GameDriver.runUntilLoaded("ScenePlayers", 10);
        GameDriver.tap("btnCreateNewPlayer");
        GlThread.seconds(0.6f);
        TextField name = GameDriver.actor("txtPlayerName");

        // OK with an empty field leaves the window open and creates no profile.
        GameDriver.tap("btnOKNewPlayer");
        GlThread.seconds(0.6f);
        assertTrue(GameDriver.actor("winNewPlayer").isVisible());
        assertEquals(1, GameDriver.hub().profiles.getProfileCount());

        // The hyphen, space and exclamation mark are dropped, leaving only letters and digits.
        type("a-n a!");
        assertEquals("ana", name.getText());
        // A carriage return submits like OK. The lower-case "ana" is refused as a duplicate of
        // ANA.
        type("\r");
        GlThread.seconds(0.6f);
        assertTrue(GameDriver.actor("winDuplicatedUser").isVisible());
        assertEquals(1, GameDriver.hub().profiles.getProfileCount());

        GameDriver.tap("btnCancelDuplicatedUser");
        GlThread.seconds(0.6f);
        // Ten characters are typed and nine kept. The result holds only if cancelling left the
        // field empty, since otherwise "ana" would come first.
        type("abcde12345");
        assertEquals("abcde1234", name.getText());
        GameDriver.tap("btnOKNewPlayer");
        GameDriver.runUntilLoaded("SceneModeSelect", 10);
        assertEquals("ABCDE1234", GameDriver.hub().profiles.getActiveProfile().getName());
    }

    @Test
    public void aPlayerIsDeletedOnlyAfterConfirmationAndAnotherIsSelectedAndPlayed() {
        GameDriver.launch();
        ProfileRegistry profiles = GameDriver.hub().profiles;
        profiles.createProfile("ANA");
        profiles.createProfile("BOB");
        GameDriver.runUntilLoaded("SceneMainMenu", 30);
        GlThread.seconds(1);
        GameDriver.tap("lblWelcome");
        GameDriver.runUntilLoaded("ScenePlayers", 10);

        // Cancelling the confirmation keeps both profiles; only OK deletes.
        tapItem("BOB");
        GameDriver.tap("btnDelete");
        GlThread.seconds(0.6f);
        GameDriver.tap("btnCancelDeletePlayer");
        assertEquals(2, profiles.getProfileCount());
        GameDriver.tap("btnDelete");
        GlThread.seconds(0.6f);
        GameDriver.tap("btnOKDeletePlayer");
        assertEquals(1, profiles.getProfileCount());
        assertEquals(-1, profiles.indexOf("BOB"));

        tapItem("ANA");
        GameDriver.tap("btnPlay");
        GameDriver.runUntilLoaded("SceneModeSelect", 10);
        assertEquals("ANA", profiles.getActiveProfile().getName());
    }

    /** Keys typed on a hardware keyboard. */
    static void type(String keys) {
        // Only keyTyped is sent, with no keyDown or keyUp, then one frame is run so the field
        // updates.
        for (char c : keys.toCharArray()) Gdx.input.getInputProcessor().keyTyped(c);
        GlThread.frames(1);
    }

    static void tapItem(String item) {
        List<String> list = GameDriver.actor("listPlayers");
        // The false flag makes indexOf compare items with equals rather than by identity.
        int index = list.getItems().indexOf(item, false);
        assertFalse(index < 0);
        // Steps y up one unit at a time from the list's bottom until it falls in the wanted row.
        // Half an item height is then added so that the tap lands in the middle of that row.
        float y = 0;
        while (list.getItemIndexAt(y) != index) y++;
        GameDriver.tap(list, list.getWidth() / 2, y + list.getItemHeight() / 2);
    }
}
