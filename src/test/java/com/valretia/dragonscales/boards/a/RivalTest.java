/*
 * Checks the rival built from each boss: its starting health, the turns it attacks on for a given
 * cooldown, how tile damage lowers its health and ends a battle board, and what each BossEffect
 * does to a board. The @Before hook gives every effect a callback that applies it at once, so
 * act() and apply() change the board within the same call instead of waiting for a scene
 * animation. board() supplies the boards, and count() measures the scales placed and the cells
 * hidden.
 */
package com.valretia.dragonscales.boards.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.utils.Array;
import com.valretia.dragonscales.boards.Board;
import com.valretia.dragonscales.boards.BoardTest;
import com.valretia.dragonscales.boards.GoalCollect;
import com.valretia.dragonscales.boards.HexTile;
import com.valretia.dragonscales.boards.ScaleKind;
import com.valretia.dragonscales.boards.builder.BoardBuilder;
import com.valretia.dragonscales.boards.builder.BoardConfiguration;
import com.valretia.dragonscales.boards.d.TriggerProgram;
import com.valretia.osiki.app.scenes.GameDriver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RivalTest {

    @Before
    public void launch() {
        GameDriver.launch();
        // The battle scene points the effects at its animations; without one they commit at once.
        for (BossEffect effect : BossEffect.values()) effect.callback = binding -> effect.apply((EffectBinding) binding);
    }

    /**
     * A 9 by 7 board whose goal of 99 red scales stays unmet while the effects run.
     */
    static Board board() {
        BoardConfiguration config = BoardTest.config(9, 7, new GoalCollect(ScaleKind.RED, 99));
        return BoardBuilder.create(config);
    }

    /**
     * With scales true it counts cells holding a kind; with false it counts cells that are not
     * placed, which the effects test reads as hidden cells.
     */
    static int count(Board board, boolean scales) {
        int n = 0;
        for (HexTile hex : board.getAllHexes()) if (scales ? hex.hasKind() : !hex.isPlaced()) n++;
        return n;
    }

    @Test
    public void theRivalActsOnTheBoardEveryCooldownTurnsAndIsBeatenByDamage() {
        int[] health = {200, 300, 400, 500, 600, 600, 700, 700, 1000, 800, 900, 1000, 700, 1200, 1500, 1800};
        int[] cooldown = {4, 3, 4, 6, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 7};
        for (int id = 1; id <= 16; id++) {
            Boss boss = BattleLimits.fromId(id);
            Rival rival = Rival.fromBoss(boss);
            assertEquals("health of boss " + id, health[id - 1], rival.getHealth());
            WeightedEffect[] effects = boss.getEffects();
            assertEquals("boss " + id + " always picks an effect", 100, effects[effects.length - 1].weight);
            Board board = board();
            rival.setPendingEffect(board);
            Array<Integer> attackTurns = new Array<>();
            // The turn lives in a one-element array so the onAttack lambda can read the loop's
            // current value.
            int[] turn = {0};
            rival.onAttack = p -> attackTurns.add(turn[0]);
            // Runs 2 × cooldown + 1 turns and expects an attack on the first turn and then every
            // cooldown turns; boss 1 with cooldown 4 runs turns 1 to 9 and attacks on 1, 5 and 9.
            for (turn[0] = 1; turn[0] <= 2 * cooldown[id - 1] + 1; turn[0]++) rival.act();
            assertEquals("turns boss " + id + " attacks", Array.with(1, 1 + cooldown[id - 1], 1 + 2 * cooldown[id - 1]), attackTurns);
        }
        // Id 0 and id 18 both give the shared NONE instance.
        assertSame(BattleLimits.NONE, BattleLimits.fromId(0));
        assertSame(BattleLimits.NONE, BattleLimits.fromId(18));

        // Boss 1 places two scales per attack.
        Rival rival = Rival.fromBoss(BattleLimits.fromId(1));
        // Passing the rival here ties it to the board, which the last assertion relies on.
        Board board = BoardBuilder.createWithView(BoardTest.config(9, 7), rival);
        rival.setPendingEffect(board);
        rival.act();
        assertEquals(2, count(board, true));
        rival.act();
        // The second turn falls inside boss 1's cooldown of 4, so no new scales appear.
        assertEquals(2, count(board, true));

        Array<Object> damage = new Array<>();
        rival.onDamaged = damage::add;
        rival.takeDamage(5); // 10 a tile, 10 more for each tile past 3
        // Five tiles give 5 × 10 plus 10 for each of the two past three, so 70, and 200 − 70
        // leaves 130.
        assertEquals(Array.with(70), damage);
        assertEquals(130, rival.getHealth());
        assertFalse(board.isLevelReached());
        // Twelve tiles give 120 + 90 = 210, more than the 130 left, and health is expected to stop
        // at 0 rather than go negative.
        rival.takeDamage(12);
        assertEquals(0, rival.getHealth());
        assertTrue(board.isLevelReached()); // a battle board is won when its rival is dead
    }

    @Test
    public void eachEffectChangesTheBoard() {
        for (BossEffect effect : BossEffect.values()) {
            Board board = board();
            Array<HexTile> all = board.getAllHexes();
            for (HexTile hex : all) if (hex.getRow() > 0) hex.setKind(ScaleKind.BLUE); // row 0 is left empty
            int scales = count(board, true);
            effect.apply(board, 3);
            int potions = 0;
            for (HexTile hex : all) if (hex.getState().getProgram() == TriggerProgram.POTION_RIVAL) potions++;
            // added is the change in scale count, negative for destroying effects; hidden counts
            // cells taken off the board.
            int added = count(board, true) - scales, hidden = count(board, false);
            String e = effect.name();
            switch (effect) {
                case NONE: assertEquals(e, 0, added + hidden + potions); break;
                case PLACE_SCALE: assertEquals(e, 3, added); break;
                case SET_INVISIBLE: assertEquals(e, 3, hidden); break;
                case SET_INVISIBLE_NON_ACCUMULATIVE:
                    assertEquals(e, 3, hidden);
                    effect.apply(board, 3); // shows what it hid last time before hiding again
                    assertEquals(e, 3, count(board, false));
                    break;
                case POTION: assertEquals(e, 3, potions); break;
                case DESTROY: assertEquals(e, -3, added); break;
                case DESTROY_SLAYER: assertTrue(e + " " + added, added < -3); break;
                case DESTROY_BERSERK: assertEquals(e, 0, count(board, true)); break;
            }
        }
    }
}
