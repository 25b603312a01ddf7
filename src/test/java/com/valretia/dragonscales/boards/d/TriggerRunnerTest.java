/*
 * Sets up a board where one chain makes two groups, one through a bomb and one through a chest. It
 * then steps a TriggerRunner by hand to check the order of events. The first update runs every
 * trigger program to its end; the second lets the board check its goals and fire the victory
 * callback; a third changes nothing. Callbacks collect the item uses, the chest's gold and the
 * victory counters for the assertions.
 */
package com.valretia.dragonscales.boards.d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import com.badlogic.gdx.utils.Array;
import com.valretia.dragonscales.SharedGameState;
import com.valretia.dragonscales.boards.AttackType;
import com.valretia.dragonscales.boards.Board;
import com.valretia.dragonscales.boards.BoardTest;
import com.valretia.dragonscales.boards.GoalCollect;
import com.valretia.dragonscales.boards.HexTile;
import com.valretia.dragonscales.boards.ScaleKind;
import com.valretia.dragonscales.boards.builder.BoardBuilder;
import com.valretia.dragonscales.boards.builder.BoardConfiguration;
import com.valretia.osiki.app.scenes.GameDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TriggerRunnerTest {

    @Test
    public void theTriggerProgramsOfACombinationRunThenTheBoardIsChecked() {
        GameDriver.launch();
        BoardConfiguration config = BoardTest.config(9, 7, new GoalCollect(ScaleKind.ANY, 6));
        config.initialScaleSet.add(0, 0, ScaleKind.RED).add(2, 0, ScaleKind.RED)
                .add(3, 1, ScaleKind.BLUE).add(7, 1, ScaleKind.BLUE);
        config.triggers.add(TriggerProgram.BOMB, 4, 0);
        config.triggers.add(TriggerProgram.CHEST, 5, 1);
        Board board = BoardBuilder.create(config);
        Array<Object> used = new Array<>();
        // Records each used tile together with the board's current action, so a bomb shows up as
        // the pair tile, AttackType.BOMB.
        board.setItemUsedCallback(tile -> used.add(tile, board.getCurrentAction()));
        Array<Object> gold = new Array<>();
        // The chest's payout goes through the shared primary level table; the list receives the
        // chest tile.
        SharedGameState.setPrimaryLevelTable(gold::add);
        Object[] victory = {null};
        board.setVictoryCallback(counters -> victory[0] = counters);
        TriggerRunner runner = BoardTest.runTriggersOnClose(board, new Array<>());

        // RED on the bomb (4,0) joins (2,0),(0,0); BLUE on the chest (5,1) joins (3,1),(7,1).
        BoardTest.play(board, 4, 0, 5, 1, 6, 2);
        assertEquals(2, board.getScoreCounter().secondary);
        HexTile bomb = board.getHex(4, 0), chest = board.getHex(5, 1);
        assertSame(TriggerProgram.BOMB, bomb.getState().getProgram());

        runner.update(); // every program runs to its end in one pass
        assertEquals(Array.with(bomb, AttackType.BOMB), used);   // the scene is asked to explode the bomb there
        assertEquals(Array.with(chest), gold);                  // the chest pays out
        assertSame(ProgramSelector.DEFAULT, bomb.getState());   // both triggers removed themselves
        assertSame(ProgramSelector.DEFAULT, chest.getState());
        for (HexTile hex : new HexTile[] {board.getHex(0, 0), board.getHex(2, 0), bomb, board.getHex(3, 1), chest, board.getHex(7, 1)})
            assertFalse(hex.hasKind());
        assertEquals(ScaleKind.GREEN, board.getHex(6, 2).getKind());
        assertEquals(null, victory[0]);

        runner.update(); // nothing left: the board checks its goals
        // Six scales are cleared, the two reds, the two blues and the two played on the triggers,
        // which matches the goal of collecting six of any kind.
        assertSame(board.getScoreCounter(), victory[0]);
        runner.update();
        // used still holds only the bomb's pair, so no program ran again after removing itself.
        assertEquals(2, used.size);
    }
}
