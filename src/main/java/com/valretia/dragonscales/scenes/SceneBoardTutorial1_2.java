/*
 * Runs the second guided tutorial board, loading the board from "lv/t-2" as level 2 of world -1.
 * Board clicks go to a TutorialBoard controller with placement turned off: a correct hex advances
 * the tutorial and a wrong one shows a hint bubble. An invisible overlay over the board catches
 * other clicks. It stays untouchable until the avatar's opening message hands control back through
 * resumeListener. Phase one and phase three each load three fixed scale kinds into a frozen play
 * chain and reveal three tutorial steps. Finishing, restarting or resetting pushes one of the
 * three tutorial scenes.
 */
package com.valretia.dragonscales.scenes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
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

public class SceneBoardTutorial1_2 extends SceneBoardTutorial {
    
    /**
     * Reused for each phase: cleared and refilled with exactly three kinds, then handed to
     * fillFixed, so one phase's kinds never leak into the next.
     */
    final Array<ScaleKind> colors = new Array<>(3);
    /** The click catcher laid over the board (the actor named "boardViewClicker"). */
    Actor boardViewClicker;
    
    /**
     * Attached only to the overlay, so any click that reaches it, rather than the board view, ends
     * in onBoardClicked.
     */
    final InputListener clickListener = new ClickListener() {
        @Override
        public void clicked (InputEvent event, float x, float y) {
            onBoardClicked();
        }
    };
    
    /**
     * Given to the controller in onBoardCreated.
     */
    final Callback wrongHexHandler = new Callback() {

        @Override
        public void run(Object obj) {
            Gdx.app.log("SceneBoardTutorial", "Incorrect hexagon clicked");
            // The bubble is only re-shown when it is hidden or holding other text, so repeated
            // wrong clicks don't restart it.
            if (!avatarTalkSmall.isShowing() || !avatarTalkSmall.hasText(MessageBase.getMessage(36))) {
                avatarTalkSmall.showAfterDelay(MessageBase.getMessage(36), SceneScaling.scaleX(1050), SceneScaling.scaleY(190), 0.f, 8.f);
            }
        }
    };
    /**
     * Each correct hex moves the tutorial one step forward.
     */
    final Callback correctHexHandler = new Callback() {
        @Override
        public void run(Object obj) {
            Gdx.app.log("SceneBoardTutorial", "Correct hexagon clicked");
            advanceTutorial();
        }
        
    };
    /**
     * Runs once the opening avatar message from startPhaseOne finishes, undoing that method's
     * disabled menu buttons and the overlay's untouchable state from setupBoard.
     */
    final Callback resumeListener = new Callback() {
        @Override
        public void run(Object obj) {
            boardView.enableTouch();
            enableMenuButtons();
            boardViewClicker.setTouchable(Touchable.enabled);
        }
    };
    
    public SceneBoardTutorial1_2(String name, IKIApplicationListener app) {
        super(name, app);
    }
    
    public SceneBoardTutorial1_2(String name, IKIApplicationListener app, String parentName){
        super (name, app, parentName);
    }
    
    @Override
    protected void onBoardReaction() {
        
    }
    
    @Override
    protected float getHexDelay() {
        // Fixed one-second delay, independent of the board configuration.
        return 1.0f;
    }
    
    /**
     * The world index is ignored; for levelIdx 2 the label reads message 35, a space, then "2".
     */
    @Override
    protected void updateLevelLabel(final int worldIdx, final int levelIdx) {
        ((IKILabel) getActor("lblLevelID")).setText(String.format("%s %d", MessageBase.getMessage(35), levelIdx));
    }
    
    @Override
    protected void setupBoard(BoardConfiguration config) {
        setupPowerInfoWindow();
        // Six coordinate pairs are appended to the picked list before the board is set up.
        Array<Pair<Integer, Integer>> hints = pickRandomPlayableHex();
        hints.add(new Pair<>(4, 2));
        hints.add(new Pair<>(3, 1));
        hints.add(new Pair<>(1, 1));
        hints.add(new Pair<>(1, 1));
        hints.add(new Pair<>(2, 2));
        hints.add(new Pair<>(3, 3));
        
        // Runs before the overlay lookup so that boardArea and boardView are ready to size and
        // order the overlay.
        super.setupBoard(config);
        
        // Level-select and magilog buttons and their captions are hidden for the tutorial.
        getActor("btnLevelSelection").setVisible(false);
        getActor("btnMagilog").setVisible(false);
        getActor("lblBtnMagilogCaption").setVisible(false);
        getActor("lblBtnLevelsCaption").setVisible(false);
        
        // Invisible actor laid over the board to catch clicks
        boardViewClicker = stages.get("default").stage.getRoot().findActor("boardViewClicker");
        
        // Created only when the stage lacks it, so repeated setups (reloadLevel → init) reuse one
        // overlay sized to boardArea.
        if(boardViewClicker == null) {
            boardViewClicker = new Actor();
            boardViewClicker.setName("boardViewClicker");
            stages.get("default").stage.addActor(boardViewClicker);
            boardViewClicker.setWidth(boardArea.getWidth());
            boardViewClicker.setHeight(boardArea.getHeight());
            boardViewClicker.setPosition(boardArea.getX(), boardArea.getY());
        }
        
        
        // Clearing first makes clickListener the overlay's only listener, whether the overlay is
        // new or reused.
        boardViewClicker.clearListeners();
        
        addListenerOnce(boardViewClicker, clickListener);
        
        boardViewClicker.toFront();
        // Placed at the board view's z-index, then left untouchable until resumeListener turns it
        // on.
        boardViewClicker.setZIndex(boardView.getZIndex());
        boardViewClicker.setTouchable(Touchable.disabled);
    }
    
