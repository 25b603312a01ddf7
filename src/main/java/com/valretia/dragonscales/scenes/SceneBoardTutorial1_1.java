/*
 * Runs the first guided level. loadLevelBoard reads the fixed board lv/t-1, setupBoard records
 * twelve cells in a set order, and each phase freezes the play chain to a fixed three-colour
 * sequence and labels three of those cells. Phase one covers entries 0–2, phase two 6–8, phase
 * three 3–5 and setupLevelSelectionWindow 9–11. The TutorialBoard controller reports right taps to
 * correctHandler, which calls advanceTutorial, and wrong taps to incorrectHandler, which shows a
 * hint; taps off the cells reach onBoardClicked through the catcher. Finishing pushes
 * SceneBoardTutorial1_2.
 */
package com.valretia.dragonscales.scenes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.valretia.PUIG2.actors.widgets.IKILabel;
import com.valretia.dragonscales.User;
import com.valretia.dragonscales.boards.ScaleKind;
import com.valretia.dragonscales.boards.builder.BoardConfiguration;
import com.valretia.dragonscales.boards.b.TutorialBoard;
import com.valretia.dragonscales.boards.b.TutorialStep;
import com.valretia.dragonscales.boards.e.GoalTracker;
import com.valretia.dragonscales.scenes.extra.MessageBase;
import com.valretia.dragonscales.scenes.extra.SceneScaling;
import com.valretia.osiki.app.IKIApplicationListener;
import com.valretia.osiki.extra.Callback;
import com.valretia.osiki.extra.Pair;

/**
 * A SceneBoard with the fixed setup of the first tutorial level.
 */
public class SceneBoardTutorial1_1 extends SceneBoardTutorial {

    public SceneBoardTutorial1_1(String sceneName, IKIApplicationListener listener) {
        super(sceneName, listener);
    }

    public SceneBoardTutorial1_1(String sceneName, IKIApplicationListener listener, String contingencyPlan) {
        super(sceneName, listener, contingencyPlan);
    }

    /*
        Scene sequence.
    */

    @Override
    protected void startScene() {
        startPhaseOne();
    }

    @Override
    protected void restartLevel() {
        // Restarting pushes this scene again by name instead of resetting the board in place.
        app.scenes.pushScene("SceneBoardTutorial1_1");
    }

    /*
     * Board and level management. //
     */

    @Override
    public int getTimeLimit() {
        // A zero time limit; saveLevelResult matches it by saving a result without a time.
        return 0;
    }

    @Override
    protected void saveProgress() {
        assert getUser() != null;
        // Progress records SceneModeSelect as the place to return to, not this tutorial scene.
        getUser().setSavedWhere("SceneModeSelect");
    }

    @Override
    protected void reloadLevel() {
        init();
    }

    @Override
    public int getPowerCount() {
        return 0;
    }

    @Override
    protected void loadLevelBoard()  {
        // rows and boardDir are logged before the board is read, so they show values from before
        // this load.
        Gdx.app.log("SceneBoardTutorial-Independent", "readBoard/rows:" + rows);
        Gdx.app.log("SceneBoardTutorial-Independent", "readBoard/boardDir:" + boardDir);
        Gdx.app.log("SceneBoardTutorial-Independent", "readBoard/boardDir.path:" + boardDir.path());

        // Fixed indices: world -1 and level 1. updateLevelLabel and updateLevelTopBar display this
        // level number.
        worldIndex = -1;
        levelIndex = 1;

        User user = getUser();

        // Without a user, coins and score keep their current values.
        if (user != null) {
            coins = user.getCoins();
            score = user.getScore();
        }

        // Now read the board
        BoardConfiguration boardSpecs = BoardConfiguration.read(Gdx.files.internal("lv/t-1"));
        // setupBoard runs before rows and cols are updated, so during it they still hold the
        // previous values.
        setupBoard(boardSpecs);

        // Sync number of rows and columns.
        rows = boardSpecs.shape.rows;
        cols = boardSpecs.shape.cols;
    }

    /**
     * Reused by every phase: it is cleared and refilled with three colours before each fillFixed.
     */
    final Array<ScaleKind> colorSequence = new Array<ScaleKind>(3);
    final Callback correctHandler = new Callback() {
        @Override
        public void run(Object cueObject) {
            Gdx.app.log("SceneBoardTutorial", "Correct hexagon clicked");
            advanceTutorial();
        }
    };

