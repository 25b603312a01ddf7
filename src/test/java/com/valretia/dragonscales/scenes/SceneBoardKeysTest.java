package com.valretia.dragonscales.scenes;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.Input.Keys;
import com.valretia.osiki.app.scenes.GameDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The board's debug keys (SceneBoard$1): active only while Shift and Ctrl are held. */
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
        GameDriver.pressKeys(Keys.SHIFT_LEFT, Keys.CONTROL_LEFT, Keys.RIGHT); // the level again, with the player's own coins
        assertEquals(coins, board.coins);
    }
}
