package com.valretia.dragonscales.scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.valretia.dragonscales.User;
import com.valretia.dragonscales.boards.Board;
import com.valretia.dragonscales.boards.HexTile;
import com.valretia.dragonscales.boards.ScaleKind;
import com.valretia.dragonscales.boards.ScaleSet;
import com.valretia.dragonscales.boards.d.ProgramSelector;
import com.valretia.dragonscales.boards.d.TriggerList;
import com.valretia.dragonscales.boards.d.TriggerProgram;
import com.valretia.dragonscales.boards.e.BoardDimensions;
import com.valretia.dragonscales.boards.e.HexEffects;
import com.valretia.dragonscales.boards.e.PieceActor;
import com.valretia.dragonscales.scenes.extra.MessageBase;
import com.valretia.PUIG2.actors.widgets.IKILabel;
import com.valretia.osiki.app.scenes.GameDriver;
import com.valretia.osiki.app.users.TimeRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import device.GlThread;

@RunWith(RobolectricTestRunner.class)
public class SceneBoardTest {
    /** Starts the game with an active player saved at the given chapter and level (1-based). */
    static User playerAt(int chapter, int level) {
        User user = GameDriver.launchAsNewPlayer("ANA");
        user.setLevel(chapter - 1);
        user.setSubLevel(level - 1);
        user.setLastPresentationShown(chapter);
        user.setStorySeen(true);
        return user;
    }

    /** Opens the adventure at the player's level the way the program does after a level, through SceneBoardReset. */
    static SceneBoard openBoard(String scene) {
        User user = (User) GameDriver.hub().profiles.getActiveProfile();
        SceneBoardReset.setLevel(user.getLevel() + 1);
        SceneBoardReset.setSubLevel(user.getSubLevel() + 1);
        GameDriver.hub().scenes.pushScene("SceneBoardReset");
        SceneBoard board = (SceneBoard) GameDriver.runUntilShown(scene, 30);
        GlThread.seconds(2.5f);
        return board;
    }

    /** Taps the middle of the hexagon drawn for the board cell at row, col. */
    static void tapCell(SceneBoard scene, int row, int col) {
        HexTile hex = scene.board.getHex(row, col);
        for (Actor view : scene.getBoardView().getChildren())
            if (((PieceActor) view).getPiece() == hex) {
                Vector2 point = view.localToStageCoordinates(new Vector2(BoardDimensions.totalWidth / 2, BoardDimensions.totalHeight / 2));
                view.getStage().stageToScreenCoordinates(point);
                GlThread.tap(point.x, point.y);
                GlThread.seconds(1.5f);
                return;
            }
        throw new AssertionError("no piece at " + row + "," + col);
    }

    /** Plays one chain of three blue scales on the cells (1,1), (3,1), (5,1), in a line. */
    static void playBlueLine(SceneBoard scene) {
        scene.board.getPlayChain().fillFixed(new Array<ScaleKind>(new ScaleKind[]{ScaleKind.BLUE, ScaleKind.BLUE, ScaleKind.BLUE}));
        tapCell(scene, 1, 1);
        tapCell(scene, 3, 1);
        tapCell(scene, 5, 1);
        GlThread.seconds(3);
    }

    @Test
    public void theBoardViewTakesTapsOnEachCellAndWinningByTapsSavesProgressCoinsAndBestTimeThenOpensTheNextLevel() {
        User user = playerAt(1, 3);
        int coins = user.getCoins();
        SceneBoard scene = openBoard("SceneBoard1");
        // The board view: one piece per cell of the level, each the one a touch at its centre reaches.
        assertEquals(scene.board.getAllHexes().size, scene.getBoardView().getChildren().size);
        for (Actor view : scene.getBoardView().getChildren()) {
            Vector2 centre = view.localToStageCoordinates(new Vector2(BoardDimensions.totalWidth / 2, BoardDimensions.totalHeight / 2));
            assertSame(view, view.getStage().hit(centre.x, centre.y, true));
        }
        playBlueLine(scene);
        assertEquals(ScaleKind.NONE, scene.board.getHex(3, 1).getKind());
        assertEquals("3/7", scene.board.getLevelGoals().getGoals().first().getFormatedProgress());
        playBlueLine(scene);
        playBlueLine(scene);
        GlThread.seconds(5);
        assertTrue(scene.levelFinished);
        assertTrue(user.getCoins() > coins);
        assertTrue(user.getBestTime(0, 2) != null);
        assertTrue(GameDriver.actor("winEnd").isVisible());
        GameDriver.tap("btnContinue");
        GameDriver.runUntilShown("SceneBoardTutorial1_4", 30);
        assertEquals(4, user.getLevelProgress(0));
        assertEquals(3, user.getSubLevel());
        assertEquals("SceneBoardReset", user.getSavedWhere());
    }

