/*
 * Exercises the board rules on boards that BoardBuilder builds from configurations made by
 * config(). play() fixes the chain to RED, BLUE, GREEN and plays it on row, col pairs.
 * runTriggersOnClose() hooks the board's chain-close callback to a TriggerRunner, which frames()
 * then steps. The tests check combinations and scoring, a combination formed by a column shift
 * onto a chest, each goal kind, stall detection, and the area each attack item clears.
 */
package com.valretia.dragonscales.boards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.utils.Array;
import com.valretia.dragonscales.SharedGameState;
import com.valretia.dragonscales.boards.builder.BoardBuilder;
import com.valretia.dragonscales.boards.builder.BoardConfiguration;
import com.valretia.dragonscales.boards.builder.PlayChainType;
import com.valretia.dragonscales.boards.d.TriggerProgram;
import com.valretia.dragonscales.boards.d.TriggerRunner;
import com.valretia.dragonscales.boards.e.PieceActor;
import com.valretia.osiki.app.scenes.GameDriver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The board rules: combinations, goals, items. Boards are built by BoardBuilder as the scenes build them. */
@RunWith(RobolectricTestRunner.class)
public class BoardTest {

    /**
     * Runs before each test, so every test builds its boards on a launched game.
     */
    @Before
    public void launch() {
        GameDriver.launch(); // Gdx.app (the board logs through it)
    }

    /** A rows x cols board with a 3-scale chain and combinations of 3 or more. */
    public static BoardConfiguration config(int rows, int cols, Goal... goals) {
        BoardConfiguration config = new BoardConfiguration();
        config.playChainConfiguration = PlayChainType.PLAYCHAIN_3_FROM_4;
        // Cells have even row + col: the 3x3 board's five cells and the 9x9 board's 41 cells in
        // the tests are exactly those positions.
        config.shape = new BoardLayout(rows, cols);
        config.target = new BoardTarget();
        for (Goal goal : goals) config.target.addGoal(goal);
        config.combination = MinSize.THREE;
        // Both sets start empty; the tests add initial scales by chaining initialScaleSet.add(row,
        // col, kind).
        config.restriction = new ScaleSet();
        config.initialScaleSet = new ScaleSet();
        return config;
    }

    /** Gives the board the chain RED, BLUE, GREEN and plays it on the given cells, as BoardDynamics does on taps. */
    public static void play(Board board, int... cells) {
        // The pairs are played in order, so the first three cells get RED, BLUE and GREEN, which
        // the tests' cell comments rely on.
        board.getPlayChain().fillFixed(Array.with(ScaleKind.RED, ScaleKind.BLUE, ScaleKind.GREEN));
        // The chain stays frozen while the cells are played; the first test unfreezes it before
        // stepping the runner.
        board.getPlayChain().setFrozen(true);
        for (int i = 0; i < cells.length; i += 2) {
            HexTile hex = board.getHex(cells[i], cells[i + 1]);
            assertTrue("can play " + cells[i] + "," + cells[i + 1], board.canEnable(hex));
            board.playHex(hex);
        }
    }

    /** Wires the close of a chain to a TriggerRunner (as BoardDynamics.onChainFound does); returns the runner. */
    public static TriggerRunner runTriggersOnClose(Board board, Array<BoardSnapshots> closed) {
        TriggerRunner runner = new TriggerRunner(board, null);
        // Each closed chain is recorded first; then the runner is started and given every flat
        // tile of that chain, with start before begin.
        board.setClosePlayCallback(data -> {
            BoardSnapshots chain = (BoardSnapshots) data;
            closed.add(chain);
            runner.start();
            for (HexTile tile : chain.getFlatTiles()) runner.begin(tile);
        });
        return runner;
    }

    /**
     * Each frame is one runner update; the tests step 5 frames after play.
     */
    public static void frames(TriggerRunner runner, int n) {
        for (int i = 0; i < n; i++) runner.update();
    }

