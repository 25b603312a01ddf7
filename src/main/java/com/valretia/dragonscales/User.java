/*
 * Player profile extending Profile with coins, counters, chapter progress, boss locks, hero powers
 * and best times. The constructor sets the starting state: 50 coins, chapter 0 opened and
 * colosseum bosses 0 to 2 unlocked. Chapter progress is stored as scenes cleared plus one.
 * setProgress only raises it, and getProgress and levelCleared read it. The int totals saturate at
 * Integer.MAX_VALUE through preventOverflowSum. Chapter times are indexed from zero and colosseum
 * times from one.
 */
package com.valretia.dragonscales;

import com.valretia.osiki.app.users.Profile;
import com.valretia.osiki.app.users.TimeRecord;

public class User extends Profile {
    private int coins;
    /**
     * Set to 18 in the constructor. It sizes bestColosseumTime and lockedBosses and is the upper
     * bound for colosseumCount.
     */
    private final int MAX_COLOSSEUM_COUNT;
    private final int MAX_PRACTICE_COUNT;
    private int colosseumCount;
    private boolean cidiMinigamesSeen;
    private boolean cidiTutorialSeen;
    /**
     * Five slots. Any positive value counts as an available power.
     */
    private int[] heroPowersState;
    private int lastCidiShown;
    private int lastMiniGame;
    private int lastMiniGameScore;
    private int lastPresentationShown;
    private boolean lilithDefeated;
    private int[] lockedBosses; // -1 while locked, otherwise the boss's defeat count
    private int practiceCount;
    /**
     * One entry per chapter, holding scenes cleared plus one. The constructor sets chapter 0 to 1
     * and every other chapter to 0.
     */
    private int[] progress;
    private int score;
    private int sublevel;
    private boolean storySeen;
    private boolean welcomedToMap;
    /**
     * 19 default colosseum times, indexed from zero by getDefaultBestColosseumTime.
     */
    private static final long []defaultBestColosseumTime = new long[] {234L, 391L, 510L, 610L, 626L, 808L, 599L, 706L, 622L, 567L, 497L, 748L, 788L, 645L, 814L, 758L, 879L, 901L, 999L};
    /**
     * Ten chapter rows of 16 scene defaults, read by getDefaultBestTime.
     */
    private static final long[][] defaultBestTime = new long[][]{
            { 19L, 76L, 79L, 183L, 52L, 42L, 176L, 44L, 213L, 351L, 120L, 231L, 257L, 378L, 139L, 150L },
            { 80L, 67L, 231L, 215L, 324L, 252L, 335L, 209L, 526L, 337L, 502L, 181L, 466L, 260L, 227L, 268 },
            { 170L, 220L, 108L, 176L, 600L, 278L, 520L, 381L, 316L, 350L, 143L, 500L, 700L, 308L, 328L, 372 },
            { 83L, 150L, 350L, 254L, 333L, 342L, 175L, 400L, 402L, 368L, 501L, 364L, 299L, 364L, 375L, 388 },
            { 120L, 500L, 550L, 333L, 364L, 449L, 226L, 410L, 441L, 398L, 405L, 416L, 411L, 388L, 105L, 255 },
            { 317L, 281L, 156L, 555L, 532L, 568L, 441L, 447L, 367L, 710L, 817L, 987L, 820L, 500L, 547L, 497 },
            { 361L, 387L, 405L, 395L, 388L, 369L, 450L, 588L, 547L, 598L, 423L, 481L, 493L, 547L, 587L, 565 },
            { 500L, 600L, 710L, 701L, 526L, 708L, 468L, 611L, 522L, 477L, 497L, 558L, 602L, 603L, 614L, 458 },
            { 369L, 615L, 658L, 436L, 466L, 398L, 502L, 533L, 541L, 385L, 367L, 534L, 546L, 444L, 545L, 437 },
            { 500L, 236L, 217L, 520L, 450L, 689L, 712L, 803L, 869L, 911L, 999L, 452L, 744L, 801L, 999L, 756 }
    };
    private TimeRecord[] bestColosseumTime;
    private TimeRecord[][] bestTime;
    private int level;
    private int totalCoins;
    private long totalTime;
    private int totalPlays;
    private int totalChains;
    /**
     * Bounds value to [min, max], so clamp(0, 1, 18) is 1 and clamp(25, 1, 18) is 18.
     */
    public static int clamp(int value, int min, int max) {
        if (value < min) {
          return min;
        }
        if (value > max) {
          return max;
        }
        return value;
    }

