/*
 * Abstract boss in battle, holding health kept between 0 and maxHealth, dialogue arrays per
 * category, callbacks, a skip counter and the boss's cumulative effects. fromBoss builds a
 * RivalSimple and lets the Boss fill its lines through setLines. The random line getters need that
 * step first. takeDamage turns a hit count into health loss, and subclasses decide each turn in
 * act.
 */
package com.valretia.dragonscales.boards.a;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.valretia.osiki.extra.Callback;

public abstract class Rival {
    public com.valretia.osiki.extra.Callback onDamaged = com.valretia.osiki.extra.Callback.NO_OP;
    protected Array<String> idleLines;
    protected Array<String> attackLines;
    protected Array<String> wakeLines;
    protected Array<String> hitLines;
    protected Array<String> deathLines;

    public com.valretia.osiki.extra.Callback onAttack = com.valretia.osiki.extra.Callback.NO_OP;
    protected Array<String> victoryLines;
    /**
     * RivalSimple runs this when the last skipped turn is spent.
     */
    protected Callback onWake = Callback.NO_OP;

    protected int skipRemaining = 0;
    int       health;

    final int maxHealth;
    /**
     * Board that RivalSimple.act passes to the chosen effect's apply; set through
     * setPendingEffect.
     */
    com.valretia.dragonscales.boards.Board pendingEffect;

    /**
     * The same array the Boss returns, with weights already cumulative.
     */
    final WeightedEffect[] effects;

    public Rival(int maxHealth, WeightedEffect[] effects) {
        this.maxHealth = maxHealth;
        this.health = maxHealth;
        this.effects = effects;
    }


    /**
     * Health, cooldown reset and effects come from the Boss, and configure must run before any
     * random line is requested.
     */
    public static Rival fromBoss(Boss boss){
        RivalSimple rivalSimple = new RivalSimple(boss.getMaxHealth(), boss.getCooldownReset(), boss.getEffects());
        boss.configure(rivalSimple);
        return rivalSimple;
    }


    public final String randomVictory() {
        // Both bounds of MathUtils.random are inclusive, so any index of the array can be chosen;
        // setLines must have supplied a non-empty array.
        int id =MathUtils.random(0, victoryLines.size - 1);
        return victoryLines.get(id);
    }

    public int getHealth() {
        return health;
    }

    public final String randomIdle() {
        int id =MathUtils.random(0, idleLines.size - 1);
        return idleLines.get(id);
    }

    public abstract void tickCooldown();

    public void adjustHealth(final int amount) {
        // The result stays within 0 to maxHealth; health 950 of 1000 plus 100 gives 1000.
        this.health = MathUtils.clamp(this.health + amount, 0, maxHealth);
    }

    public void setLines(Array<String> idle, Array<String> attack, Array<String> wake, Array<String> hit, Array<String> death, Array<String> victory) {
        this.idleLines = idle;
        this.attackLines = attack;
        this.wakeLines = wake;
        this.hitLines = hit;
        this.deathLines = death;
        this.victoryLines = victory;
    }

    public void setPendingEffect(com.valretia.dragonscales.boards.Board pendingEffect) {
        this.pendingEffect = pendingEffect;
    }

    public void setOnWake(Callback onWake) {
        this.onWake = onWake;
    }

    public boolean isDead() {
        return health <= 0;
    }

    /**
     * Damage per hit used by takeDamage.
     */
    final int damageStep = 10;

    public final String randomWake() {
        int id =MathUtils.random(0, wakeLines.size - 1);
        return wakeLines.get(id);
    }

    /**
     * Makes boss sleep specified amount of turns
     *
     * @param turns turns to skip
     */
    public void skipTurns(int turns) {
        // Negative turn counts become 0.
        skipRemaining = Math.max(turns, 0);
        Gdx.app.log("RivalSimple", "Skip " + skipRemaining + " turns");
    }

    public final String randomAttack() {
        int id =MathUtils.random(0, attackLines.size - 1);
        return attackLines.get(id);
    }
    /**
     * Performs boss action
     */
    abstract public void act();

    /**
     * Reduces boss health
     *
     * @param amount hit count the damage is based on
     */
    public void takeDamage(int amount) {
        // Each hit beyond three counts twice: 5 hits give 5*10 + 2*10 = 70, while 2 hits give 20.
        int delta = amount * damageStep + (Math.max(0, amount - 3)) * damageStep;
        health -= delta;
        // The callback gets the full delta and runs before health is clamped at 0.
        this.onDamaged.run(delta);
        if (health < 0) health = 0;
    }

    public final String randomDeath() {
        int id =MathUtils.random(0, deathLines.size - 1);
        return deathLines.get(id);
    }

    public final String randomHit() {
        int id =MathUtils.random(0, hitLines.size - 1);
        return hitLines.get(id);
    }
}