    @Test
    public void aClosedChainFindsTheCombinationsScoresThemAndItsTilesAreReleased() {
        BoardConfiguration config = config(9, 7, new GoalCollect(ScaleKind.RED, 6));
        config.initialScaleSet.add(0, 0, ScaleKind.RED).add(2, 0, ScaleKind.RED).add(7, 1, ScaleKind.BLUE);
        Board board = BoardBuilder.create(config);
        Array<BoardSnapshots> closed = new Array<>();
        TriggerRunner runner = runTriggersOnClose(board, closed);

        // RED (4,0) joins (2,0),(0,0): a combination of 3; BLUE (5,1) + (7,1) is only 2; GREEN (6,2) alone.
        play(board, 4, 0, 5, 1, 6, 2);

        assertEquals(1, closed.size);
        BoardSnapshots chain = closed.first();
        // There is one snapshot for the one RED combination, and its flat tiles are exactly the
        // three RED cells.
        assertEquals(1, chain.getSnapshots().size);
        assertTrue(chain.getFlatTiles().containsAll(Array.with(board.getHex(0, 0), board.getHex(2, 0), board.getHex(4, 0)), true));
        assertEquals(3, chain.getFlatTiles().size);
        assertEquals(1, board.getScoreCounter().primary);
        assertEquals(1, board.getScoreCounter().secondary);

        board.getPlayChain().setFrozen(false);
        frames(runner, 5);
        // After the runner steps, the combined RED tiles are empty, while BLUE and GREEN, which
        // are in no combination, keep their scales.
        assertFalse(board.getHex(0, 0).hasKind());
        assertFalse(board.getHex(4, 0).hasKind());
        assertEquals(ScaleKind.BLUE, board.getHex(5, 1).getKind());
        assertEquals(ScaleKind.GREEN, board.getHex(6, 2).getKind());
        // Three of the six REDs the collect goal needs were removed.
        assertEquals("3/6", board.getLevelGoals().getGoals().first().getFormatedProgress());
        assertTrue(board.getPlayChain().isAtStart());
    }

    @Test
    public void aCombinationAColumnMoveFormsIsReportedOnceAndItsChestPaysOnce() {
        BoardConfiguration config = config(9, 7, new GoalCollect(ScaleKind.RED, 6));
        config.initialScaleSet.add(0, 0, ScaleKind.RED).add(2, 0, ScaleKind.RED);
        config.triggers.add(TriggerProgram.CHEST, 5, 1);
        Board board = BoardBuilder.create(config);
        // The kind is set after building so that the chest cell holds RED; after the shift, (2,0),
        // (4,0) and (5,1) make the three REDs.
        board.getHex(5, 1).setKind(ScaleKind.RED);
        board.getHex(8, 0).attachView(new PieceActor()); // the tile the move pushes off the board is hidden
        Array<Object> gold = new Array<>();
        // Whatever the state sends to this table is added to gold, so gold.size counts the chest's
        // payouts.
        SharedGameState.setPrimaryLevelTable(gold::add);
        TriggerRunner runner = new TriggerRunner(board, null);
        // No chain is played here, so the runner is fed from the chain-found callback and reads
        // its tiles from the board's chain state.
        board.setChainFoundCallback(data -> {
            runner.start();
            for (HexTile tile : board.getChainState().getFlatTiles()) runner.begin(tile);
        });

        // As a COLUMN_UP trigger does: column 0 rises a cell, so (0,0),(2,0) move to (2,0),(4,0) beside the chest's RED.
        board.resolveGroups(board.shiftColumn(0, 1));
        runner.update();

        // The single snapshot, the secondary score of 1 and the single payout show that the
        // combination was reported and paid once.
        assertEquals(1, board.getChainState().getSnapshots().size);
        assertEquals(1, board.getScoreCounter().secondary);
        assertEquals(1, gold.size);
    }