    final Callback incorrectHandler = new Callback() {
        @Override
        public void run(Object cueObject) {
            Gdx.app.log("SceneBoardTutorial", "Incorrect hexagon clicked");
            // The hint is shown again unless that same message is already on screen, so repeated
            // wrong taps do not restart it.
            if (!avatarTalkSmall.isShowing() ||
                !avatarTalkSmall.hasText(MessageBase.getMessage(36))) {
                avatarTalkSmall.showAfterDelay(MessageBase.getMessage(36), SceneScaling.scaleX(1050f),
                    SceneScaling.scaleY(190f), 0f, 8f);
            }
        }
    };

    @Override
    protected void setupBoard(BoardConfiguration boardSpecs) {

        // Clears cellPositions first, so the twelve entries below start at index 0 even if setup
        // runs again.
        setupPowerInfoWindow();

        // The order of these cells is important.

        Array<Pair<Integer, Integer>> cells = pickRandomPlayableHex();

        // Pairs are (column, row), since pointArrow reads getFirst as the column. The resulting
        // indices are 0 (2,0), 1 (4,0), 2 (5,1), 3 (4,2), 4 (3,3), 5 (2,4), 6 (0,4), 7 (1,3), 8
        // (0,2), 9 (0,0), 10 (1,1) and 11 (2,2). The phase methods pick cells by these indices, so
        // reordering changes which cells each phase labels.
        int row = 0;
        cells.add(new Pair<Integer, Integer>(2, row));
        cells.add(new Pair<Integer, Integer>(4, row));

        row = 1;
        cells.add(new Pair<Integer, Integer>(5, row));

        row = 2;
        cells.add(new Pair<Integer, Integer>(4, row));

        row = 3;
        cells.add(new Pair<Integer, Integer>(3, row));

        row = 4;
        cells.add(new Pair<Integer, Integer>(2, row));
        cells.add(new Pair<Integer, Integer>(0, row));

        row = 3;
        cells.add(new Pair<Integer, Integer>(1, row));

        row = 2;
        cells.add(new Pair<Integer, Integer>(0, row));

        row = 0;
        cells.add(new Pair<Integer, Integer>(0, row));

        row = 1;
        cells.add(new Pair<Integer, Integer>(1, row));

        row = 2;
        cells.add(new Pair<Integer, Integer>(2, row));

        // The base setup then wires the arrow, labels and catcher; the buttons and captions below
        // are hidden after it.
        super.setupBoard(boardSpecs);

        getActor("btnLevelSelection").setVisible(false);
        getActor("btnMagilog").setVisible(false);
        getActor("lblBtnMagilogCaption").setVisible(false);
        getActor("lblBtnLevelsCaption").setVisible(false);

    }

    @Override
    protected void init() {
        // advanceTutorial runs before the base init, not after it.
        advanceTutorial();
        super.init();
    }

    @Override
    protected float getHexDelay() {
        return 1.0f;
    }

    @Override
    protected void resetGoalTracker(GoalTracker tracker) {
        tracker.enable();
    }

    @Override
    protected void goToNextLevel() {
        app.scenes.pushScene("SceneBoardTutorial1_2");
    }

    @Override
    protected void updateStatsView() {
        // Finishing skips the stats view and goes straight to the next tutorial scene, the same
        // one goToNextLevel pushes.
        proceedToNextScene();
    }

    /** The guided tutorials are untimed (board -1): their result is computed and saved without a time. */
    @Override
    protected void saveLevelResult() {
        levelResult.computeNoTimeResult();
        levelResult.saveNoTimeResult();
    }

    protected void proceedToNextScene() {
        app.scenes.pushScene("SceneBoardTutorial1_2");
    }

    /**
     * Update the label showing the current level number.
     */
    @Override
    protected void updateLevelLabel(int worldIndex, int levelIndex) {
        IKILabel lbl = (IKILabel)getActor("lblLevelID");
        // The worldIndex parameter is not used; the text is message 35 followed by the level
        // number, so with levelIndex 1 it ends in " 1".
        lbl.setText(String.format("%s %d", MessageBase.getMessage(35), levelIndex));
    }