    @Test
    public void aBoardLeftWithNoRoomForAPlayShowsTheLockedNoticeAndClosingItStartsTheLevelAgain() {
        playerAt(1, 3);
        SceneBoard scene = openBoard("SceneBoard1");
        // Earlier plays have filled the board but for a line of three cells, with kinds this chain never deals.
        ScaleSet earlierPlays = new ScaleSet();
        for (HexTile hex : scene.board.getAllHexes())
            if (!hex.hasKind() && !(hex.getCol() == 1 && hex.getRow() % 2 == 1 && hex.getRow() <= 5))
                earlierPlays.add(hex.getRow(), hex.getCol(), hex.getRow() % 2 == 0 ? ScaleKind.ORANGE : ScaleKind.MAGENTA);
        scene.board.placeScales(earlierPlays);
        Board locked = scene.board;
        tapCell(scene, 1, 1);
        tapCell(scene, 3, 1);
        tapCell(scene, 5, 1);
        GlThread.seconds(1);
        assertTrue(GameDriver.actor("winNotice").isVisible());
        assertEquals(MessageBase.getMessage(29), GameDriver.<IKILabel>actor("lblNotice").getText().toString());
        assertFalse(scene.levelFinished);
        GameDriver.tap("btnNoticeClose");
        GlThread.seconds(1);
        assertNotSame(locked, scene.board);
        assertEquals(ScaleKind.NONE, scene.board.getHex(3, 1).getKind());
        assertFalse(scene.board.isStalled());
    }

    static int scalesOn(Board board) {
        int n = 0;
        for (HexTile hex : board.getAllHexes())
            if (hex.hasKind()) n++;
        return n;
    }

    @Test
    public void heroPowersBoughtWithCoinsActOnTheBoardAndChargeTheBalanceAndAWinSlowerThanTheRecordKeepsIt() throws InterruptedException {
        User user = playerAt(1, 3);
        user.assignHeroPower(0); // prescience
        user.assignHeroPower(1); // ray
        user.assignHeroPower(3); // berserk; fury storm is not the player's
        user.addCoins(3000 - user.getCoins());
        user.setBestTime(new TimeRecord(1), 0, 2);
        SceneBoard scene = openBoard("SceneBoard1");
        IKILabel coinsLabel = GameDriver.actor("lblCoins");

        // Prescience (200 coins): a circle spins on a cell where the next scale can go.
        GameDriver.tap("btnPowerPrescience");
        GlThread.frames(10);
        HexTile shown = null;
        float unit = BoardDimensions.unitSize / 62f;
        for (Actor image : scene.animationGroup.getChildren())
            if (image.isVisible() && image.getRotation() > 0)
                for (Actor view : scene.getBoardView().getChildren())
                    if (Math.abs(view.getX() + 64 * unit - image.getX(Align.center)) < 0.5f && Math.abs(view.getY() + 60 * unit - image.getY(Align.center)) < 0.5f)
                        shown = ((PieceActor) view).getPiece();
        assertTrue(shown != null && scene.board.canEnable(shown));
        GlThread.seconds(2);
        assertFalse(GameDriver.actor("btnPowerFuryStorm").isVisible());

        // Ray (700): scales leave the board; then Berserk (1500) takes every scale off it.
        int scales = scalesOn(scene.board);
        GameDriver.tap("btnPowerRay");
        GlThread.seconds(3);
        assertTrue(scalesOn(scene.board) < scales);
        scene.board.placeScales(new ScaleSet().add(0, 0, ScaleKind.RED).add(0, 2, ScaleKind.GREEN));
        GameDriver.tap("btnPowerBerserk");
        GlThread.seconds(3);
        assertEquals(0, scalesOn(scene.board));
        assertEquals(600, user.getCoins());
        assertEquals("600", coinsLabel.getText().toString());

        // A chest on the next line pays out; a bomb on it breaks the block on its row.
        TriggerList triggers = new TriggerList();
        triggers.add(TriggerProgram.CHEST, 3, 1);
        triggers.add(TriggerProgram.BOMB, 5, 1);
        triggers.add(TriggerProgram.BLOCK, 5, 5);
        scene.board.placeTriggers(triggers);
        playBlueLine(scene);
        assertSame(ProgramSelector.DEFAULT, scene.board.getHex(5, 5).getState());
        int withGold = Integer.parseInt(coinsLabel.getText().toString());
        assertTrue(withGold > 600);

        // Won slower than the 1 s record: the record stays and there is no time bonus; the label shows the saved balance.
        Thread.sleep(2000);
        GameDriver.pressKeys(Keys.SHIFT_LEFT, Keys.CONTROL_LEFT, Keys.Z); // the board's debug key that ends the level won
        GlThread.seconds(5);
        assertEquals(withGold + 10, user.getCoins());
        assertEquals(String.valueOf(user.getCoins()), coinsLabel.getText().toString());
        assertEquals(1, user.getBestTime(0, 2).value);
    }

    @Test
    public void resetMidChainLeavesOneHighlightLayerOnTheStage() {
        playerAt(1, 3);
        SceneBoard scene = openBoard("SceneBoard1");
        tapCell(scene, 1, 1); // its scale and highlight stand in the highlight layer
        GameDriver.tap("btnResetLevel");
        GlThread.seconds(1);
        int layers = 0;
        for (Actor actor : GameDriver.actor("lblCoins").getStage().getActors())
            if (actor instanceof HexEffects) layers++;
        assertEquals(1, layers);
    }
}
