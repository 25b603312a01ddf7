package com.valretia.dragonscales.scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.valretia.dragonscales.User;
import com.valretia.dragonscales.boards.a.BossType;
import com.valretia.dragonscales.scenes.extra.ColosseumButtonDescription;
import com.valretia.osiki.app.scenes.GameDriver;
import com.valretia.osiki.app.users.TimeRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

import device.GlThread;

@RunWith(RobolectricTestRunner.class)
public class SceneColosseumTest {
    /** Starts the game with a new active player and opens the colosseum through the mode select's Battle card. */
    static User openColosseum(String player) {
        User user = GameDriver.launchAsNewPlayer(player);
        GameDriver.hub().scenes.pushScene("SceneModeSelect");
        GameDriver.runUntilShown("SceneModeSelect", 20);
        GameDriver.tap("btnBattle");
        GameDriver.runUntilShown("SceneColosseum", 20);
        return user;
    }

    /** Starts the game with a new active player who beat every rival before the given slot and has it open, in the colosseum. */
    static User openColosseumWithRivalsBeatenBefore(String player, int slot) {
        User user = GameDriver.launchAsNewPlayer(player);
        for (int beaten = 0; beaten <= slot; beaten++) {
            user.setLockedBoss(beaten, false);
            if (beaten < slot) user.setBossDefeatCount(beaten, 1);
        }
        GameDriver.hub().scenes.pushScene("SceneColosseum");
        GameDriver.runUntilShown("SceneColosseum", 20);
        return user;
    }

    /** Picks the rival, fights it in the given battle scene and wins with one combination left to make. */
    static void winFight(String rival, String battleScene, BossType expected) {
        GameDriver.tap("ready" + rival);
        GlThread.frames(2);
        GameDriver.tap("btnFight");
        SceneColosseumBattle battle = (SceneColosseumBattle) GameDriver.runUntilShown(battleScene, 30);
        assertEquals(expected, battle.currentEnemy);
        SceneBoardBattleTest.waitForTurn(battle);
        // A rival's energy would take dozens of chains: leave it one combination's worth.
        battle.battleBoard.adjustHealth(10 - battle.battleBoard.getHealth());
        SceneBoardBattleTest.defeatRival(battle, 30);
        GlThread.seconds(6);
    }

    @Test
    public void lockedRivalsCannotBeFought() {
        openColosseum("LOCKED");
        // Each rival's portrait is a placeholder of its own, told apart from the others.
        Set<String> portraits = new HashSet<>();
        for (ColosseumButtonDescription rival : ColosseumButtonDescription.values()) {
            TextureRegion region = ((TextureRegionDrawable) GameDriver.<Image>actor(rival.selectedKey).getDrawable()).getRegion();
            portraits.add(region.getRegionX() + "," + region.getRegionY());
        }
        assertEquals(ColosseumButtonDescription.values().length, portraits.size());
        // Gnome: still locked in the story (unknown image); Derkestan: open once Sobeek is beaten.
        assertTrue(GameDriver.actor("incognito_Gnome").isVisible());
        assertTrue(GameDriver.actor("lockDerkestan").isVisible());
        assertFalse(GameDriver.actor("readyDerkestan").isVisible());
        GameDriver.tap("incognito_Gnome");
        GameDriver.tap("lockDerkestan");
        GlThread.frames(5);
        assertFalse(GameDriver.actor("btnFight").isVisible());
        assertEquals("SceneColosseum", GameDriver.shown());
    }

    @Test
    public void wonBattleRaisesTheRivalsDefeatCountAndIsSaved() {
        User user = openColosseum("FIGHTER");
        TimeRecord record = new TimeRecord(0); // no time beats it
        user.setBestColosseumTime(record, user.getColosseumCount());
        winFight("Sobeek", "SceneColosseumBattle1", BossType.Sobeek);
        assertEquals(1, user.getBossDefeatCount(0));
        assertSame("the record stays", record, user.getBestColosseumTime(user.getColosseumCount()));
        GameDriver.hub().profiles.loadProfiles();
        User saved = (User) GameDriver.hub().profiles.getProfile(GameDriver.hub().profiles.indexOf("FIGHTER"));
        assertEquals("saved", 1, saved.getBossDefeatCount(0));
    }

    @Test
    public void beatingTheElfUnlocksTheDarkMentor() {
        // A player who beat rivals 0..15 and met the Elf (slot 16) in the story.
        User user = openColosseumWithRivalsBeatenBefore("ELFSLAYER", 16);
        assertTrue(GameDriver.actor("incognito_DarkMentor").isVisible());
        winFight("Elf", "SceneColosseumBattle10", BossType.Elf);
        assertEquals(1, user.getBossDefeatCount(16));
        assertFalse("Dark Mentor unlocked", user.hasLockedBoss(17));
    }

    @Test
    public void beatingTheDarkMentorShowsTheEndingThenTheMainMenu() {
        // A player who beat rivals 0..16 and unlocked the Dark Mentor (slot 17).
        openColosseumWithRivalsBeatenBefore("CHAMPION", 17);
        winFight("DarkMentor", "SceneColosseumBattle10", BossType.DarkMentor);
        GameDriver.tap("btnContinue");
        GameDriver.runUntilShown("SceneColosseumEnding", 30);
        // Step 4 (about 15 s in) types the lifetime statistics (message 635) on the screen.
        GlThread.seconds(18);
        assertTrue(GameDriver.actor("lblMessageTypewritterBig").isVisible());
        // Step 10 (about 54 s in) shows the credits; the Menu button follows 8 s later.
        GlThread.seconds(46);
        assertTrue(GameDriver.actor("lblEnd").isVisible());
        assertTrue(GameDriver.actor("btnMenu").isVisible());
        GameDriver.tap("btnMenu");
        GameDriver.runUntilShown("SceneMainMenu", 20);
    }
}
