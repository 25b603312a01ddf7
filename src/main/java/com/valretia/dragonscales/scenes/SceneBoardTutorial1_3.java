/*
 * Runs the third guided tutorial board, loading the board from "lv/t-3" as level 3 of world -1. It
 * also shows a red hex preview beside the avatar. setupBoard clones three widgets into the avatar
 * talk window for the preview. It then wraps the board view's own click callback in
 * hexClickHandler, which makes the player pick a hex and click it a second time to confirm.
 * startPhaseOne fills a frozen play chain, positions the preview and reveals it after a delay.
 * startPhaseThree unfreezes the chain. When the scene finishes, the player goes to the cidi
 * tutorial the first time and to mode select afterwards.
 */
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
import com.valretia.dragonscales.boards.b.TutorialBoard;
import com.valretia.dragonscales.boards.b.TutorialStep;
import com.valretia.dragonscales.boards.e.GoalTracker;
import com.valretia.dragonscales.scenes.extra.MessageBase;
import com.valretia.dragonscales.scenes.extra.SceneScaling;
import com.valretia.osiki.app.IKIApplicationListener;
import com.valretia.osiki.extra.Callback;

public class SceneBoardTutorial1_3 extends SceneBoardTutorial {
    
    /**
     * Reused per phase: cleared and refilled with three kinds for fillFixed.
     */
    final Array<ScaleKind> colors = new Array<>(3);
    protected IKIImage avatarHexView;
    protected IKIImage avatarHexBackground;
    protected IKIParticles avatarParticles;
    /**
     * Stays a no-op until setupBoard captures the board view's callback, so clicks forwarded
     * earlier do nothing.
     */
    protected Callback defaultHexHandler = Callback.NO_OP;
    /**
     * Selection state for hexClickHandler, reset to "nothing picked, not confirmed" by setupBoard.
     */
    boolean hexConfirmed;
    HexTile selectedHex;
    /**
     * Example: click A (enableable) → forwarded, A picked, confirm hint; click B → only the hint,
     * not forwarded; click A → forwarded, confirmed, done hint. After confirmation every click is
     * forwarded unchanged.
     */
    final Callback hexClickHandler = new Callback() {

        @Override
        public void run(Object hex){
            HexTile t = (HexTile)hex;

            // Until the selection is confirmed, only the selected hex (or, first, a board hex) goes through
            if (!hexConfirmed) {
                if (selectedHex != null && selectedHex != t) {
                    showConfirmHint();
                    return;
                }
                // If the first click lands on a hex the board can't enable, it is ignored without
                // a hint.
                if (selectedHex == null && !board.canEnable(t)) {
                    return;
                }
            }

            defaultHexHandler.run(hex);
            
            // Runs after forwarding, so the original handler has already acted on the click before
            // the selection state changes.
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
    
    /**
     * Passed with the opening avatar message; re-enables board touch and the menu buttons that
     * startPhaseOne disabled.
     */
    final Callback stageEndListener = new Callback() {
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
        // Shown with no duplicate check, once per confirmation.
        avatarTalkSmall.showAfterDelay(MessageBase.getMessage(39), SceneScaling.scaleX(1095), SceneScaling.scaleY(540), 0, 9);
    }
    
    final void showConfirmHint() {
        // Skipped while the same text is already showing, so repeated wrong clicks don't slide it
        // in again.
        if (!avatarTalkSmall.isShowing()
                || !avatarTalkSmall.hasText(MessageBase.getMessage(38))) {
            avatarTalkSmall.slideInMessage(MessageBase.getMessage(38), SceneScaling.scaleX(1050), SceneScaling.scaleY(190));
        }
    }
    
    @Override
    protected void onBoardReaction() {
        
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
        // Each clone is looked up by its new name, so a repeated setup finds the existing clone
        // instead of adding another to the window.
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

        // Assert fires only with assertions enabled; otherwise a missing clone fails on the next
        // line.
        assert(avatarParticles != null);
        // Particles stay off and hidden until the delayed action in startPhaseOne turns them on.
        avatarParticles.setActive(false);
        avatarParticles.setVisible(false);

        super.setupBoard(config);

        getActor("btnLevelSelection").setVisible(false);
        getActor("btnMagilog").setVisible(false);
        getActor("lblBtnMagilogCaption").setVisible(false);
        getActor("lblBtnLevelsCaption").setVisible(false);

        // Read after super.setupBoard, so it is the callback the board view holds after base
        // setup; hexClickHandler forwards accepted clicks to it.
        defaultHexHandler = boardView.getClickCallback();

        boardView.setClickCallback(hexClickHandler);
        // Every setup starts with no hex picked and nothing confirmed.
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
        if (getUser() != null) {
            levelTopBarLabel.setText(String.format("%s %d", MessageBase.getMessage(35), levelIndex));
        }
    }
    
    @Override
    protected void onBoardCreated() {
        // Unlike the previous tutorial scene, no right or wrong callbacks are set and placement is
        // left as the controller sets it.
        TutorialStep ctrl = new TutorialBoard(board, boardView, hintController, this);
        setBoardController(ctrl);
    }
    
    @Override
    protected void updateStatsView() {
        // Finishing skips stats and goes straight on.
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
    
    protected void goToNextScene() {
        User user = getUser();
        // Show cidi tutorial
        if (user.isCidiTutorialSeen()) {
            app.scenes.pushScene("SceneModeSelect");
        }
        else {
            user.setCidiTutorialSeen();
            app.profiles.saveAll();
            app.scenes.pushScene("SceneCidiTutorial");
        }
    }
    
    @Override
    protected void init() {
        // The tutorial is advanced before the base init and again on every reloadLevel.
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
        app.scenes.pushScene("SceneBoardTutorial1_2");
    }
    
    @Override
    protected void restartLevel() {
        app.scenes.pushScene("SceneBoardTutorial1_3");
    }
    
    @Override
    protected void saveProgress() {
        assert(getUser() != null);
        // Progress is recorded as the mode-select scene.
        getUser().setSavedWhere("SceneModeSelect");
    }
    
    @Override
    protected void startScene() {
        startPhaseOne();
    }

    @Override
    protected void goToNextLevel() {

    }
    
    @Override
    protected void loadLevelBoard() {
        Gdx.app.log("SceneBoardTutorial-Independent", "readBoard/rows:" + rows);
        Gdx.app.log("SceneBoardTutorial-Independent", "readBoard/boardDir:" + boardDir);
        Gdx.app.log("SceneBoardTutorial-Independent", "readBoard/boardDir.path:" + boardDir.path());

        // These values feed the level label and top bar.
        worldIndex = -1;
        levelIndex = 3;

        User user = getUser();
        // Coins and score are copied only when a user is present.
        if(user != null){
            coins = user.getCoins();
            score = user.getScore();
        }
        
        BoardConfiguration config = BoardConfiguration.read(Gdx.files.internal("lv/t-3"));
        // rows and cols are assigned after setup, so the logs above show the previous values.
        setupBoard(config);

        rows = config.shape.rows;
        cols = config.shape.cols;
    }
    
    @Override
    public void startPhaseOne() {
        // Phase one: red, green, blue in a frozen chain; red also tints the preview particles.
        colors.clear();
        colors.add(ScaleKind.RED);
        colors.add(ScaleKind.GREEN);
        colors.add(ScaleKind.BLUE);

        board.getPlayChain().setFrozen(true);        
        board.getPlayChain().fillFixed(colors);

        // The preview background sits at panelWidth, scaled 190 below panelHeight.
        avatarHexBackground.setPosition(panelWidth, panelHeight - SceneScaling.scaleY(190));

        // Centres the hex inside its background: a 200-wide background and a 160-wide hex give dx
        // = 20.
        float dx = (avatarHexBackground.getWidth() - avatarHexView.getWidth()) * 0.5f;
        float dy = (avatarHexBackground.getHeight() - avatarHexView.getHeight()) * 0.5f;

        avatarHexView.setPosition(avatarHexBackground.getX() + dx,
                                       avatarHexBackground.getY() + dy);

        // Particles sit a further 65 right and 50 up from the centred hex's corner.
        avatarParticles.setPosition(avatarHexBackground.getX() + dx + 65,
                                avatarHexBackground.getY() + dy + 50);
        avatarHexView.setVisible(false);
        avatarHexBackground.setVisible(false);

        // Clearing first drops any show still pending from an earlier run; all three parts appear
        // together after 8.8 seconds.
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

        // Called in this order so the hex ends up on top, its background below it and the
        // particles below both.
        avatarParticles.toFront();
        avatarHexBackground.toFront();
        avatarHexView.toFront();

        disableMenuButtons();
        // The menu stays disabled until stageEndListener runs after this message.
        avatarTalk.showAfterDelay(MessageBase.getMessage(3), stageEndListener, 3.f);
    }
    
    @Override
    public void startPhaseThree() {
        // Phase three only unfreezes the chain, so the player can now change it.
        board.getPlayChain().setFrozen(false);
    }
}