    /**
     * Update the level label in the top bar.
     */
    @Override
    protected void updateLevelTopBar() {
        assert levelTopBarLabel != null;

        // The top bar changes only when a user exists; it reads the levelIndex field that
        // loadLevelBoard set.
        if (getUser() != null) {
            levelTopBarLabel.setText(String.format("%s %d", MessageBase.getMessage(35), levelIndex));
        }
    }

    @Override
    protected void onBoardReaction() {

    }

    /*
     * Gameplay initial dialog and first color filtering.
     */

    // Runs once the avatar has finished its introduction.
    final Callback stepDoneHandler = new Callback() {
        @Override
        public void run(Object cueObject) {
            boardView.enableTouch();
            enableMenuButtons();
            // Only now does the catcher accept taps, so misses during the introduction do not
            // bring up the board hint.
            boardClicker.setTouchable(Touchable.enabled);
        }
    };



    @Override
    public void startPhaseOne() {
        // With reacting off, pointArrow returns without moving or showing the arrow, so showSteps
        // in every phase here only places the labels.
        disableReacting();
        colorSequence.clear();
        colorSequence.add(ScaleKind.BLUE);
        colorSequence.add(ScaleKind.RED);
        colorSequence.add(ScaleKind.GREEN);
        // The chain is frozen and given this fixed colour sequence; the later phases and
        // setupLevelSelectionWindow repeat this with their own colours.
        board.getPlayChain().setFrozen(true);
        board.getPlayChain().fillFixed(colorSequence);

        // The labels for cells (2,0), (4,0) and (5,1) appear after the same 3 s delay the avatar's
        // message uses, driven by an action on boardView.
        boardView.addAction(Actions.sequence(Actions.delay(3f), Actions.run(new Runnable() {
            @Override
            public void run() {
                showSteps(0, 1, 2);
            }
        })));

        disableMenuButtons();
        avatarTalk.showAfterDelay(MessageBase.getMessage(1), stepDoneHandler, 3f);
    }

    @Override
    public void startPhaseTwo() {
        colorSequence.clear();
        colorSequence.add(ScaleKind.BLUE);
        colorSequence.add(ScaleKind.RED);
        colorSequence.add(ScaleKind.PINK);
        board.getPlayChain().setFrozen(true);
        board.getPlayChain().fillFixed(colorSequence);
        // Labels entries 6, 7 and 8: cells (0,4), (1,3) and (0,2).
        showSteps(6, 7, 8);
    }

    @Override
    public void startPhaseThree() {
        colorSequence.clear();
        colorSequence.add(ScaleKind.PINK);
        colorSequence.add(ScaleKind.GREEN);
        colorSequence.add(ScaleKind.BLUE);
        board.getPlayChain().setFrozen(true);
        board.getPlayChain().fillFixed(colorSequence);
        // Labels entries 3, 4 and 5: cells (4,2), (3,3) and (2,4).
        showSteps(3, 4, 5);
    }

    @Override
    public void setupLevelSelectionWindow()  {
        colorSequence.clear();
        colorSequence.add(ScaleKind.RED);
        colorSequence.add(ScaleKind.GREEN);
        colorSequence.add(ScaleKind.PINK);
        board.getPlayChain().setFrozen(true);
        board.getPlayChain().fillFixed(colorSequence);

        // In this scene the override runs a fourth colour phase, labelling entries 9, 10 and 11:
        // cells (0,0), (1,1) and (2,2).
        showSteps(9, 10, 11);
    }

    @Override
    protected void onBoardCreated() {
        // A TutorialBoard is held through the TutorialStep type; placement is switched off, and
        // wrong and right taps go to the two handlers.
        TutorialStep step = new TutorialBoard(board, boardView, hintController, this);
        setBoardController(step);
        step.setPlacementEnabled(false);
        step.setWrongCallback(incorrectHandler);
        step.setCorrectCallback(correctHandler);
    }

    /**
     * Respond to an event triggered by the user clicking the board by showing a hint.
     */
    @Override
    protected void onBoardClicked() {
        // Same guard as incorrectHandler, but with message 37 placed higher on screen (y scaled
        // from 800 instead of 190).
        if (! avatarTalkSmall.isShowing() || ! avatarTalkSmall.hasText(MessageBase.getMessage(37)))   {
            avatarTalkSmall.showAfterDelay(MessageBase.getMessage(37), SceneScaling.scaleX(1050f), SceneScaling.scaleY(800f), 0f, 8f);
        }
    }
}