    public static long getDefaultBestColosseumTime(int colosseum) {
        // Only the upper bound is asserted, so a negative index throws
        // ArrayIndexOutOfBoundsException.
        assert colosseum < defaultBestColosseumTime.length;
        return defaultBestColosseumTime[colosseum];
    }

    public static long getDefaultBestTime(int chapter, int scene) {
        assert chapter < defaultBestTime.length;
        assert scene < defaultBestTime[chapter].length;
        return defaultBestTime[chapter][scene];
    }

    public User() {
        this.score = this.coins = this.level = this.sublevel = 0;
        this.storySeen = false;
        this.lastCidiShown = -1;
        this.lastMiniGame = 0;
        this.lastMiniGameScore = 0;
        this.lilithDefeated = false;
        this.lastPresentationShown = 0;
        this.welcomedToMap = false;
        // Overrides the zero assigned above, so new profiles start with 50 coins.
        this.coins = 50;
        this.heroPowersState = new int[5];
        this.MAX_PRACTICE_COUNT = 99999;
        this.practiceCount = 1;
        this.MAX_COLOSSEUM_COUNT = 18;
        this.colosseumCount = 1;

        this.cidiTutorialSeen = false;
        this.cidiMinigamesSeen = false;

        this.totalCoins = 0;
        this.totalTime = 0;
        this.totalPlays = 0;
        this.totalChains = 0;
        // Every slot is null until setBestTime stores a record.
        this.bestTime =
                new TimeRecord[Chapter.CHAPTER_COUNT][Chapter.MAX_SCENES];
        this.bestColosseumTime = new TimeRecord[MAX_COLOSSEUM_COUNT];
        this.progress = new int[Chapter.getChapterCount()];
        // A value of 1 means the chapter is open with no scenes cleared. getProgress returns 0
        // while chapter 0 is still at 1.
        this.progress[0] = 1;
        for (int i = 1; i < this.progress.length; i++) {
            this.progress[i] = 0;
        }
        // Marks every boss locked with -1, then opens the first three with zero defeats.
        this.lockedBosses = new int[MAX_COLOSSEUM_COUNT];
        for (int i = 0; i < this.lockedBosses.length; i++) {
            this.lockedBosses[i] = -1;
        }
        this.lockedBosses[0] = 0;
        this.lockedBosses[1] = 0;
        this.lockedBosses[2] = 0;
    }

    private int preventOverflow(int n) {
        return Math.min(n, Integer.MAX_VALUE);
    }

    /**
     * Saturating addition. For a = 2147483640 and b = 10, MAX_VALUE - a is 7, which is less than
     * 10, so the result is Integer.MAX_VALUE rather than a wrapped negative.
     */
    private int preventOverflowSum(int a, int b) {
        if (Integer.MAX_VALUE - a >= b) {
            return a + b;
        }
        return Integer.MAX_VALUE;
    }

    private void setCoins(int n) {
        this.coins = preventOverflow(n);
    }

    public void accumChains(int n) { this.totalChains = preventOverflowSum(this.totalChains, n); }

    public void accumPlays(int n) {
        this.totalPlays = preventOverflowSum(this.totalPlays, n);
    }

    public void accumTime(long n) {
        // Unlike the int totals, totalTime is a long and is added without saturation.
        this.totalTime += n;
    }

    public void addCoins(int n) {
        // Adds to both the lifetime total and the current balance, and each sum saturates on its
        // own.
        this.totalCoins = preventOverflowSum(this.totalCoins, n);
        this.setCoins(preventOverflowSum(this.coins, n));
    }

