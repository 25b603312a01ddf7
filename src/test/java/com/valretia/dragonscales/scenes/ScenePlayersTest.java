package com.valretia.dragonscales.scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valretia.osiki.app.scenes.GameDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import device.GlThread;

@RunWith(RobolectricTestRunner.class)
public class ScenePlayersTest {
    @Test
    public void explore() {
        GameDriver.launchToMainMenu();
        GlThread.seconds(1);
        com.badlogic.gdx.scenes.scene2d.Actor a = GameDriver.actor("btnStartJourney");
        com.badlogic.gdx.math.Vector2 v = a.localToStageCoordinates(new com.badlogic.gdx.math.Vector2(a.getWidth()/2, a.getHeight()/2));
        System.out.println("actor " + a + " " + a.getX() + "," + a.getY() + " " + a.getWidth() + "x" + a.getHeight() + " vis " + a.isVisible() + " touch " + a.getTouchable() + " hit " + a.getStage().hit(v.x, v.y, true) + " listeners " + a.getListeners());
        System.out.println("input " + com.badlogic.gdx.Gdx.input.getInputProcessor() + " stage " + a.getStage());
        GameDriver.tap("btnStartJourney");
        GameDriver.runUntilShown("ScenePlayers", 10);
        GlThread.seconds(1);
        System.out.println("newwin visible " + GameDriver.actor("winNewPlayer").isVisible());
        GameDriver.tap("ibtnShowKbd");
        GlThread.seconds(1);
        for (String k : new String[] {"b", "o", "b"}) GameDriver.tap(k);
        System.out.println("text " + ((com.badlogic.gdx.scenes.scene2d.ui.TextField) GameDriver.actor("txtPlayerName")).getText());
        GameDriver.tap("btnOKNewPlayer");
        GameDriver.runUntilShown("SceneModeSelect", 10);
        System.out.println("active " + GameDriver.hub().profiles.getActiveProfile().getName());
    }
}
