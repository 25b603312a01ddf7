/*
 * Plays level 2-2 through the real scenes and follows a capture scale from the board to the goals
 * panel. A new player is set past the presentation and story, and the reset scene opens the level.
 * Three green taps make a group with the green capture scale, whose flying copy
 * CaptureEffectsLayer keeps in movers along with its path. The test checks that the path ends on
 * the goal's icon. After the flight it checks that sparks burst there, the layer is empty and the
 * goal reads 1/1 with a full bar.
 */
package com.valretia.dragonscales.boards.e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.valretia.dragonscales.User;
import com.valretia.dragonscales.boards.Goal;
import com.valretia.dragonscales.boards.ScaleKind;
import com.valretia.dragonscales.scenes.SceneBoardReset;
import com.valretia.osiki.app.scenes.GameDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import device.GlThread;

@RunWith(RobolectricTestRunner.class)
public class CaptureEffectsLayerTest {

    /**
     * Searches only the top-level actors of the stage that holds any, returns the first of the
     * type and fails the test if none is there.
     */
    @SuppressWarnings("unchecked")
    static <T extends Actor> T onStage(Actor any, Class<T> type) {
        for (Actor actor : any.getStage().getActors())
            if (type.isInstance(actor)) return (T) actor;
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void aCombinationThatTakesInTheCaptureScaleFliesItToItsGoalAndTheGoalShowsItCaptured() {
        User user = GameDriver.launchAsNewPlayer("ANA");
        user.setLevel(1);
        user.setSubLevel(1);
        user.setLastPresentationShown(2);
        user.setStorySeen(true);
        SceneBoardReset.setLevel(2);
        SceneBoardReset.setSubLevel(2);
        GameDriver.hub().scenes.pushScene("SceneBoardReset");
        GameDriver.runUntilShown("SceneBoard2", 30);
        GlThread.seconds(2.5f);
        // Level 2-2: collect 7 blue, and capture the green scale standing at (1,1).
        Actor label = GameDriver.actor("lblCoins");
        BoardView boardView = onStage(label, BoardView.class);
        GoalsPanel panel = onStage(label, GoalsPanel.class);
        CaptureEffectsLayer layer = onStage(label, CaptureEffectsLayer.class);
        Goal capture = panel.board.getGoals().get(1);
        assertTrue(boardView.board.getHex(1, 1).isLate());
        assertEquals("0/1", panel.goalLabels.get(capture).getText().toString());

        // Three greens below it in a line make a group of four with the capture scale.
        boardView.board.getPlayChain().fillFixed(new Array<ScaleKind>(new ScaleKind[]{ScaleKind.GREEN, ScaleKind.GREEN, ScaleKind.GREEN}));
        for (int row = 3; row <= 7; row += 2) {
            for (Actor piece : boardView.getChildren())
                if (((PieceActor) piece).getPiece() == boardView.board.getHex(row, 1))
                    GameDriver.tap(piece);
            // The shorter wait after the last tap checks the flight while its copy is still in
            // movers.
            GlThread.seconds(row < 7 ? 1.5f : 0.8f);
        }
        assertEquals("the capture scale flies to the goal panel", 1, layer.movers.size);
        PieceActor flyer = layer.movers.getKeyAt(0);
        assertTrue("its flying copy is drawn", flyer.getStage() != null && flyer.isVisible());
        assertEquals(ScaleKind.NONE, boardView.board.getHex(1, 1).getKind());
        // It lands on the goal's scale icon in the panel.
        Vector3 end = layer.movers.getValueAt(0).pathPoints[layer.movers.getValueAt(0).pathPoints.length - 1];
        Actor icon = panel.getGoalImage(capture);
        assertTrue(icon.getWidth() > 0);
        // The path's last point must land within 40 units of the icon's centre in stage
        // coordinates.
        assertTrue(icon.localToStageCoordinates(new Vector2(icon.getWidth() / 2, icon.getHeight() / 2)).dst(end.x, end.y) < 40);
        GlThread.seconds(4);
        ImageBurst sparks = layer.cellFades.get(capture);
        assertTrue("sparks burst at the goal on arrival", sparks.getStage() != null && sparks.images[0].isVisible());
        assertEquals(0, layer.movers.size);
        assertEquals(0, layer.getTiles().size);
        assertEquals("1/1", panel.goalLabels.get(capture).getText().toString());
        // An overlay as wide as its bar shows the goal complete.
        assertEquals(panel.goalBars.get(capture).getWidth(), panel.goalBarOverlays.get(capture).getWidth(), 0.01f);
        assertTrue(panel.goalAnimations.get(capture).isVisible());
    }
}
