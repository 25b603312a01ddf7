package com.valretia.dragonscales.boards.a;

/**
 * Boss effect with selection weight (percentage)
 */
public class WeightedEffect {

    public final BossEffect effect;
    /**
     * Left non-final so BossType can rewrite it in place into a cumulative threshold.
     */
    public int weight;      // percentage; made cumulative by the boss table
    public final int value;

    public WeightedEffect(BossEffect effect, int value, int weight) {
        this.effect = effect;
        this.value = value;
        this.weight = weight;
    }

    /**
     * Takes the value before the percentage, matching the constructor's order.
     */
    public static WeightedEffect create(BossEffect effect, int value, int percentage){
        return new WeightedEffect(effect, value, percentage );
    }
}
