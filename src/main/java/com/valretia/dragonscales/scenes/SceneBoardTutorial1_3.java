package com.valretia.dragonscales.scenes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.valretia.PUIG2.actors.widgets.IKIImage;
import com.valretia.PUIG2.actors.widgets.IKILabel;
import com.valretia.PUIG2.actors.widgets.IKIParticles;
import com.valretia.PUIG2.actors.widgets.IKIWindow;
import com.valretia.dragonscales.User;
import com.valretia.dragonscales.boards.HexTile;
import com.valretia.dragonscales.boards.ScaleKind;
import com.valretia.dragonscales.boards.builder.BoardConfiguration;
import com.valretia.dragonscales.boards.b.TutorialStep;
import com.valretia.dragonscales.boards.goals.GoalTracker;
import com.valretia.dragonscales.scenes.extra.MessageBase;
import com.valretia.dragonscales.scenes.extra.SceneScaling;
import com.valretia.osiki.app.IKIApplicationListener;
import com.valretia.osiki.extra.Htio;

public class SceneBoardTutorial1_3 extends SceneBoardTutorial {
    
    final Array<ScaleKind> colors = new Array<>(3);
    protected IKIImage avatarHexView;
    protected IKIImage avatarHexBackground;
    protected IKIParticles avatarParticles;
    protected Htio defaultHexHandler = Htio.NO_OP;
    boolean hexConfirmed;
    HexTile selectedHex;
    final Htio hexClickHandler = new Htio() {

        @Override
        public void run(Object hex){
            HexTile t = (HexTile)hex;

            // Until the selection is confirmed, only the selected hex (or, first, a board hex) goes through
            if (!hexConfirmed) {
                if (selectedHex != null && selectedHex != t) {
                    showConfirmHint();
                    return;
                }
                if (selectedHex == null && !board.contains(t)) {
                    return;
                }
            }

            defaultHexHandler.run(hex);
            
            if (!hexConfirmed) {
                if (selectedHex == null) {
                    selectedHex = (HexTile)hex;
                    showConfirmHint();
                }
                else if (t == selectedHex) {
                    hexConfirmed = true;
                    selectedHex = null;
                    showDoneHint();
                }
            }
        }
    };
    
    final Htio stageEndListener = new Htio() {
        @Override
        public void run(Object obj) {
            boardView.enableTouch();
            enableMenuButtons();
        }
    };
    
    public SceneBoardTutorial1_3(String name, IKIApplicationListener app) {
        super(name, app);
    }
    
    public SceneBoardTutorial1_3(String name, IKIApplicationListener app, String parentName){
        super (name, app, parentName);
    }
    
    final void showDoneHint() {
        avatarTalkSmall.showTimed(MessageBase.getMessage(39), SceneScaling.scaleX(1095), SceneScaling.scaleY(540), 0, 9);
    }
    
