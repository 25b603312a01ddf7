/*
 * Computes the outcome of a finished level and writes it into the active user profile, in three
 * modes: timed stage, colosseum and untimed. Each mode pairs a compute method with a save method.
 * The compute method fills the public fields from the stopwatch, the stored best time, the board's
 * score counters and the board's coin figures. The matching save method reads those fields, so
 * compute must run first. setSaveEnabled(false) turns every save method into a no-op, while the
 * compute methods still run.
 */
package com.valretia.dragonscales.boards.e;

import com.valretia.dragonscales.User;
import com.valretia.dragonscales.boards.Board;
import com.valretia.dragonscales.boards.Counters;
import com.valretia.dragonscales.scenes.SceneBoard;
import com.valretia.osiki.app.users.ProfileManager;
import com.valretia.osiki.app.users.ProfileRegistry;
import com.valretia.osiki.app.users.TimeRecord;

public class LevelResult {
    /**
     * Elapsed time from the stopwatch, set by every compute method and reused by the save methods.
     */
    public long time;
    public long bestTime;

    /**
     * Copies of the board counter's primary and secondary values, refreshed by every compute and
     * save method.
     */
    public int plays, chains;

    /**
     * A running total: the profile's previous score plus this level's points and move bonus, so
     * the save methods set it rather than add it.
     */
    public int score;
    public int playPoints;
    public int chainPoints;
    public int baseCoins;

    /**
     * baseCoins plus the board's pending coins; only the save methods read it.
     */
    private int coins;

    public boolean isNewRecord;

    private boolean saveEnabled = true;

    final Board boardRef;
    final SceneBoard board;

    final int
            levelNumber,
            stageNumber;

    protected final ProfileRegistry userProvider;
    protected final Stopwatch timer;

    public LevelResult(final Board boardRef,
                       final SceneBoard board,
                       final int levelNumber,
                       final int stageNumber,
                       final ProfileRegistry userProvider,
                       final Stopwatch timer) {

        this.boardRef = boardRef;
        this.board = board;

        this.levelNumber = levelNumber;
        this.stageNumber = stageNumber;

        this.userProvider = userProvider;
        this.timer = timer;
    }

    /**
     * Uses the active profile without a null check, so a profile must be active when saving is
     * enabled.
     */
    public void saveColosseumResult() {
        if (saveEnabled) {
            final User u = (User) this.userProvider.getActiveProfile();

            final TimeRecord tr = new TimeRecord(time);

            if (this.isNewRecord) {
                // The record is stored under the current colosseum count, the same key
                // computeColosseumResult looked up.
                u.setBestColosseumTime(tr, u.getColosseumCount());
            }
            u.setScore(score);
            u.addCoins(coins);
            u.fixTotalCoins(this.board.getUsedCoins());

            // and collect stats
            final Counters s = this.boardRef.getScoreCounter();
            // The counters are read again, so the stats added below reflect the board at save
            // time.
            plays = s.primary;
            chains = s.secondary;

            u.accumTime(time);
            u.accumPlays(plays);
            u.accumChains(chains);

            this.userProvider.saveAll();
        }
    }

    public void computeTimeResult() {
        final User u = (User) this.userProvider.getActiveProfile();

        this.time = this.timer.elapsedSeconds();

        // The record lookup runs only when a profile is active, and then the registry must be a
        // ProfileManager. Level and stage go in minus one, so level 1 stage 1 reads slot (0, 0).
        // With no stored record, the User default for that slot is used.
        final TimeRecord r = (u != null) ? ((ProfileManager) this.userProvider).findBestTime(this.levelNumber - 1, this.stageNumber - 1) : null;
        this.bestTime = (r != null) ? r.value : User.getDefaultBestTime(this.levelNumber - 1, this.stageNumber - 1);

        // Strictly less: a time equal to the best is not a record.
        this.isNewRecord = time < this.bestTime;

        // and collect stats
        final Counters s = this.boardRef.getScoreCounter();
        this.plays = s.primary;
        this.chains = s.secondary;

        // Example: 10 plays and 3 chains give 20 + 6 points; with a previous score of 100 and a
        // move bonus of 5, the score is 131.
        this.playPoints = this.plays * 2;
        this.chainPoints = this.chains * 2;

        this.score = ((u != null) ? u.getScore() : 0) + (playPoints + chainPoints) + board.getMoveBonus();
        // The board's time bonus counts only for a new record.
        this.baseCoins = this.board.getBaseCoins() + (this.isNewRecord ? this.board.getTimeBonus() : 0);
        this.coins = this.baseCoins + this.board.getPendingCoins();
    }

