package com.valretia.dragonscales.scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.valretia.dragonscales.User;
import com.valretia.dragonscales.boards.Board;
import com.valretia.dragonscales.boards.HexTile;
import com.valretia.dragonscales.boards.ScaleDeck;
import com.valretia.dragonscales.boards.ScaleKind;
import com.valretia.osiki.app.scenes.GameDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import device.GlThread;

@RunWith(RobolectricTestRunner.class)
public class SceneBoardBattleTest {
    /** Starts the game with a new player and opens the story battle at the given chapter entry. */
    static SceneBoardBattle openBattle(String player, int chapter, int entry, String sceneName) {
        GameDriver.launchAsNewPlayer(player);
        SceneBoardReset.setLevel(chapter);
        SceneBoardReset.setSubLevel(entry);
        GameDriver.hub().scenes.pushScene(sceneName);
        SceneBoardBattle scene = (SceneBoardBattle) GameDriver.runUntilShown(sceneName, 30);
        waitForTurn(scene);
        return scene;
    }

    /**
     * Runs frames until the board takes taps (the intro or the rival's turn is over), a new chain is dealt and the
     * pieces stand still: the turn starts as a hit lands and shakes the board, and a tap aimed at a shaking piece
     * can land on a neighbour that has moved over it.
     */
    static void waitForTurn(SceneBoard scene) {
        for (int i = 0; i < 30 * 60 && (scene.boardView.getTouchable() != Touchable.enabled || scene.board.getPlayChain().isFull() || moving(scene.boardView)); i++)
            GlThread.frames(1);
        GlThread.frames(2);
    }

    private static boolean moving(Group pieces) {
        for (Actor piece : pieces.getChildren())
            if (piece.hasActions()) return true;
        return false;
    }

    /** Plays the rest of the chain by tapping its cells: the legal path that forms the largest combination. */
    static void playChain(SceneBoard scene) {
        Board board = scene.board;
        waitForTurn(scene);
        Array<HexTile> path = bestPath(board);
        assertEquals("a legal chain exists", board.getPlayChain().getCapacity() - board.getPlayChain().getCursor(), path.size);
        for (HexTile hex : path) {
            // A tap while the board is busy is lost: tap again until the cell is played.
            for (int tries = 0; tries < 5 && board.canEnable(hex); tries++) {
                for (int i = 0; i < 10 * 60 && (scene.boardView.getTouchable() != Touchable.enabled || moving(scene.boardView)); i++)
                    GlThread.frames(1);
                GameDriver.tap((Actor) hex.getViews().first());
                for (int i = 0; i < 3 * 60 && board.canEnable(hex); i++)
                    GlThread.frames(1);
            }
        }
    }

    /** Taps chains until the rival's energy is gone (at most maxChains). */
    static void defeatRival(SceneBoardBattle scene, int maxChains) {
        for (int i = 0; i < maxChains && !scene.battleBoard.isDead(); i++)
            playChain(scene);
        assertTrue("rival defeated, energy " + scene.battleBoard.getHealth(), scene.battleBoard.isDead());
    }

    static Array<HexTile> bestPath(Board board) {
        ScaleDeck chain = board.getPlayChain();
        Array<HexTile> best = new Array<>(), path = new Array<>();
        int[] bestScore = {-1};
        for (HexTile start : board.getHexGrid().getActiveCells())
            if (board.canEnable(start)) {
                path.add(start);
                search(board, chain, path, best, bestScore);
                path.pop();
            }
        return best;
    }

