/*
 * Rival that acts on a cooldown. Each act either spends a skipped turn, waking the boss when none
 * remain, or ticks the cooldown. When the cooldown reaches zero and the boss is alive, act fires
 * onAttack and rolls for an effect by cumulative weight. It then applies that effect to
 * pendingEffect and resets the cooldown.
 */
package com.valretia.dragonscales.boards.a;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;

/**
 * Primitive boss implementation
 */
public class RivalSimple extends Rival {
    final int cooldownReset;
    /**
     * Starts at 1, so the first act ticks it to 0 and attacks at once.
     */
    int cooldown = 1;

    public RivalSimple(int maxHealth, int cooldownReset, WeightedEffect[] effects) {
        super(maxHealth, effects);
        this.cooldownReset = cooldownReset;
    }

    @Override
    public void tickCooldown() {
        cooldown--;
        if (cooldown < 0) cooldown = 0;
    }

    private boolean isReady() {
        return cooldown == 0 && !isDead();
    }

    @Override
    public void skipTurns(int turns) {
        skipRemaining = Math.max(turns, 0);
        // The current cooldown is added; skipping 2 turns with cooldown 3 skips 5.
        skipRemaining += Math.max(cooldown, 0);
        Gdx.app.log("RivalSimple", "Skip " + skipRemaining + " turns");
    }

    /**
     * Performs boss action
     */
    @Override
    public void act() {
        if (skipRemaining > 0) {
            skipRemaining--;
            Gdx.app.log("RivalSimple",
                        "Skip turn. Remaining: " + skipRemaining);
            if (skipRemaining == 0) {
                // Cleared so the act after waking attacks right away.
                cooldown = 0;
                this.onWake.run(null);
            }
            return;
        }

        this.tickCooldown();
        if (!isReady()) return;

        onAttack.run(null);

        //decide the effect to use by cumulative weight
        int curValue = 0;
        // The roll is 0 to 99; with Baltazar's thresholds 40, 70, 100, a roll of 55 picks DESTROY
        // with value 2, and with no effects NONE with value 0 stays.
        int rand = MathUtils.random(99);
        BossEffect effect = BossEffect.NONE;
        assert effects.length > 0;
        assert 100 == effects[effects.length - 1].weight;
        for (int index = 0; index < effects.length; ++index) {
            if (rand < effects[index].weight) {
                effect = effects[index].effect;
                curValue = effects[index].value;
                break;
            }
        }

        effect.apply(pendingEffect, curValue);
        // Cooldown restarts only after an attack, so the boss waits cooldownReset acts before the
        // next one.
        cooldown = cooldownReset;
    }

}