    @Override
    protected void resetGoalTracker(GoalTracker goalTracker) {
        goalTracker.reset();
    }
    
    @Override
    protected void updateLevelTopBar() {
        assert(levelTopBarLabel != null);
        // With no user, the top bar keeps its previous text.
        if (getUser() != null) {
            levelTopBarLabel.setText(String.format("%s %d", MessageBase.getMessage(35), levelIndex));
        }
    }
    
    @Override
    protected void onBoardCreated() {
        TutorialStep ctrl = new TutorialBoard(board, boardView, hintController, this);
        setBoardController(ctrl);
        // Placement is off, so clicks are only judged right or wrong by the controller.
        ctrl.setPlacementEnabled(false);
        
        ctrl.setWrongCallback(wrongHexHandler);
        ctrl.setCorrectCallback(correctHexHandler);
    }
    
    @Override
    protected void updateStatsView() {
        // No stats are shown; finishing moves straight on to the third tutorial scene.
        goToNextScene();
    }

    /** The guided tutorials are untimed (board -1): their result is computed and saved without a time. */
    @Override
    protected void saveLevelResult() {
        levelResult.computeNoTimeResult();
        levelResult.saveNoTimeResult();
    }
    
    @Override
    public int getPowerCount() {
        return 0;
    }
    
    @Override
    protected void onBoardClicked() {
        // Same duplicate check as wrongHexHandler, with a different message, shown higher up.
        if (!avatarTalkSmall.isShowing()
                || !avatarTalkSmall.hasText(MessageBase.getMessage(37))) {
            avatarTalkSmall.showAfterDelay(MessageBase.getMessage(37), SceneScaling.scaleX(1050), SceneScaling.scaleY(800), 0.f, 8.f);
        }
    }
    
    protected void goToNextScene() {
        app.scenes.pushScene("SceneBoardTutorial1_3");
    }
    
    @Override
    protected void init() {
        // The tutorial is advanced before the base init runs, and again on every reloadLevel.
        advanceTutorial();
        super.init();
    }
    
    @Override
    public int getStepCount(){
        return 0;
    }
    
    @Override
    protected void reloadLevel() {
        init();
    }
    
    @Override
    protected void goToBoardResetAndLevel() {
        app.scenes.pushScene("SceneBoardTutorial1_1");
    }
    
    @Override
    protected void restartLevel() {
        app.scenes.pushScene("SceneBoardTutorial1_2");
    }
    
    @Override
    protected void saveProgress() {
        assert(getUser() != null);
        // Progress is recorded as the mode-select scene rather than this tutorial.
        getUser().setSavedWhere("SceneModeSelect");
    }
    
    @Override
    protected void startScene() {
        startPhaseOne();
    }
    
    @Override
    protected void goToNextLevel() {
        app.scenes.pushScene("SceneBoardTutorial1_3");
    }
    
    @Override
    protected void loadLevelBoard() {
        Gdx.app.log("SceneBoardTutorial-Independent", "readBoard/rows:" + rows);
        Gdx.app.log("SceneBoardTutorial-Independent", "readBoard/boardDir:" + boardDir);
        Gdx.app.log("SceneBoardTutorial-Independent", "readBoard/boardDir.path:" + boardDir.path());

        // These values feed the level label and top bar.
        worldIndex = -1;
        levelIndex = 2;

        // Coins and score are copied only when a user is signed in.
        User user = getUser();
        if(user != null){
            coins = user.getCoins();
            score = user.getScore();
        }
        
        BoardConfiguration config = BoardConfiguration.read(Gdx.files.internal("lv/t-2"));
        // The rows and cols fields are set only after setupBoard, so the log lines above show the
        // values from before this load.
        setupBoard(config);

        rows = config.shape.rows;
        cols = config.shape.cols;
    }
    
    @Override
    public void startPhaseOne() {
        // Phase one: green, red, blue in a frozen chain; after 3 seconds steps 0–2 appear, while
        // the menu stays disabled until resumeListener runs.
        disableReacting();

        colors.clear();
        colors.add(ScaleKind.GREEN);
        colors.add(ScaleKind.RED);
        colors.add(ScaleKind.BLUE);

        // Frozen before filling, so the chain holds exactly the kinds listed.
        board.getPlayChain().setFrozen(true);        
        board.getPlayChain().fillFixed(colors);
        
        boardView.addAction(Actions.sequence(Actions.delay(3), Actions.run(new Runnable() {
            @Override
            public void run() {
                showSteps(0, 1, 2);
            }
        })));
        
        disableMenuButtons();
        avatarTalk.showAfterDelay(MessageBase.getMessage(2), resumeListener, 3.f);
    }
    
    @Override
    public void startPhaseThree() {
        // Phase three swaps in blue, pink, red and shows steps 3–5 at once, with no delay.
        colors.clear();
        colors.add(ScaleKind.BLUE);
        colors.add(ScaleKind.PINK);
        colors.add(ScaleKind.RED);

        board.getPlayChain().setFrozen(true);
        
        board.getPlayChain().fillFixed(colors);
        
        showSteps(3, 4, 5);
    }
}
