/*
 * Checks every board level of every chapter against its level file. After launching the game it
 * walks each Chapter's scenes and skips those that are not BoardLevel. For each board level it
 * reads the file named by Chapter.sceneKey from the internal lv folder and builds a Board from it
 * with BoardBuilder. It then checks the level's goals against the board's hexes and play chain,
 * and finally checks how many board levels it found in total.
 */
package com.valretia.dragonscales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.valretia.dragonscales.boards.Board;
import com.valretia.dragonscales.boards.Goal;
import com.valretia.dragonscales.boards.GoalCapture;
import com.valretia.dragonscales.boards.GoalCollect;
import com.valretia.dragonscales.boards.GoalCover;
import com.valretia.dragonscales.boards.HexTile;
import com.valretia.dragonscales.boards.ScaleKind;
import com.valretia.dragonscales.boards.builder.BoardBuilder;
import com.valretia.dragonscales.boards.builder.BoardConfiguration;
import com.valretia.osiki.app.scenes.GameDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChapterTest {

    @Test
    public void everyBoardLevelOfEveryChapterHasALevelFileThatBuildsAPlayableBoard() {
        // Runs before Gdx.files is read below.
        GameDriver.launch();
        int levels = 0;
        for (Chapter chapter : Chapter.values()) {
            // Chapter and scene numbers are 1-based: the first scene of the first chapter has the
            // key sceneKey(1, 1) and is read from scenes[0].
            int c = chapter.ordinal() + 1;
            for (int s = 1; s <= chapter.scenes.length; s++) {
                if (!(chapter.scenes[s - 1] instanceof BoardLevel)) continue; // battles and finales build their boards in code
                String key = Chapter.sceneKey(c, s);
                FileHandle file = Gdx.files.internal("lv").child(key);
                assertTrue(key + " exists", file.exists());
                BoardConfiguration config = BoardConfiguration.read(file);
                Board board = BoardBuilder.create(config);
                assertFalse(key + " has goals", board.getLevelGoals().getGoals().isEmpty());
                int captures = 0, covers = 0, late = 0, enabling = 0;
                for (Goal goal : board.getLevelGoals().getGoals()) {
                    if (goal instanceof GoalCollect) {
                        ScaleKind kind = ((GoalCollect) goal).getScaleKind();
                        // ANY passes without a chain check; any other kind must be one of the
                        // chain's colors.
                        assertTrue(key + " collects a kind the chain deals", kind == ScaleKind.ANY || config.playChainConfiguration.getColors().contains(kind));
                    } else if (goal instanceof GoalCapture) {
                        captures += ((GoalCapture) goal).getRequiredScaleCount();
                        assertTrue(key + " captures a kind the chain deals", config.playChainConfiguration.getColors().contains(((GoalCapture) goal).getScaleKind()));
                    } else {
                        // Any goal that is neither a collect nor a capture goal is cast to
                        // GoalCover.
                        covers += ((GoalCover) goal).getRequiredScaleCount();
                    }
                }
                for (HexTile hex : board.getAllHexes()) {
                    if (hex.isLate()) late++;
                    if (hex.isEnabling()) enabling++;
                }
                // The summed required counts must equal the marked hexes; for example, two capture
                // goals needing 2 and 1 need 3 late hexes on the board.
                assertEquals(key + " capture scales placed", captures, late);
                assertEquals(key + " cover cells placed", covers, enabling);
                assertFalse(key + " can be played", board.isStalled());
                levels++;
            }
        }
        // The total of board levels over all chapters; adding or removing one changes this number.
        assertEquals(140, levels);
    }
}
