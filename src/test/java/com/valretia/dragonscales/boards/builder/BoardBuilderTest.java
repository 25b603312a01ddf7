/*
 * Loads the level file for chapter 9, scene 9 from the internal lv folder and builds its board. It
 * then checks what the file sets: an 11 by 9 grid and a chain of 5. It checks a collect goal of
 * 10, a capture goal of 2, and the two late green capture scales tied to that goal. It also checks
 * the fixed scales, a cell that only takes green, a chest and a bomb trigger, and that the board
 * is playable at the start.
 */
package com.valretia.dragonscales.boards.builder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.valretia.dragonscales.Chapter;
import com.valretia.dragonscales.boards.Board;
import com.valretia.dragonscales.boards.Goal;
import com.valretia.dragonscales.boards.GoalKind;
import com.valretia.dragonscales.boards.HexTile;
import com.valretia.dragonscales.boards.ScaleKind;
import com.valretia.dragonscales.boards.d.TriggerProgram;
import com.valretia.osiki.app.scenes.GameDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BoardBuilderTest {

    @Test
    public void theLevelFileOfAChapterSceneBuildsItsBoard() {
        GameDriver.launch();
        // Chapter 9, scene 9 comes after the chapter's battle: it is level 8, as SceneBoard reads it.
        String key = Chapter.sceneKey(9, 9);
        assertEquals("9-8", key);
        // The scene key doubles as the file name under lv, so this reads lv/9-8.
        Board board = BoardBuilder.create(BoardConfiguration.read(Gdx.files.internal("lv").child(key)));

        assertEquals(11, board.getRowCount());
        assertEquals(9, board.getColCount());
        assertEquals(5, board.getPlayChain().getCapacity());
        Array<Goal> goals = board.getLevelGoals().getGoals();
        assertEquals(GoalKind.COLLECT, goals.get(0).getKind());
        assertEquals("0/10", goals.get(0).getFormatedProgress());
        assertEquals(GoalKind.CAPTURE, goals.get(1).getKind());
        assertEquals("0/2", goals.get(1).getFormatedProgress());
        // Each capture scale is green and late, and the goals resolve it to the capture goal
        // rather than the collect one.
        for (HexTile capture : new HexTile[] {board.getHex(7, 7), board.getHex(8, 2)}) {
            assertEquals(ScaleKind.GREEN, capture.getKind());
            assertTrue(capture.isLate());
            assertSame(goals.get(1), board.getLevelGoals().getCompatibleTarget(capture));
        }
        assertEquals(ScaleKind.MAGENTA, board.getHex(10, 4).getKind());
        assertEquals(ScaleKind.BLUE, board.getHex(3, 3).getKind());
        HexTile restricted = board.getHex(4, 6);  // takes a GREEN scale only
        // The restricted cell starts empty; green is only its pending kind until a green is played
        // there.
        assertFalse(restricted.hasKind());
        assertEquals(ScaleKind.GREEN, restricted.getPendingKind());
        assertSame(TriggerProgram.CHEST, board.getHex(7, 5).getState().getProgram());
        assertSame(TriggerProgram.BOMB, board.getHex(0, 8).getState().getProgram());
        assertFalse(board.isStalled());
    }
}