    @Test
    public void eachGoalKindIsMetWhenACombinationCoversIt() {
        Goal[] goals = {
                new GoalCollect(ScaleKind.RED, 3),
                new GoalCapture(ScaleKind.RED).at(0, 0), // a RED capture scale stands at (0,0)
                new GoalCover().at(4, 0),                // the cell the RED scale is played on
        };
        for (Goal goal : goals) {
            BoardConfiguration config = config(9, 7, goal);
            config.initialScaleSet.add(2, 0, ScaleKind.RED);
            // For CAPTURE, the goal's at(0, 0) provides the RED scale there, so the initial set
            // leaves (0,0) out.
            if (goal.getKind() != GoalKind.CAPTURE) config.initialScaleSet.add(0, 0, ScaleKind.RED);
            Board board = BoardBuilder.create(config);
            Object[] victory = {null};
            board.setVictoryCallback(counters -> victory[0] = counters);
            TriggerRunner runner = runTriggersOnClose(board, new Array<>());
            assertFalse(goal.getKind() + " reached before play", board.isLevelReached());

            play(board, 4, 0, 5, 1, 6, 2);
            frames(runner, 5);

            Goal kept = board.getLevelGoals().getGoals().first();
            // Each goal needs exactly what this play gives: three REDs for collect, the one
            // capture scale, or the one cover cell, so progress is 1.
            assertEquals(goal.getKind() + " progress", 1f, kept.getProgress(), 0f);
            assertTrue(goal.getKind() + " reached", board.isLevelReached());
            assertSame(goal.getKind() + " victory", board.getScoreCounter(), victory[0]);
            // Checked for every goal kind: after play, (0,0) is not late and (4,0) is not
            // enabling.
            assertFalse(board.getHex(0, 0).isLate());
            assertFalse(board.getHex(4, 0).isEnabling());
        }
    }

    @Test
    public void aBoardWhereNoChainFitsIsStalled() {
        // 3x3: five cells, (1,1) touches the four corners, so a chain of 3 fits until (1,1) is taken.
        BoardConfiguration config = config(3, 3, new GoalCollect(ScaleKind.RED, 9));
        Board board = BoardBuilder.create(config);
        Object[] stalled = {null};
        board.setStalledCallback(counters -> stalled[0] = counters);
        assertFalse(board.isStalled());
        board.updateState();
        assertEquals(null, stalled[0]);

        // The same config is changed and a new board is built from it. With PINK on (1,1), the
        // free corners form two pairs, (0,0)-(2,0) and (0,2)-(2,2), which is too few for a chain
        // of 3.
        config.initialScaleSet.add(1, 1, ScaleKind.PINK);
        board = BoardBuilder.create(config);
        board.setStalledCallback(counters -> stalled[0] = counters);
        assertTrue(board.isStalled());
        board.updateState();
        // Once the board is stalled, updateState hands the board's own score counter to the
        // callback.
        assertSame(board.getScoreCounter(), stalled[0]);
    }

    /** Hex distance in this grid: a straight step is 2 rows, a diagonal one 1 row and 1 column. */
    static int distance(HexTile a, int row, int col) {
        // Examples from the centre (4,2): (6,2) gives dr 2 and dc 0, so 1; (4,0) gives dc 2, so 2;
        // (0,2) gives dr 4, so 2. The division (dr - dc) / 2 is exact because every cell has even
        // row + col.
        int dr = Math.abs(a.getRow() - row), dc = Math.abs(a.getCol() - col);
        return dc + Math.max(0, (dr - dc) / 2);
    }