    /**
     * Marks the power with state 2. Since any positive state counts as held, hasHeroPower and
     * availableHeroPowerCount both see it.
     */
    public void assignHeroPower(int n) { this.heroPowersState[n] = 2; }

    public void assignHeroPower(int n, int n2) {
        this.heroPowersState[n] = n2;
    }

    /**
     * Counts slots with a positive state, giving a result from 0 to 5.
     */
    public int availableHeroPowerCount() {
        int count = 0;
        for (int power : this.heroPowersState) {
            if (power > 0) {
                ++count;
            }
        }
        return count;
    }

    /**
     * Adjusts only the lifetime total and leaves the spendable balance unchanged.
     */
    public void fixTotalCoins(int n) {
        this.totalCoins = preventOverflowSum(this.totalCoins, n);
    }

    @Override
    public TimeRecord getBestColosseumTime(int colosseum) {
        // Colosseums are numbered from one, so colosseum 1 reads slot 0 and 0 throws.
        return this.bestColosseumTime[colosseum - 1];
    }

    /**
     * Retrieves the best time for a given chapter and subchapter.
     * @param chapter The index of the chapter.
     * @param subchapter The index of the subchapter within the chapter.
     * @return The best time for the chapter and subchapter.
     */
    @Override
    public TimeRecord getBestTime(int chapter, int subchapter) {
        return this.bestTime[chapter][subchapter];
    }

    /**
     * Returns -1 while the boss is locked.
     */
    public int getBossDefeatCount(int n) {
        return this.lockedBosses[n];
    }

    public int getCoins() {
        return this.coins;
    }

    public int getColosseumCount() {
        return this.colosseumCount;
    }

    public int getHeroPower(int n) {
        return this.heroPowersState[n];
    }

    public int getLastCidiShown() {
        return this.lastCidiShown;
    }

    public int getLastMiniGame() { return this.lastMiniGame; }

    public int getLastMiniGameScore() { return this.lastMiniGameScore; }

    public int getLevel() {
        return this.level;
    }

    public int getLevelProgress(int n) {
        // An out-of-range chapter yields 0 instead of throwing.
        if (n >= 0 && n < Chapter.getChapterCount()) {
            return this.progress[n];
        }
        return 0;
    }

    public int getPracticeCount() {
        return this.practiceCount;
    }

    public float getProgress() {
        // While chapter 0 is at its initial 1, the result is 0 whatever the other chapters hold.
        if (this.progress[0] == 1) {
            return 0.0f;
        }
        float progess = 0.0f;
        for (int i = 0; i < this.progress.length; i++) {
            // Each chapter contributes (progress - 1) / sceneCount, floored at 0 and capped at 1.
            // A chapter of 8 scenes at progress 5 adds 4/8 = 0.5, and with 10 chapters that alone
            // gives 0.05 overall.
            progess += Math.min(Math.max(0, this.progress[i] - 1) * 1.0f / Chapter.sceneCountAt(i), 1.0f);
        }
        return progess / Chapter.getChapterCount();
    }

    public int getScore() {
        return this.score;
    }

    public int getSubLevel() {
        return this.sublevel;
    }

    public int getTotalChains() {
        return this.totalChains;
    }

    public int getTotalCoins() { return this.totalCoins; }

    public int getTotalPlays() {
        return this.totalPlays;
    }

    public long getTotalTime() {
        return this.totalTime;
    }

    public boolean hasHeroPower(int power) {
        return this.heroPowersState[power] > 0;
    }

    public boolean hasLockedBoss(int n) {
        return this.lockedBosses[n] < 0;
    }

    public boolean isCidiMinigamesSeen() {
        return cidiMinigamesSeen;
    }

    public boolean isCidiTutorialSeen() {
        return cidiTutorialSeen;
    }

    public boolean isLilithDefeated() {
        return this.lilithDefeated;
    }

    public boolean levelCleared(int levelId) {
        // A chapter index outside the valid range is reported as cleared.
        if (levelId < 0 || levelId >= Chapter.getChapterCount()) {
            return true;
        }
        assert levelId < progress.length;
        // Cleared once progress exceeds the scene count. With 8 scenes that is progress 9, the
        // highest value setProgress stores.
        return progress[levelId] > Chapter.sceneCountAt(levelId);
    }

