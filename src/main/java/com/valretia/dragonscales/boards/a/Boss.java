package com.valretia.dragonscales.boards.a;

public interface Boss {
    /**
     * Fills the rival's dialogue lines. Rival.fromBoss calls it right after building the rival.
     */
    void configure(Rival boss);

    int getBossId();

    int getLevel();

    String getImageAsset();

    String getImageName();

    int getMaxHealth();

    WeightedEffect[] getEffects();

    int getCooldownReset();

    int getImageId();
}