    final void showConfirmHint() {
        if (!avatarTalkSmall.isActive()
                || !avatarTalkSmall.isShowing(MessageBase.getMessage(38))) {
            avatarTalkSmall.show(MessageBase.getMessage(38), SceneScaling.scaleX(1050), SceneScaling.scaleY(190));
        }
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
        IKIWindow talk = (IKIWindow) this.getActor("winAvatarTalk");

        if (talk.findActor("basehexagonselectedClone") == null) {
            IKIImage avatarHexBackgroundOriginal = (IKIImage)getActor("basehexagonselected");
            avatarHexBackground = (IKIImage)avatarHexBackgroundOriginal.cloneWidget(talk);
            avatarHexBackground.setName("basehexagonselectedClone");
        }

        if (talk.findActor("avatarHexView") == null) {
            IKIImage avatarHexViewOrig = (IKIImage)this.getActor("redhexagonnormal");
            avatarHexView = (IKIImage)avatarHexViewOrig.cloneWidget(talk);
            avatarHexView.setName("avatarHexView");
        }

        if (talk.findActor("avatarHexViewParticles") == null) {
            IKIParticles particles = (IKIParticles)getActor("particlesHexUnder");
            avatarParticles = (IKIParticles)particles.cloneWidget(talk);
            avatarParticles.setName("avatarHexViewParticles");
        }

        assert(avatarParticles != null);
        avatarParticles.setActive(false);
        avatarParticles.setVisible(false);

        super.setupBoard(config);

        getActor("btnLevelSelection").setVisible(false);
        getActor("btnMagilog").setVisible(false);
        getActor("lblBtnMagilogCaption").setVisible(false);
        getActor("lblBtnLevelsCaption").setVisible(false);

        defaultHexHandler = boardView.getHexClickHandler();

        boardView.setHexClickHandler(hexClickHandler);
        selectedHex = null;
        hexConfirmed = false;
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
        TutorialStep ctrl = new TutorialStep(board, boardView, hintController, this);
        setBoardController(ctrl);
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
    protected void goToNextScene() {
        User user = (User) app.users.getCurrentUser();
        // Show cidi tutorial
        if (user.isCidiTutorialSeen()) {
            app.scenes.show("SceneModeSelect");
        }
        else {
            user.setCidiTutorialSeen();
            app.users.save();
            app.scenes.show("SceneCidiTutorial");
        }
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
        app.scenes.show("SceneBoardTutorial1_2");
    }
    
    @Override
    protected void goToTutorial1_2() {
        app.scenes.show("SceneBoardTutorial1_3");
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

    }
    
    @Override
    protected void loadLevelBoard() {
        Gdx.app.log("SceneBoardTutorial-Independent", "readBoard/rows:" + boardRows);
        Gdx.app.log("SceneBoardTutorial-Independent", "readBoard/boardDir:" + boardDir);
        Gdx.app.log("SceneBoardTutorial-Independent", "readBoard/boardDir.path:" + boardDir.path());

        worldIndex = -1;
        levelIndex = 3;

        User user = (User) app.users.getCurrentUser();
        if(user != null){
            coins = user.getCoins();
            score = user.getScore();
        }
        
        BoardConfiguration config = BoardConfiguration.read(Gdx.files.internal("lv/t-3"));
        setupBoard(config);

        boardRows = config.shape.rows;
        boardCols = config.shape.cols;
    }
    
    @Override
    public void startLevel() {
        colors.clear();
        colors.add(ScaleKind.RED);
        colors.add(ScaleKind.GREEN);
        colors.add(ScaleKind.BLUE);

        board.getPlayChain().setFrozen(true);        
        board.getPlayChain().fillFixed(colors);

        avatarHexBackground.setPosition(panelX, panelHeight - SceneScaling.scaleY(190));

        float dx = (avatarHexBackground.getWidth() - avatarHexView.getWidth()) * 0.5f;
        float dy = (avatarHexBackground.getHeight() - avatarHexView.getHeight()) * 0.5f;

        avatarHexView.setPosition(avatarHexBackground.getX() + dx,
                                       avatarHexBackground.getY() + dy);

        avatarParticles.setPosition(avatarHexBackground.getX() + dx + 65,
                                avatarHexBackground.getY() + dy + 50);
        avatarHexView.setVisible(false);
        avatarHexBackground.setVisible(false);

        avatarHexView.clearActions();
        avatarHexView.addAction(Actions.sequence(Actions.delay(8.8f), Actions.show()));

        avatarHexBackground.clearActions();
        avatarHexBackground.addAction(Actions.sequence(Actions.delay(8.8f), Actions.show()));

        avatarParticles.colorize(ScaleKind.RED.getColor());
        avatarParticles.clearActions();
        avatarParticles.addAction(Actions.sequence(Actions.delay(8.8f), Actions.run(new Runnable() {
            @Override
            public void run() {
                avatarParticles.setActive(true);
                avatarParticles.setVisible(true);
            }
        })));

        avatarParticles.toFront();
        avatarHexBackground.toFront();
        avatarHexView.toFront();

        disableMenuButtons();
        avatarTalk.showAfterDelay(MessageBase.getMessage(3), stageEndListener, 3.f);
    }
    
    @Override
    public void resetLevel() {
        board.getPlayChain().setFrozen(false);
    }
}
