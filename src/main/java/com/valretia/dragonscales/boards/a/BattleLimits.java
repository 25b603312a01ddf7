/*
 * Defines each battle boss as an enum constant holding its id, a row count reported as its level,
 * image name, sprite id, four starting message ids, max health, cooldown reset and weighted
 * effects. Each constant's constructor turns its effect weights into running totals during enum
 * initialization, so getEffects hands out cumulative weights. fromId finds a boss by its 1-based
 * position in declaration order, not by its stored boss id, and falls back to NONE. configure
 * reads consecutive message ranges from MessageBase into six text lists and passes them to a
 * Rival.
 */
package com.valretia.dragonscales.boards.a;

import com.badlogic.gdx.utils.Array;
import com.valretia.dragonscales.scenes.extra.MessageBase;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Boss table: each constant fixes board rows, image, sprite and message ids, max health, cooldown
 * and a weighted list of boss actions.
 */
public enum BattleLimits implements Boss
{
	/**
	 * Arguments: bossId, rows, image name, spriteId, four message ids, maxHealth, cooldownReset, then
	 * actions whose weights are percentages meant to total at most 100.
	 */
	_1(15, 15, "imgBattleBossElf", 400, new Integer[] { 150, 151, 152, 153 }, 200 ,4, 
			WeightedEffect.create(BossEffect.PLACE_SCALE, 2, 100)),
	_2(15, 15, "imgBattleBossGnome", 401,new Integer[] { 154, 155, 156, 157 }, 300, 3, 
			WeightedEffect.create(BossEffect.PLACE_SCALE, 2, 100)),
	_3(11, 11, "imgBattleBossRebecca", 402,new Integer[] { 162, 163, 164, 165  }, 400, 4, 
			WeightedEffect.create(BossEffect.PLACE_SCALE, 3, 30),
			WeightedEffect.create(BossEffect.POTION,       2,  70)),
	_4(10, 10, "imgBattleBossDonJuan", 403,new Integer[] { 182, 183, 184, 185 }, 500, 6, 
			WeightedEffect.create(BossEffect.PLACE_SCALE, 4, 70),
			WeightedEffect.create(BossEffect.POTION,      2, 30)),
	_5(12, 12, "imgBattleBossSigfried", 410,new Integer[] { 166, 167, 168, 169 }, 600, 4, 
			WeightedEffect.create(BossEffect.PLACE_SCALE, 4, 100)),
	_6(10, 10, "imgBattleBossSirena", 406,new Integer[] { 190, 191, 192, 193 },  600, 4,
			WeightedEffect.create(BossEffect.PLACE_SCALE, 3, 50),
			WeightedEffect.create(BossEffect.POTION,      3, 50)),
	_7(12, 12, "imgBattleBossFire", 411,new Integer[] { 174, 175, 176, 177 }, 700, 4, 
			WeightedEffect.create(BossEffect.PLACE_SCALE, 2, 40),
			WeightedEffect.create(BossEffect.DESTROY, 2, 30),
			WeightedEffect.create(BossEffect.POTION,      3, 30) ),
	_8(12, 12, "imgBattleBossShenmue", 412,new Integer[] { 170, 171, 172, 173 }, 700, 4, 
			WeightedEffect.create(BossEffect.PLACE_SCALE, 4, 25),
			WeightedEffect.create(BossEffect.DESTROY, 2, 25),
			WeightedEffect.create(BossEffect.POTION, 2, 50)),
	_9(11, 11, "imgBattleBossIshmadur", 408,new Integer[] { 178, 179, 180, 181 }, 1000, 4,	
			WeightedEffect.create(BossEffect.DESTROY_SLAYER, 2, 30), 
			WeightedEffect.create(BossEffect.PLACE_SCALE, 6, 40), 
			WeightedEffect.create(BossEffect.POTION, 3, 30)),
	_10(12, 12, "imgBattleBossFrozeil", 413,new Integer[] { 214, 215, 216, 217 }, 800, 4,  
			WeightedEffect.create(BossEffect.PLACE_SCALE, 5, 50),
			WeightedEffect.create(BossEffect.POTION, 3, 50) ),
	_11(10, 10, "imgBattleBossIceWoman", 405,new Integer[] { 186, 187, 188, 189 }, 900, 4,
			WeightedEffect.create(BossEffect.PLACE_SCALE, 6, 35),
			WeightedEffect.create(BossEffect.SET_INVISIBLE_NON_ACCUMULATIVE, 4, 35),
			WeightedEffect.create(BossEffect.POTION, 3, 30) ),