    @Test
    public void eachAttackClearsItsAreaButNotCaptureScales() {
        for (AttackType attack : AttackType.values()) {
            if (attack == AttackType.NONE) continue;
            // 9x9 board, 41 cells, all holding a scale except three blocks and a capture scale at (4,6).
            BoardConfiguration config = config(9, 9, new GoalCapture(ScaleKind.RED).at(4, 6));
            int[][] blocks = {{4, 0}, {0, 2}, {6, 6}};
            for (int[] b : blocks) config.triggers.add(TriggerProgram.BLOCK, b[0], b[1]);
            Board board = BoardBuilder.create(config);
            // Since row + col is even, (row + col) % 4 is 0 or 2, so only the ScaleKind values at
            // indices 2 and 4 are used.
            for (HexTile hex : board.getAllHexes())
                if (!hex.hasKind() && !hex.isBlocked()) hex.setKind(ScaleKind.values()[2 + (hex.getRow() + hex.getCol()) % 4]);
            Array<HexTile> destroyed = new Array<>();
            board.setItemDestroyedCallback(tile -> destroyed.add((HexTile) tile));

            HexTile center = board.getHex(4, 2);
            // As a scene does: the item picked is applied where the player used it.
            board.setItemUsedCallback(tile -> board.applyAction((HexTile) tile, board.getCurrentAction()));
            board.setActionAndRun(center, attack);

            Array<HexTile> cleared = new Array<>();
            // Cells where the blocks stand are left out even when empty, so a BOMB that removes
            // blocks adds nothing to cleared.
            for (HexTile hex : board.getAllHexes())
                if (!hex.hasKind() && !hex.isBlocked() && !(blocksContain(blocks, hex))) cleared.add(hex);
            assertTrue(attack + ": the listener hears each destroyed tile", destroyed.size == cleared.size && destroyed.containsAll(cleared, true));
            assertTrue(attack + ": capture scale kept", board.getHex(4, 6).hasKind() && board.getHex(4, 6).isLate());
            assertEquals(attack + ": item done", AttackType.NONE, board.getCurrentAction());
            int expected;
            switch (attack) {
                case SLAYER: expected = 7; break;          // the tile and its 6 neighbours
                case SUPER_SLAYER: expected = 19 - 2; break; // two rings, less the blocks (4,0) and (0,2)
                case HORIZONTAL_SLASH: expected = 3; break; // row 4: columns 0,2,4,6,8 less the block and the capture
                case VERTICAL_SLASH: expected = 4; break;   // column 2: rows 0,2,4,6,8 less the block
                // Row 4 gives 3 cells and column 2 gives 4, with the centre in both: 3 + 4 - 1 =
                // 6.
                case CROSS_SLASH: expected = 6; break;
                // Every cell except the three blocks and the capture scale: 41 - 4 = 37.
                case BERSERK: expected = 41 - 4; break;
                case BOMB: expected = 0; break;
                default: expected = -1; break;              // RAY: the tile and 5 random slayers
            }
            for (HexTile hex : cleared) {
                switch (attack) {
                    case SLAYER: assertTrue(attack + " " + hex.getRow() + "," + hex.getCol(), distance(center, hex.getRow(), hex.getCol()) <= 1); break;
                    case SUPER_SLAYER: assertTrue(attack + " " + hex.getRow() + "," + hex.getCol(), distance(center, hex.getRow(), hex.getCol()) <= 2); break;
                    case HORIZONTAL_SLASH: assertEquals(attack.name(), 4, hex.getRow()); break;
                    case VERTICAL_SLASH: assertEquals(attack.name(), 2, hex.getCol()); break;
                    case CROSS_SLASH: assertTrue(attack.name(), hex.getRow() == 4 || hex.getCol() == 2); break;
                    default: break;
                }
            }
            // For RAY the -1 is never compared; only the centre and a lower bound of 6 are
            // checked.
            if (attack == AttackType.RAY) {
                assertTrue("RAY clears the tile", cleared.contains(center, true));
                assertTrue("RAY clears 5 more areas: " + cleared.size, cleared.size >= 6);
            } else {
                assertEquals(attack.name(), expected, cleared.size);
            }
            boolean bomb = attack == AttackType.BOMB;
            // Only BOMB removes the blocks in the centre's row and column; (6,6) stays blocked for
            // every attack.
            assertEquals(attack + ": block in the row", !bomb, board.getHex(4, 0).isBlocked());
            assertEquals(attack + ": block in the column", !bomb, board.getHex(0, 2).isBlocked());
            assertTrue(attack + ": block elsewhere", board.getHex(6, 6).isBlocked());
        }
    }

    /**
     * Matches a hex against the block positions by row and column, whether or not it is still
     * blocked.
     */
    static boolean blocksContain(int[][] blocks, HexTile hex) {
        for (int[] b : blocks) if (b[0] == hex.getRow() && b[1] == hex.getCol()) return true;
        return false;
    }
}