    private static void search(Board board, ScaleDeck chain, Array<HexTile> path, Array<HexTile> best, int[] bestScore) {
        if (chain.getCursor() + path.size == chain.getCapacity()) {
            int score = score(board, chain, path);
            if (score > bestScore[0]) {
                bestScore[0] = score;
                best.clear();
                best.addAll(path);
            }
            return;
        }
        ScaleKind kind = chain.kindAt(chain.getCursor() + path.size);
        int[] rows = new int[6], cols = new int[6];
        Board.fillNeighbors(path.peek(), rows, cols);
        for (int i = 0; i < 6; i++) {
            HexTile next = board.getHex(rows[i], cols[i]);
            if (next == null || path.contains(next, true) || !next.isPlaced() || next.hasKind() || next.isBlocked()
                    || (next.hasPendingKind() && next.getPendingKind() != kind))
                continue;
            path.add(next);
            search(board, chain, path, best, bestScore);
            path.pop();
        }
    }

    /** Tiles in the groups of three or more that the path would form. */
    private static int score(Board board, ScaleDeck chain, Array<HexTile> path) {
        ObjectMap<HexTile, ScaleKind> kinds = new ObjectMap<>();
        for (int i = 0; i < path.size; i++)
            kinds.put(path.get(i), chain.kindAt(chain.getCursor() + i));
        Array<HexTile> counted = new Array<>();
        for (HexTile played : path) {
            if (counted.contains(played, true)) continue;
            Array<HexTile> group = new Array<>();
            group.add(played);
            for (int g = 0; g < group.size; g++) {
                int[] rows = new int[6], cols = new int[6];
                Board.fillNeighbors(group.get(g), rows, cols);
                for (int i = 0; i < 6; i++) {
                    HexTile n = board.getHex(rows[i], cols[i]);
                    if (n != null && !group.contains(n, true) && kindOf(n, kinds) != null && kindOf(n, kinds) == kinds.get(played))
                        group.add(n);
                }
            }
            if (group.size >= 3) counted.addAll(group);
        }
        return counted.size;
    }

    private static ScaleKind kindOf(HexTile hex, ObjectMap<HexTile, ScaleKind> kinds) {
        return kinds.containsKey(hex) ? kinds.get(hex) : hex.hasKind() ? hex.getKind() : null;
    }

    /** Colosseum slot of the chapter 2 boss (Greenie Greedy), locked for a new player. */
    static final int GNOME_SLOT = 3;

    @Test
    public void battleWonByTapsUnlocksTheBossForTheColosseum() {
        SceneBoardBattle scene = openBattle("WINNER", 2, 8, "SceneBoardBattle2");
        User user = (User) GameDriver.hub().profiles.getActiveProfile();
        assertTrue(user.hasLockedBoss(GNOME_SLOT));
        defeatRival(scene, 60);
        GlThread.seconds(6);
        assertTrue("victory", scene.levelFinished);
        assertFalse("boss unlocked for the colosseum", user.hasLockedBoss(GNOME_SLOT));
        assertEquals("the unlock popup waits for Continue", 1, scene.pendingCallbacks.size);
    }

    @Test
    public void hitsInQuickSuccessionLeaveTheBoardInPlace() {
        SceneBoardBattle scene = openBattle("SHAKEN", 2, 8, "SceneBoardBattle2");
        GlThread.seconds(3); // the rival's energy bar is up
        Array<Actor> pieces = new Array<>(scene.boardView.getChildren());
        float[] xy = new float[pieces.size * 2];
        for (int i = 0; i < pieces.size; i++) {
            xy[2 * i] = pieces.get(i).getX();
            xy[2 * i + 1] = pieces.get(i).getY();
        }
        // Pieces hit the rival 0.3, 0.25 and 0.3 s apart: the later shakes start while an earlier one is on.
        for (int hit = 0; hit < 4; hit++) {
            scene.animateHexView((com.valretia.dragonscales.boards.e.PieceActor) pieces.get(hit));
            GlThread.frames(hit == 1 ? 15 : 18);
        }
        GlThread.seconds(1);
        for (int i = 0; i < pieces.size; i++) {
            assertEquals(xy[2 * i], pieces.get(i).getX(), 0.01f);
            assertEquals(xy[2 * i + 1], pieces.get(i).getY(), 0.01f);
        }
        // The rival's turn starts as the last hit lands and clears the root's actions: the shake still ends.
        scene.animateHexView((com.valretia.dragonscales.boards.e.PieceActor) pieces.get(4));
        scene.startRivalTurn();
        GlThread.seconds(1);
        assertFalse("the rival's berserk hits can shake the board again", scene.cameraShaking);
    }

