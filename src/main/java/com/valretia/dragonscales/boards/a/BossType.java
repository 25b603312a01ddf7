/*
 * Table of bosses, where each constant holds a boss id, level, image name and id, four starting
 * message ids, max health, cooldown reset and weighted effects. While each constant is built, its
 * effect weights are turned into cumulative thresholds. RivalSimple.act later rolls 0 to 99
 * against those thresholds to pick an effect. fromId maps a 1-based position in declaration order
 * to a constant, and configure fills a Rival's dialogue arrays from the message ids.
 */
package com.valretia.dragonscales.boards.a;

import com.badlogic.gdx.utils.Array;
import com.valretia.dragonscales.scenes.extra.MessageBase;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public enum BossType implements Boss{
    /**
     * Arguments are bossId, level, imageName, imageId, four message ids, maxHealth, cooldownReset,
     * then effects as create(effect, value, percentage); for example, Derkestan's percentages 80
     * and 20 become thresholds 80 and 100.
     */
    Sobeek(15, 15, "imgBattleBossSobeek", 409, new Integer[]{222, 223, 224, 225}, 500, 4, WeightedEffect.create(BossEffect.PLACE_SCALE, 4, 100)),
    Derkestan(14, 14, "imgBattleBossDarkestan", 414, new Integer[]{210, 211, 212, 213}, 900, 4, WeightedEffect.create(BossEffect.PLACE_SCALE, 4, 80), WeightedEffect.create(BossEffect.SET_INVISIBLE_NON_ACCUMULATIVE, 5, 20)),
    Wildheen(13, 13, "imgBattleBossG", 415, new Integer[]{218, 219, 220, 221}, 1000, 4, WeightedEffect.create(BossEffect.PLACE_SCALE, 5, 80), WeightedEffect.create(BossEffect.SET_INVISIBLE_NON_ACCUMULATIVE, 6, 20)),
    Gnome(11, 11, "imgBattleBossGnome", 401, new Integer[]{154, 155, 156, 157}, 1000, 3, WeightedEffect.create(BossEffect.PLACE_SCALE, 7, 100)),
    Rebecca(12, 12, "imgBattleBossRebecca", 402, new Integer[]{162, 163, 164, 165}, 1000, 4, WeightedEffect.create(BossEffect.PLACE_SCALE, 3, 50), WeightedEffect.create(BossEffect.POTION, 2, 50)),
    DonJuan(11, 11, "imgBattleBossDonJuan", 403, new Integer[]{182, 183, 184, 185}, 1000, 4, WeightedEffect.create(BossEffect.PLACE_SCALE, 3, 70), WeightedEffect.create(BossEffect.POTION, 3, 30)),
    Sigfrieed(10, 10, "imgBattleBossSigfried", 410, new Integer[]{166, 167, 168, 169}, 1100, 4, WeightedEffect.create(BossEffect.PLACE_SCALE, 5, 100)),
    Sirena(10, 10, "imgBattleBossSirena", 406, new Integer[]{190, 191, 192, 193}, 1100, 4, WeightedEffect.create(BossEffect.PLACE_SCALE, 5, 60), WeightedEffect.create(BossEffect.POTION, 1, 40)),
    Baltazar(10, 10, "imgBattleBossFire", 411, new Integer[]{174, 175, 176, 177}, 1200, 4, WeightedEffect.create(BossEffect.PLACE_SCALE, 2, 40), WeightedEffect.create(BossEffect.DESTROY, 2, 30), WeightedEffect.create(BossEffect.POTION, 1, 30)),
    Shenmir(10, 10, "imgBattleBossShenmue", 412, new Integer[]{170, 171, 172, 173}, 1200, 4, WeightedEffect.create(BossEffect.PLACE_SCALE, 4, 25), WeightedEffect.create(BossEffect.DESTROY, 2, 25), WeightedEffect.create(BossEffect.POTION, 2, 50)),
    Ishmmadur(9, 9, "imgBattleBossIshmadur", 408, new Integer[]{178, 179, 180, 181}, 1400, 4, WeightedEffect.create(BossEffect.DESTROY_SLAYER, 2, 30), WeightedEffect.create(BossEffect.PLACE_SCALE, 3, 50), WeightedEffect.create(BossEffect.POTION, 2, 20)),
    Frozzeil(10, 10, "imgBattleBossFrozeil", 413, new Integer[]{214, 215, 216, 217}, 1200, 4, WeightedEffect.create(BossEffect.PLACE_SCALE, 5, 50), WeightedEffect.create(BossEffect.POTION, 2, 50)),
    Yela(10, 10, "imgBattleBossIceWoman", 405, new Integer[]{186, 187, 188, 189}, 1500, 6, WeightedEffect.create(BossEffect.PLACE_SCALE, 5, 35), WeightedEffect.create(BossEffect.SET_INVISIBLE_NON_ACCUMULATIVE, 4, 45), WeightedEffect.create(BossEffect.POTION, 2, 20)),
    Egipcia(10, 10, "imgBattleBossEgipcia", 407, new Integer[]{194, 195, 196, 197}, 1600, 6, WeightedEffect.create(BossEffect.PLACE_SCALE, 5, 20), WeightedEffect.create(BossEffect.SET_INVISIBLE_NON_ACCUMULATIVE, 6, 60), WeightedEffect.create(BossEffect.POTION, 2, 20)),
    Ogre(10, 10, "imgBattleBossOgre", 404, new Integer[]{198, 199, 200, 201}, 1800, 6, WeightedEffect.create(BossEffect.PLACE_SCALE, 7, 60), WeightedEffect.create(BossEffect.DESTROY, 3, 30), WeightedEffect.create(BossEffect.DESTROY_BERSERK, 1, 10)),
    Lilith(10, 10, "imgBattleBossLilith", 416, new Integer[]{206, 207, 208, 209}, 2000, 6, WeightedEffect.create(BossEffect.SET_INVISIBLE_NON_ACCUMULATIVE, 7, 20), WeightedEffect.create(BossEffect.POTION, 3, 20), WeightedEffect.create(BossEffect.PLACE_SCALE, 4, 30), WeightedEffect.create(BossEffect.DESTROY, 3, 20), WeightedEffect.create(BossEffect.DESTROY_BERSERK, 1, 10)),
    Elf(10, 10, "imgBattleBossElf", 400, new Integer[]{150, 151, 152, 153}, 2200, 6, WeightedEffect.create(BossEffect.SET_INVISIBLE_NON_ACCUMULATIVE, 9, 20), WeightedEffect.create(BossEffect.POTION, 3, 20), WeightedEffect.create(BossEffect.PLACE_SCALE, 5, 30), WeightedEffect.create(BossEffect.DESTROY, 4, 20), WeightedEffect.create(BossEffect.DESTROY_BERSERK, 1, 10)),
    DarkMentor(14, 14, "imgBattleBossDarkMentor", 417, new Integer[]{226, 227, 228, 229}, 2500, 8, WeightedEffect.create(BossEffect.SET_INVISIBLE, 5, 20), WeightedEffect.create(BossEffect.POTION, 4, 20), WeightedEffect.create(BossEffect.PLACE_SCALE, 5, 60)),
    /**
     * Has empty message ids and effects and zero health; it is also the last of the 19 values, so
     * fromId(19) returns it as well as any id out of range.
     */
    NONE(0, 0, "", 417, new Integer[]{}, 0, 0);

    private final String imageName;
    private final int imageId;
    private final WeightedEffect[] effects;
    private final int cooldownReset;
    /**
     * Each id starts the message range for one category in configure's order: idle, attack, wake,
     * then hit.
     */
    final Integer[]   spriteIds;
    private final int bossId;
    private final int maxHealth;
    private final int level;

    /**
     * Keeps declaration order, including NONE, so COUNT is 19 and fromId indexes by position.
     */
    private final static List<BossType> ALL = Collections
            .unmodifiableList(Arrays.asList(values()));
    private final static int COUNT = ALL.size();

    private BossType(int bossId, int level, String imageName, int imageId, Integer[] spriteIds, int maxHealth, int cooldownReset, WeightedEffect... effects) {
        this.bossId = bossId;
        this.level = level;
        this.imageName = imageName;
        this.imageId = imageId;
        this.spriteIds = spriteIds;
        this.maxHealth = maxHealth;
        this.cooldownReset = cooldownReset;
        this.effects = effects;
        // Each constant gets new WeightedEffect objects from create, so changing their weights in
        // place affects only this boss.
        accumulateWeights();
    }

    /**
     * The id is a 1-based position, not bossId: fromId(1) returns Sobeek although its bossId is
     * 15, and ids of zero or below, or above 19, return NONE.
     */
    public static BossType fromId(final int id) {
        if(id<=0) return NONE;
        if(id> COUNT) return NONE;
        return ALL.get(id-1);
    }

    // turns per-effect weights into cumulative thresholds capped at 100
    private void accumulateWeights() {
        // Starts at index 1 because the first weight is already its own threshold; Baltazar's 40,
        // 30, 30 become 40, 70, 100, and a single effect is left unchanged. A sum over 100 trips
        // the assert when assertions are on, and otherwise it is clamped to 100.
        for (int idx = 1; idx < effects.length; ++idx) {
            effects[idx].weight += effects[idx - 1].weight;
            assert effects[idx].weight <= 100;
            if(effects[idx].weight >100 ){
                effects[idx].weight =100;
            }
        }
    }

    @Override
    public int getCooldownReset() {
        return cooldownReset;
    }

    @Override
    public String getImageName() {
        return imageName;
    }

    @Override
    public void configure(Rival boss) {
        assert spriteIds.length == 4;
        Array<String> idle = new Array<String>();
        Array<String> attack = new Array<String>();
        Array<String> wake = new Array<String>();
        Array<String> hit = new Array<String>();
        Array<String> death = new Array<String>();
        Array<String> victory = new Array<String>();
        Array<Array<String>> aLines = new Array<Array<String>>();
        aLines.add(idle);
        aLines.add(attack);
        aLines.add(wake);
        aLines.add(hit);
        aLines.add(death);
        aLines.add(victory);
        // Only the first four arrays (idle, attack, wake, hit) get messages here, since there are
        // four ids; death and victory get only the fixed messages added below.
        for (int idx = 0; idx < spriteIds.length; ++idx) {
            Array<String> lines = aLines.get(idx);
            int cur = spriteIds[idx];
            // The next id ends each range exclusively, and the last category gets only its own id;
            // for Sobeek's 222 to 225, idle, attack, wake and hit each get one message.
            int last = idx == spriteIds.length - 1 ? spriteIds[idx] + 1 : spriteIds[idx + 1];
            assert cur < last;
            for (; cur < last; ++cur) {
                lines.add(MessageBase.getMessage(cur));
            }
        }
        //fixed lines for death and victory
        death.add(MessageBase.getMessage(300));
        death.add(MessageBase.getMessage(301));
        victory.add(MessageBase.getMessage(302));

        // Rival keeps these array references rather than copies.
        boss.setLines(idle, attack, wake, hit, death, victory);
    }

    @Override
    public WeightedEffect[] getEffects() {
        return effects;
    }

    @Override
    public int getLevel() {
        return level;
    }

    @Override
    public int getBossId() {
        return bossId;
    }

    @Override
    public String getImageAsset() {
        // Returns the same string as getImageName.
        return this.getImageName();
    }

    @Override
    public int getMaxHealth() {
        return maxHealth;
    }

    @Override
    public int getImageId() {
        return imageId;
    }
}
