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
import com.valretia.dragonscales.boards.controllers.BoardController;
import com.valretia.dragonscales.boards.b.TutorialStep;
import com.valretia.dragonscales.boards.goals.GoalTracker;
import com.valretia.dragonscales.scenes.extra.MessageBase;
import com.valretia.dragonscales.scenes.extra.SceneScaling;
import com.valretia.osiki.app.IKIApplicationListener;
import com.valretia.osiki.extra.Htio;
import com.valretia.osiki.extra.Pair;

public class SceneBoardTutorial1_2 extends SceneBoardTutorial {
    
    final Array<ScaleKind> colors = new Array<>(3);
    
    final InputListener clickListener = new ClickListener() {
        @Override
        public void clicked (InputEvent event, float x, float y) {
            showTalkHint();
        }
    };
    
    final Htio wrongHexHandler = new Htio() {

        @Override
        public void run(Object obj) {
            Gdx.app.log("SceneBoardTutorial", "Incorrect hexagon clicked");
            if (!avatarTalkSmall.isActive() || !avatarTalkSmall.isShowing(MessageBase.getMessage(36))) {
                avatarTalkSmall.showTimed(MessageBase.getMessage(36), SceneScaling.scaleX(1050), SceneScaling.scaleY(190), 0.f, 8.f);
            }
        }
    };
    final Htio correctHexHandler = new Htio() {
        @Override
        public void run(Object obj) {
            Gdx.app.log("SceneBoardTutorial", "Correct hexagon clicked");
            updateTutorialState();
        }
        
    };
    final Htio resumeListener = new Htio() {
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
    protected void setupLayout() {
        
    }
    
    @Override
    protected float getHexDelay() {
        return 1.0f;
    }
    
    @Override
    protected void updateLevelLabel(final int worldIdx, final int levelIdx) {
        ((IKILabel) getActor("lblLevelID")).setText(String.format("%s %d", MessageBase.getMessage(35), levelIdx));
    }
    
    @Override
    protected void setupBoard(BoardConfiguration config) {
        clearSteps();
        Array<Pair<Integer, Integer>> hints = pickRandomPlayableHex();
        hints.add(new Pair<>(4, 2));
        hints.add(new Pair<>(3, 1));
        hints.add(new Pair<>(1, 1));
        hints.add(new Pair<>(1, 1));
        hints.add(new Pair<>(2, 2));
        hints.add(new Pair<>(3, 3));
        
        super.setupBoard(config);
        
        getActor("btnLevelSelection").setVisible(false);
        getActor("btnMagilog").setVisible(false);
        getActor("lblBtnMagilogCaption").setVisible(false);
        getActor("lblBtnLevelsCaption").setVisible(false);
        
        // Invisible actor laid over the board to catch clicks
        boardViewClicker = stages.get("default").stage.getRoot().findActor("boardViewClicker");
        
        if(boardViewClicker == null) {
            boardViewClicker = new Actor();
            boardViewClicker.setName("boardViewClicker");
            stages.get("default").stage.addActor(boardViewClicker);
            boardViewClicker.setWidth(boardBounds.getWidth());
            boardViewClicker.setHeight(boardBounds.getHeight());
            boardViewClicker.setPosition(boardBounds.getX(), boardBounds.getY());
        }
        
        
        boardViewClicker.clearListeners();
        
        addListenerOnce(boardViewClicker, clickListener);
        
        boardViewClicker.toFront();
        boardViewClicker.setTouchable(Touchable.disabled);
    }
    
    @Override
    protected void resetGoalTracker(GoalTracker goalTracker) {
        goalTracker.reset();
    }
    
    @Override
    protected void updateLevelTopBar() {
        assert(levelTopBarLabel != null);
        if (app.users.getCurrentUser() != null) {
            levelTopBarLabel.setText(String.format("%s %d", MessageBase.getMessage(35), levelIndex));
        }
    }
    
    @Override
    protected void setupBoardLogic() {
        BoardController ctrl = new TutorialStep(board, boardView, hintController, this);
        setBoardController(ctrl);
        ctrl.setScoringEnabled(false);
        
        ctrl.setOnWrongHex(wrongHexHandler);
        ctrl.setOnCorrectHex(correctHexHandler);
    }
    
    @Override
    protected void updateStatsView() {
        goToNextScene();
    }
    
    @Override
    public int getStarCount() {
        return 0;
    }
    
    @Override
    protected void showTalkHint() {
        if (!avatarTalkSmall.isActive()
                || !avatarTalkSmall.isShowing(MessageBase.getMessage(37))) {
            avatarTalkSmall.showTimed(MessageBase.getMessage(37), SceneScaling.scaleX(1050), SceneScaling.scaleY(800), 0.f, 8.f);
        }
    }
    
    @Override
    protected void goToNextScene() {
        app.scenes.show("SceneBoardTutorial1_3");
    }
    
    @Override
    protected void init() {
        updateTutorialState();
        super.init();
    }
    
    @Override
    public int getStepCount(){
        return 0;
    }
    
    @Override
    protected void reload() {
        init();
    }
    
    @Override
    protected void goToPreviousScene() {
        app.scenes.show("SceneBoardTutorial1_1");
    }
    
    @Override
    protected void goToTutorial1_2() {
        app.scenes.show("SceneBoardTutorial1_2");
    }
    
    @Override
    protected void saveProgress() {
        assert(app.users.getCurrentUser() != null);
        app.users.getCurrentUser().setSavedWhere("SceneModeSelect");
    }
    
    @Override
    protected void beginLevel() {
        startLevel();
    }
    
    @Override
    protected void goToTutorial1_3() {
        app.scenes.show("SceneBoardTutorial1_3");
    }
    
    @Override
    protected void loadLevelBoard() {
        Gdx.app.log("SceneBoardTutorial-Independent", "readBoard/rows:" + boardRows);
        Gdx.app.log("SceneBoardTutorial-Independent", "readBoard/boardDir:" + boardDir);
        Gdx.app.log("SceneBoardTutorial-Independent", "readBoard/boardDir.path:" + boardDir.path());

        worldIndex = -1;
        levelIndex = 2;

        User user = (User) app.users.getCurrentUser();
        if(user != null){
            coins = user.getCoins();
            score = user.getScore();
        }
        
        BoardConfiguration config = BoardConfiguration.read(Gdx.files.internal("lv/t-2"));
        setupBoard(config);

        boardRows = config.shape.rows;
        boardCols = config.shape.cols;
    }
    
    @Override
    public void startLevel() {
        prepareSteps();

        colors.clear();
        colors.add(ScaleKind.GREEN);
        colors.add(ScaleKind.RED);
        colors.add(ScaleKind.BLUE);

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
    public void resetLevel() {
        colors.clear();
        colors.add(ScaleKind.BLUE);
        colors.add(ScaleKind.PINK);
        colors.add(ScaleKind.RED);

        board.getPlayChain().setFrozen(true);
        
        board.getPlayChain().fillFixed(colors);
        
        showSteps(3, 4, 5);
    }
}
