package com.valretia.dragonscales.scenes;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.valretia.dragonscales.User;
import com.valretia.osiki.app.GameHub;
import com.valretia.osiki.app.scenes.GameDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import device.GlThread;

@RunWith(RobolectricTestRunner.class)
public class ExtrasProbeTest {
    @Test
    public void coins() {
        long t0 = System.currentTimeMillis();
        GameDriver.launchToMainMenu();
        GameHub hub = GameDriver.hub();
        hub.profiles.createProfile("PRO");
        hub.profiles.activateProfile("PRO");
        User u = (User) hub.profiles.getActiveProfile();
        u.setCidiMinigamesSeen();
        hub.scenes.pushScene(SceneBoardReset.afterLevel(u, 5));
        SceneCoinsChallenge s = (SceneCoinsChallenge) GameDriver.runUntilShown("SceneCoinsChallenge", 20);
        System.out.println("PROBE at " + (System.currentTimeMillis() - t0));
        GlThread.seconds(9.5f);
        System.out.println("PROBE coins in group " + s.coinsGroup.getChildren().size + " factory " + s.coinFactory.coins.size);
        for (SceneCoinsChallenge$Coin c : s.coinFactory.coins) System.out.println("PROBE coin " + c.image.getX() + "," + c.image.getY() + " shown " + c.isShown());
        GameDriver.tap(s.coinFactory.coins.first().image);
        System.out.println("PROBE collected " + s.coinsCollected + " coins " + u.getCoins());
        GlThread.seconds(33);
        System.out.println("PROBE after collected " + s.coinsCollected + " coins " + u.getCoins() + " win " + s.coinsWindow.isVisible() + " at " + (System.currentTimeMillis() - t0));
        GameDriver.tap("btnCloseYourCoins");
        GlThread.seconds(3);
        System.out.println("PROBE shown " + GameDriver.shown());
    }
}