    public boolean presentationAlreadyShown(int lastPresentationShown) {
        // Because the stored id only ever rises, any id at or below it counts as already shown.
        return this.lastPresentationShown >= lastPresentationShown;
    }

    public void setBestColosseumTime(TimeRecord best, int colosseum) {
        // One-based like getBestColosseumTime, so colosseum 1 writes slot 0.
        this.bestColosseumTime[colosseum - 1] = best;
    }

    public void setBestTime(TimeRecord best, int chapter, int subchapter) {
        this.bestTime[chapter][subchapter] = best;
    }

    public void setBossDefeatCount(int n, int n2) {
        // Requires the boss to be unlocked. Storing a negative count here would make hasLockedBoss
        // report it locked.
        assert this.lockedBosses[n] >= 0;
        this.lockedBosses[n] = n2;
    }

    public void setCidiMinigamesSeen(boolean cidiMinigamesSeen) {
        this.cidiMinigamesSeen = cidiMinigamesSeen;
    }

    public void setCidiMinigamesSeen() {
        this.setCidiMinigamesSeen(true);
    }

    public void setCidiTutorialSeen(boolean cidiTutorialSeen) {
        this.cidiTutorialSeen = cidiTutorialSeen;
    }

    public void setCidiTutorialSeen() {
        this.setCidiTutorialSeen(true);
    }

    public void setColosseumCount(int n) {
        // Keeps the count in 1 to 18, so 0 becomes 1 and 30 becomes 18.
        this.colosseumCount = clamp(n, 1, this.MAX_COLOSSEUM_COUNT);
    }

    public void setLastCidiShown(int lastCidiShown) {
        this.lastCidiShown = lastCidiShown;
    }

    public void setLastMiniGame(int lastMiniGame) {
        this.lastMiniGame = lastMiniGame;
    }

    public void setLastMiniGameScore(int lastMiniGameScore) {
        this.lastMiniGameScore = lastMiniGameScore;
    }

    public void setLastPresentationShown(int lastPresentationShown) {
        // Only moves forward, so passing a lower id leaves the stored value unchanged.
        if (lastPresentationShown > this.lastPresentationShown) {
            this.lastPresentationShown = lastPresentationShown;
        }
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLilithDefeated(boolean lilithDefeated) {
        this.lilithDefeated = lilithDefeated;
    }

    public void setLockedBoss(int n, boolean b) {
        // Locking drops any defeat count to -1. Unlocking resets to 0 only when the boss was
        // locked, so an existing count is kept.
        if (b) {
            this.lockedBosses[n] = -1;
        } else if (this.lockedBosses[n] < 0) {
            this.lockedBosses[n] = 0;
        }
    }

    public void setPracticeCount(int n) {
        // Keeps the count in 1 to 99999.
        this.practiceCount = clamp(n, 1, this.MAX_PRACTICE_COUNT);
    }

    public void setProgress(int levelId, int lesson) {
        if (levelId >= 0 && levelId < Chapter.getChapterCount()) {
            // Caps lesson at the chapter's scene count, then stores lesson + 1 only if that raises
            // progress. With 8 scenes and progress 3, passing 5 stores 6, passing 2 is ignored,
            // and passing 20 stores 9, which clears the chapter. Out-of-range chapters are
            // ignored.
            if (lesson > Chapter.sceneCountAt(levelId)) { lesson = Chapter.sceneCountAt(levelId); }
            if (lesson > this.progress[levelId] - 1) {
                this.progress[levelId] = lesson + 1;
            }
        }
    }

    public void setScore(int score) {
        this.score = this.preventOverflow(score);
    }

    public boolean isStorySeen() {
        return this.storySeen;
    }

    public void setStorySeen(boolean storySeen) {
        this.storySeen = storySeen;
    }

    public void setSubLevel(int subLevel) {
        this.sublevel = subLevel;
    }
}