    @Test
    public void rivalTurnPlacesScalesOnTheBoard() {
        SceneBoardBattle scene = openBattle("RIVAL", 2, 8, "SceneBoardBattle2");
        playChain(scene);
        Array<HexTile> occupied = new Array<>();
        for (HexTile hex : scene.board.getHexGrid().getActiveCells())
            if (hex.hasKind()) occupied.add(hex);
        // The rival's turn locks the board until its effects have landed.
        for (int i = 0; i < 10 * 60 && scene.boardView.getTouchable() == Touchable.enabled; i++)
            GlThread.frames(1);
        waitForTurn(scene);
        int rivalScales = 0;
        for (HexTile hex : scene.board.getHexGrid().getActiveCells())
            if (hex.hasKind() && !occupied.contains(hex, true)) rivalScales++;
        // The boss acts on its first turn; its only effect places 2 scales.
        assertEquals(2, rivalScales);
    }

    @Test
    public void stalledBattleIsLostWithoutTheUnlock() {
        SceneBoardBattle scene = openBattle("LOSER", 2, 8, "SceneBoardBattle2");
        User user = (User) GameDriver.hub().profiles.getActiveProfile();
        // Only one chain's cells are left free: once they are played, no chain fits.
        Array<HexTile> path = bestPath(scene.board);
        for (HexTile hex : scene.board.getHexGrid().getActiveCells())
            if (!path.contains(hex, true)) hex.setPlaced(false);
        playChain(scene);
        GlThread.seconds(8);
        assertTrue(scene.board.isStalled());
        assertTrue("the rival's locked-board line stays up", scene.rivalMessageLabel.isVisible());
        assertFalse(scene.levelFinished);
        assertFalse(scene.battleBoard.isDead());
        assertTrue("no unlock", user.hasLockedBoss(GNOME_SLOT));
    }

    @Test
    public void chainsThenFuryStormFinishTheRivalAndTheUnlockWindowClosesBackToTheVictoryWindow() {
        User user = GameDriver.launchAsNewPlayer("POWERS");
        user.assignHeroPower(2); // chains
        user.assignHeroPower(4); // fury storm
        user.addCoins(3000 - user.getCoins());
        SceneBoardReset.setLevel(2);
        SceneBoardReset.setSubLevel(8);
        GameDriver.hub().scenes.pushScene("SceneBoardBattle2");
        SceneBoardBattle scene = (SceneBoardBattle) GameDriver.runUntilShown("SceneBoardBattle2", 30);
        waitForTurn(scene);
        GlThread.seconds(3); // the rival's energy bar is up

        GameDriver.tap("btnPowerChains"); // silences the rival for a turn
        GlThread.seconds(2);
        assertTrue(scene.silenceLeft.isVisible());
        scene.battleBoard.adjustHealth(100 - scene.battleBoard.getHealth());
        GameDriver.tap("btnPowerFuryStorm"); // then the storm's blow ends the rival
        GlThread.seconds(6);
        assertTrue(scene.battleBoard.isDead());
        assertTrue(scene.levelFinished && GameDriver.actor("winEnd").isVisible());

        GameDriver.tap("btnContinue");
        GlThread.seconds(2);
        assertTrue(GameDriver.actor("winColosseumUnlock").isVisible());
        assertFalse(GameDriver.actor("winEnd").isVisible());
        GameDriver.tap("btnOKWinColosseum");
        GlThread.seconds(1);
        assertFalse(GameDriver.actor("winColosseumUnlock").isVisible());
        assertTrue(GameDriver.actor("winEnd").isVisible());
        GameDriver.tap("btnContinue");
        GameDriver.runUntilShown("SceneBoard2", 30);
    }
}