	_12(10, 10, "imgBattleBossEgipcia", 407,new Integer[] { 194, 195, 196, 197 }, 1000, 4,
			WeightedEffect.create(BossEffect.PLACE_SCALE, 4, 20),
			WeightedEffect.create(BossEffect.SET_INVISIBLE_NON_ACCUMULATIVE, 6, 60),
			WeightedEffect.create(BossEffect.POTION, 4, 20) ),

	_13(11, 11, "imgBattleBossGnome", 401,new Integer[] { 158, 159, 160, 161 }, 700, 4, 
			WeightedEffect.create(BossEffect.PLACE_SCALE, 4, 20),
			WeightedEffect.create(BossEffect.SET_INVISIBLE_NON_ACCUMULATIVE,10,50),
			WeightedEffect.create(BossEffect.POTION, 2, 30) ),
	_14(10, 10, "imgBattleBossOgre", 404,new Integer[] { 198, 199, 200, 201 }, 1200, 4,
			WeightedEffect.create(BossEffect.PLACE_SCALE, 6, 50),
			WeightedEffect.create(BossEffect.DESTROY, 5, 40),
			WeightedEffect.create(BossEffect.DESTROY_BERSERK, 1, 10)),

	_15(11, 11, "imgBattleBossLilith", 416,new Integer[] { 206, 207, 208, 209 }, 1500, 4,
			WeightedEffect.create(BossEffect.SET_INVISIBLE_NON_ACCUMULATIVE, 14, 20),
			WeightedEffect.create(BossEffect.POTION, 2, 10),
			WeightedEffect.create(BossEffect.PLACE_SCALE, 4, 30),
			WeightedEffect.create(BossEffect.DESTROY, 2, 30),
			WeightedEffect.create(BossEffect.DESTROY_BERSERK, 1, 10)),
	
	/**
	 * Shares sprite 400 with _1, and getImageAsset returns _1's image name for it.
	 */
	_16(14, 14, "imgBattleBossElfEvil", 400, new Integer[] { 202, 203, 204, 205 }, 1800, 7,
			WeightedEffect.create(BossEffect.SET_INVISIBLE, 6, 40),
			WeightedEffect.create(BossEffect.PLACE_SCALE, 6, 60)),
	/**
	 * NONE has no message ids and no effects; it is also part of values(), so it sits last in ALL
	 * and COUNT includes it.
	 */
	NONE(0 , 0, "", 417, new Integer[] {}, 0, 0);
	
	private final int rows;
	private final String imageName;
	/**
	 * The level reported to callers is the constant's row count.
	 */
	@Override public int getLevel() { return this.rows; }
	
	@Override public int getBossId() { return this.bossId; }
	private final int bossId;
	
	private final int maxHealth;
	@Override public int getMaxHealth() { return this.maxHealth; }
	
	private final int spriteId;
	@Override public int getImageId() { return this.spriteId; }
	
	/**
	 * Four message ids, each the first id of one text block that configure reads; the next entry
	 * marks where that block ends.
	 */
	final Integer[] spriteIds;
	
	private final int cooldownReset;
	@Override public int getCooldownReset() { return this.cooldownReset; }
	
	private final WeightedEffect[] effects;
	/**
	 * Returns the array itself, so a change by a caller alters this constant's effects for every
	 * later reader.
	 */
	@Override public WeightedEffect[]  getEffects() { return effects; }
	
	/**
	 * Counts every constant including NONE, so it is 17 here.
	 */
	public static int getCount()
	{
		return COUNT;
	}
	