    public void setSaveEnabled(final boolean value) {
        this.saveEnabled = value;
    }

    public void computeColosseumResult() {
        final User u = (User) this.userProvider.getActiveProfile();

        this.time = this.timer.elapsedSeconds();

        final TimeRecord r = (u != null) ? ((ProfileManager) this.userProvider).findBestColosseumTime(u.getColosseumCount()) : null;
        // The default is read at colosseum count minus one, or at 0 when no profile is active.
        this.bestTime = (r != null) ? r.value : User.getDefaultBestColosseumTime((u != null) ? u.getColosseumCount() - 1 : 0);

        this.isNewRecord = time < this.bestTime;

        // and collect stats
        final Counters s = this.boardRef.getScoreCounter();
        this.plays = s.primary;
        this.chains = s.secondary;

        this.playPoints = this.plays * 2;
        this.chainPoints = this.chains * 2;

        this.score = ((u != null) ? u.getScore() : 0) + (playPoints + chainPoints) + board.getMoveBonus();
        this.baseCoins = this.board.getBaseCoins() + (this.isNewRecord ? this.board.getTimeBonus() : 0);
        this.coins = this.baseCoins + this.board.getPendingCoins();
    }

    public void computeNoTimeResult() {
        final User u = (User) this.userProvider.getActiveProfile();

        this.time = this.timer.elapsedSeconds();
        // This mode has no best time, so isNewRecord stays false and the time bonus below is
        // always 0.
        this.bestTime = 0;
        this.isNewRecord = false;

        // and collect stats
        final Counters s = this.boardRef.getScoreCounter();
        this.plays = s.primary;
        this.chains = s.secondary;

        this.playPoints = this.plays * 2;
        this.chainPoints = this.chains * 2;

        this.score = ((u != null) ? u.getScore() : 0) + (playPoints + chainPoints) + board.getMoveBonus();
        this.baseCoins = this.board.getBaseCoins() + (this.isNewRecord ? this.board.getTimeBonus() : 0);
        this.coins = this.baseCoins + this.board.getPendingCoins();
    }

    /**
     * Same steps as saveTimeResult, without storing a best time.
     */
    public void saveNoTimeResult() {
        if (saveEnabled) {
            final User u = (User) this.userProvider.getActiveProfile();

            u.setScore(score);
            u.addCoins(coins);
            u.fixTotalCoins(this.board.getUsedCoins());

            // and collect stats
            final Counters s = this.boardRef.getScoreCounter();
            this.plays = s.primary;
            this.chains = s.secondary;

            u.accumTime(time);
            u.accumPlays(plays);
            u.accumChains(chains);

            this.userProvider.saveAll();
        }
    }

    public void saveTimeResult() {
        if (saveEnabled) {
            final User u = (User) this.userProvider.getActiveProfile();

            final TimeRecord tr = new TimeRecord(time);

            if (this.isNewRecord) {
                // Stored under the same level − 1, stage − 1 slot that computeTimeResult read.
                u.setBestTime(tr, this.levelNumber - 1, this.stageNumber - 1);
            }
            u.setScore(score);
            u.addCoins(coins);
            u.fixTotalCoins(this.board.getUsedCoins());

            // and collect stats
            final Counters s = this.boardRef.getScoreCounter();
            this.plays = s.primary;
            this.chains = s.secondary;

            u.accumTime(time);
            u.accumPlays(plays);
            u.accumChains(chains);

            this.userProvider.saveAll();
        }
    }
}
