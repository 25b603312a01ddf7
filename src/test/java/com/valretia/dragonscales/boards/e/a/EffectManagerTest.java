/*
 * Opens level 1-3 for a new player who holds the prescience power and enough coins to use it. It
 * taps the power, then checks that the coins are spent and that a ring highlight appears on the
 * stage.
 */
package com.valretia.dragonscales.boards.e.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.valretia.PUIG2.actors.widgets.IKIImage;
import com.valretia.PUIG2.actors.widgets.IKILabel;
import com.valretia.dragonscales.User;
import com.valretia.dragonscales.scenes.SceneBoardReset;
import com.valretia.osiki.app.scenes.GameDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import device.GlThread;

@RunWith(RobolectricTestRunner.class)
public class EffectManagerTest {

    @Test
    public void thePresciencePowerHighlightsACellOfTheBoard() {
        User user = GameDriver.launchAsNewPlayer("SEER");
        user.setLevel(0);
        user.setSubLevel(2);
        user.setLastPresentationShown(1);
        user.setStorySeen(true);
        user.addCoins(250); // 50 + 250: the power costs 200
        user.assignHeroPower(0);
        SceneBoardReset.setLevel(1);
        SceneBoardReset.setSubLevel(3);
        GameDriver.hub().scenes.pushScene("SceneBoardReset");
        GameDriver.runUntilShown("SceneBoard1", 30);
        GlThread.seconds(2.5f);

        GameDriver.tap("btnPowerPrescience");
        GlThread.seconds(0.5f);
        // 50 + 250 − 200 leaves 100 coins after the power is used.
        assertEquals("100", GameDriver.<IKILabel>actor("lblCoins").getText().toString());
        // The highlight is a clone of the view's CircleHighlight image (glyph ui/ring), shown in the effects layer.
        IKIImage circle = null;
        // Walks every group on the stage one level deep and keeps the last visible image drawn
        // with the ring glyph.
        for (Actor layer : GameDriver.<Actor>actor("CircleHighlight").getStage().getActors())
            if (layer instanceof Group)
                for (Actor child : ((Group) layer).getChildren())
                    if (child instanceof IKIImage && child.isVisible() && "ui/ring".equals(((IKIImage) child).getGlyph())) circle = (IKIImage) child;
        assertTrue("a highlight circle shows", circle != null);
    }
}