	/**
	 * Maps 1 to _1 through 16 to _16; 17 gives NONE as the last list entry, and any id at or below
	 * zero or above 17 also gives NONE.
	 */
	public static Boss fromId(int id)
	{
		if(id <= 0)
			return NONE;
		if(id > COUNT)
			return NONE;
		return ALL.get(id - 1);
	}
	/**
	 * Enum static fields initialize after all constants exist, so values() is complete here; the
	 * unmodifiable list keeps the id-to-constant order fixed.
	 */
	private static final List<BattleLimits> ALL = Collections.unmodifiableList(Arrays.asList(values()));
	private static final int COUNT = ALL.size();
	
	private BattleLimits(int bid, int rows, String name, int spid, Integer[] spids, int maxHealth, int cooldownReset, WeightedEffect... effects)
	{
		this.rows = rows;
		this.imageName = name;
		this.bossId = bid;
		this.spriteId = spid;
		this.spriteIds = spids;
		this.maxHealth = maxHealth;
		this.cooldownReset = cooldownReset;
		this.effects = effects;
		// Runs once per constant; a second call would add the totals onto themselves again.
		accumulateWeights();
	}
	
	/** Turns the effect weights into running totals, capped at 100. */
	private void accumulateWeights()
	{
		// Starting at index 1 leaves the first weight as given; with one effect or none the loop
		// does not run.
		for(int i=1; i < effects.length; ++i)
		{
			// Adds the previous running total: _15's weights 20, 10, 30, 30, 10 become 20, 30, 60,
			// 90, 100.
			effects[i].weight += effects[i-1].weight;
			assert effects[i].weight <= 100;
			// With assertions disabled, a total above 100 is clamped to 100 instead of failing.
			if(effects[i].weight > 100)
				effects[i].weight = 100;
		}
	}
	
	@Override public String getImageName() 
	{
		return  imageName; 
	}
	
	@Override public String getImageAsset()
	{
		if(this == _16 )
			return _1.imageName;
		else
			return imageName;
	}
	
	@Override public void configure(Rival boss)
	{
		// With assertions off, NONE's empty id array passes here and leaves every list but the two
		// cast lists empty.
		assert this.spriteIds.length == 4;
		Array<String> introText =    new Array<String>();
		Array<String> victoryText =  new Array<String>();
		Array<String> failureText1 = new Array<String>();
		Array<String> failureText2 = new Array<String>();
		Array<String> toCastLeft =   new Array<String>();
		Array<String> toCastRight =  new Array<String>();
		
		// Index i of the loop below fills the i-th list, so the four ids land in intro, victory
		// and the two failure lists, never in the cast lists.
		Array<Array<String>> bossTexts = new Array<Array<String>>();
		bossTexts.add(introText);
		bossTexts.add(victoryText);
		bossTexts.add(failureText1);
		bossTexts.add(failureText2); 
		bossTexts.add(toCastLeft);
		bossTexts.add(toCastRight);
		
		for(int i=0; i < this.spriteIds.length; ++i)
		{
			final Array<String> currentList =  bossTexts.get(i);
			int startMessageId = this.spriteIds[i];
			// A block ends where the next id starts and the last block holds one message: for _1
			// with 150 to 153, intro gets 150, victory 151, failure1 152, failure2 153.
			int endMessageIdExclusive =  (i == (this.spriteIds.length-1))? 
						this.spriteIds[i] + 1 : this.spriteIds[i+1];                                               
			assert startMessageId < endMessageIdExclusive;
			for(int mid = startMessageId; mid < endMessageIdExclusive; ++mid)
			{
				currentList.add(MessageBase.getMessage(mid)); 
			}
		}
		
		// The cast lists take fixed messages 300 and 301 on the left and 302 on the right, the
		// same for every boss.
		toCastLeft.add(MessageBase.getMessage(300));
		toCastLeft.add(MessageBase.getMessage(301));
		
		toCastRight.add(MessageBase.getMessage(302));
		
		boss.setLines(introText, victoryText, failureText1, failureText2, toCastLeft, toCastRight);
		
	}
	

}
