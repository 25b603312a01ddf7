/*
 * Drives the level editor from a running board. openBoard routes a player saved at chapter 1,
 * level 3 into SceneBoard1. openEditor also deletes the local level file lv/1-3 before
 * Shift+Ctrl+X opens SceneBoardEdit, so each editor starts from the default 7x7 board. The tests
 * press editor keys and tap cells through GameDriver, then check the editor's fields or the file
 * written by Shift+S, read back with BoardConfiguration and rebuilt with BoardBuilder.
 */
package com.valretia.dragonscales.scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.valretia.dragonscales.User;
import com.valretia.dragonscales.boards.Board;
import com.valretia.dragonscales.boards.builder.BoardBuilder;
import com.valretia.dragonscales.boards.builder.BoardConfiguration;
import com.valretia.dragonscales.boards.e.BoardDimensions;
import com.valretia.dragonscales.boards.e.PieceActor;
import com.valretia.osiki.app.GameHub;
import com.valretia.osiki.app.scenes.GameDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import device.GlThread;

@RunWith(RobolectricTestRunner.class)
public class SceneBoardEditTest {
    /** Starts the game with an active player saved at chapter 1, level 3 and opens that board through SceneBoardReset. */
    static SceneBoard openBoard() {
        User user = GameDriver.launchAsNewPlayer("EDIT");
        GameHub hub = GameDriver.hub();
        // The saved position is 0-based (0, 2), while the router below takes the same level
        // 1-based (1, 3).
        user.setLevel(0);
        user.setSubLevel(2);
        // Marking chapter 1's presentation and the story as seen keeps the router from showing
        // them before the board.
        user.setLastPresentationShown(1);
        user.setStorySeen(true);
        SceneBoardReset.setLevel(1);
        SceneBoardReset.setSubLevel(3);
        hub.scenes.pushScene("SceneBoardReset");
        SceneBoard board = (SceneBoard) GameDriver.runUntilShown("SceneBoard1", 30);
        // Lets two and a half seconds of frames run before the board is given key presses.
        GlThread.seconds(2.5f);
        return board;
    }

    @Test
    public void shiftCtrlXOpensTheEditorWhoseSavedBoardTheBuilderReadsBack() {
        SceneBoard board = openBoard();
        FileHandle file = Gdx.files.local("lv/1-3");
        // With no file, the editor falls back to the default board and writes it, which the next
        // two assertions check.
        file.delete();
        GameDriver.pressKeys(Keys.SHIFT_LEFT, Keys.CONTROL_LEFT, Keys.X);
        SceneBoardEdit editor = (SceneBoardEdit) GameDriver.runUntilShown("SceneBoardEdit", 10);
        assertTrue(file.exists()); // a level with no file starts from the default 7x7 board
        assertEquals(7, editor.rows);

        GameDriver.pressKeys(Keys.SHIFT_LEFT, Keys.CONTROL_LEFT, Keys.UP); // one more row
        GameDriver.keys(android.view.KeyEvent.ACTION_DOWN, Keys.V); // V held: a clicked cell is switched off
        // Taps the centre of the view whose piece is cell (2,2); the point is given in the view's
        // own coordinates.
        for (Actor view : editor.boardView.getChildren())
            if (((PieceActor) view).getPiece() == editor.board.getHex(2, 2))
                GameDriver.tap(view, BoardDimensions.totalWidth / 2, BoardDimensions.totalHeight / 2);
        GameDriver.keys(android.view.KeyEvent.ACTION_UP, Keys.V);
        GameDriver.pressKeys(Keys.SHIFT_LEFT, Keys.S);

        BoardConfiguration saved = BoardConfiguration.read(file);
        assertEquals(8, saved.shape.rows);
        Board read = BoardBuilder.create(saved);
        // Flags are stored row by row, so with 7 columns cell (2,2) is index 2*7+2 = 16; (7,3)
        // lies in the added eighth row, which is built as placed.
        assertTrue(saved.shape.disabled[2 * 7 + 2]);
        assertFalse(read.getHex(2, 2).isPlaced());
        assertTrue(read.getHex(7, 3).isPlaced());

        GameDriver.pressKeys(Keys.SHIFT_LEFT, Keys.CONTROL_LEFT, Keys.RIGHT); // one more column
        GameDriver.pressKeys(Keys.SHIFT_LEFT, Keys.S);
        saved = BoardConfiguration.read(file);
        assertEquals(8, saved.shape.cols);
        assertTrue("the switched-off cell stays at 2,2", saved.shape.disabled[2 * 8 + 2]);
        // With 8 columns, index 16 is cell (2,0): the flag moved with its cell to 2*8+2 = 18
        // instead of staying at its old flat index.
        assertFalse(saved.shape.disabled[2 * 8]);
    }

    /** Opens the editor on lv/1-3 as the default 7x7 board. */
    static SceneBoardEdit openEditor() {
        openBoard();
        Gdx.files.local("lv/1-3").delete();
        GameDriver.pressKeys(Keys.SHIFT_LEFT, Keys.CONTROL_LEFT, Keys.X);
        return (SceneBoardEdit) GameDriver.runUntilShown("SceneBoardEdit", 10);
    }

    @Test
    public void aCellSwitchedOffStaysOffWhenARowIsAdded() {
        SceneBoardEdit editor = openEditor();
        GameDriver.keys(android.view.KeyEvent.ACTION_DOWN, Keys.V);
        for (Actor view : editor.boardView.getChildren())
            if (((PieceActor) view).getPiece() == editor.board.getHex(2, 2))
                GameDriver.tap(view, BoardDimensions.totalWidth / 2, BoardDimensions.totalHeight / 2);
        GameDriver.keys(android.view.KeyEvent.ACTION_UP, Keys.V);
        GameDriver.pressKeys(Keys.SHIFT_LEFT, Keys.CONTROL_LEFT, Keys.UP);
        assertFalse(editor.board.getHex(2, 2).isPlaced());
    }

    @Test
    public void aMistypedGoalOnApplyLeavesTheBoardAsItWas() {
        SceneBoardEdit editor = openEditor();
        GameDriver.pressKeys(Keys.SHIFT_LEFT, Keys.E);
        // Shift+E has opened the options window; the goals text is set directly, then the Apply
        // button is found by its label and tapped.
        editor.goalsField.setText("BLUE:6, GREEN:4");
        for (Actor actor : editor.optionsWindow.getChildren())
            if (actor instanceof TextButton && ((TextButton) actor).getText().toString().startsWith("Apply"))
                GameDriver.tap(actor);
        GlThread.frames(2);
        // The default board keeps its one goal, and the window still closes.
        assertEquals(1, editor.configuration.target.getGoals().size);
        assertFalse(editor.optionsWindow.isVisible());
    }
}
