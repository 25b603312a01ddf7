package com.valretia.dragonscales.scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.valretia.dragonscales.boards.HexTile;
import com.valretia.osiki.app.scenes.GameDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The board's debug keys (BoardDebugKeysListener): active only while Shift and Ctrl are held. */
@RunWith(RobolectricTestRunner.class)
public class SceneBoardKeysTest {
    @Test
    public void shiftCtrlJAddsCoinsAPlainJDoesNothingAndShiftCtrlRightRestartsTheLevel() {
        SceneBoard board = SceneBoardEditTest.openBoard();
        int coins = board.coins;
        GameDriver.pressKeys(Keys.J);
        GameDriver.pressKeys(Keys.SHIFT_LEFT, Keys.J);
        assertEquals(coins, board.coins);
        GameDriver.pressKeys(Keys.SHIFT_LEFT, Keys.CONTROL_LEFT, Keys.J);
        assertEquals(coins + 5000, board.coins);
        assertEquals(String.valueOf(coins + 5000), board.coinsLabel.getText().toString());
        // Shift+Ctrl+/ swaps every piece's view for the other kind, in the same place; twice restores the kind.
        int pieces = board.boardView.getChildren().size;
        HexTile hex = board.board.getAllHexes().peek();
        Actor view = (Actor) hex.getViews().first();
        for (int toggle = 0; toggle < 2; toggle++) {
            GameDriver.pressKeys(Keys.SHIFT_LEFT, Keys.CONTROL_LEFT, Keys.SLASH);
            assertEquals(pieces, board.boardView.getChildren().size);
            assertEquals(1, hex.getViews().size);
            Actor swapped = (Actor) hex.getViews().first();
            assertNotSame(view, swapped);
            assertEquals(view.getX(), swapped.getX(), 0.01f);
            assertEquals(view.getY(), swapped.getY(), 0.01f);
        }
        GameDriver.pressKeys(Keys.SHIFT_LEFT, Keys.CONTROL_LEFT, Keys.RIGHT); // the level again, with the player's own coins
        assertEquals(coins, board.coins);
    }
}
