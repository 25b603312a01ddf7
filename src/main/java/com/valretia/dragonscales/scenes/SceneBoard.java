/*
 * Runs one hex-board level as a scene: create() looks up the layout's windows, labels, particles
 * and buttons once, hides all but the HUD, and fills the static piece art and goal bindings, while
 * every enter() reloads the board at the level position held statically by SceneBoardReset.
 * loadLevelBoard() reads that level's configuration and setupBoard() tears down the previous
 * level's views, builds the board, its views, trigger runner, reward panel and result, then wires
 * them into a BoardDynamics controller. Wins reach onLevelWon() from the controller's victory
 * callback or checkCompletion(); it saves the result and plays a timed celebration ending in the
 * end window. Hero powers are paid from the scene balance and the profile, with powerPending set
 * while a power effect runs until clearFallback(). create() must run before the first board load,
 * because setupBoard() relies on the effect layer, bindings and labels it prepares.
 */
package com.valretia.dragonscales.scenes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ArrayMap;
import com.valretia.PUIG2.actors.widgets.IKIAnimation;
import com.valretia.PUIG2.actors.widgets.IKIImage;
import com.valretia.PUIG2.actors.widgets.IKIImageButton;
import com.valretia.PUIG2.actors.widgets.IKILabel;
import com.valretia.PUIG2.actors.widgets.IKIParticles;
import com.valretia.PUIG2.actors.widgets.IKITextButton;
import com.valretia.PUIG2.actors.widgets.IKIWindow;
import com.valretia.PUIG2.c.GameScene;
import com.valretia.dragonscales.Chapter;
import com.valretia.dragonscales.SharedGameState;
import com.valretia.dragonscales.User;
import com.valretia.dragonscales.boards.AttackType;
import com.valretia.dragonscales.boards.Board;
import com.valretia.dragonscales.boards.HexTile;
import com.valretia.dragonscales.boards.ScaleKind;
import com.valretia.dragonscales.boards.b.BoardDynamics;
import com.valretia.dragonscales.boards.builder.BoardBuilder;
import com.valretia.dragonscales.boards.builder.BoardConfiguration;
import com.valretia.dragonscales.boards.d.TriggerProgram;
import com.valretia.dragonscales.boards.d.TriggerRunner;
import com.valretia.dragonscales.boards.e.AvatarTalkDialog;
import com.valretia.dragonscales.boards.e.AvatarTalkWindow;
import com.valretia.dragonscales.boards.e.BoardFlyGroup;
import com.valretia.dragonscales.boards.e.BoardView;
import com.valretia.dragonscales.boards.e.CaptureEffectsLayer;
import com.valretia.dragonscales.boards.e.GoalTracker;
import com.valretia.dragonscales.boards.e.GoalsPanel;
import com.valretia.dragonscales.boards.e.HexBindings;
import com.valretia.dragonscales.boards.e.HexEffects;
import com.valretia.dragonscales.boards.e.HexagonPlayChainView;
import com.valretia.dragonscales.boards.e.ImageBurst;
import com.valretia.dragonscales.boards.e.ImageSlot;
import com.valretia.dragonscales.boards.e.LevelResult;
import com.valretia.dragonscales.boards.e.ParticleSet;
import com.valretia.dragonscales.boards.e.PieceActor;
import com.valretia.dragonscales.boards.e.PlayChainView;
import com.valretia.dragonscales.boards.e.PopUpEffects;
import com.valretia.dragonscales.boards.e.RewardPanel;
import com.valretia.dragonscales.boards.e.Stopwatch;
import com.valretia.dragonscales.boards.e.a.EffectManager;
import com.valretia.dragonscales.boards.e.a.EffectType;
import com.valretia.dragonscales.boards.updates.UpdateTracker;
import com.valretia.dragonscales.scenes.extra.HeroPower;
import com.valretia.dragonscales.scenes.extra.MessageBase;
import com.valretia.dragonscales.scenes.extra.SceneScaling;
import com.valretia.osiki.app.IKIApplicationListener;
import com.valretia.osiki.extra.Callback;

/**
 * Presenter of the adventure boards (SceneBoard1..10) and base of the tutorial, battle, practice
 * and colosseum boards. The UI is looked up once in create(); every enter() loads the level board
 * from the lv/ files through loadLevelBoard() and setupBoard().
 */
public class SceneBoard extends GameScene {

	/** Cost in coins of each hero power, by power index (prescience, ray, chains, berserk, fury storm). */
	static final int[] POWER_COSTS = {200, 700, 500, 1500, 2000};

	// Model, views and controllers of the current level
	protected Board board;
	protected BoardView boardView;
	/**
	 * Rebuilt in every setupBoard(); render() updates it each frame once it exists, except in
	 * SceneBoardBattle, and debugRunTriggers() starts it.
	 */
	protected TriggerRunner hintController;
	protected BoardDynamics boardController;
	protected CaptureEffectsLayer capturedChainView;
	protected PlayChainView targetView;
	protected GoalsPanel goalsPanel;
	protected RewardPanel rewardPanel;
	protected LevelResult levelResult;
	/**
	 * Lives as long as the scene: create() registers one effect per EffectType on animationGroup,
	 * so it outlasts the per-level views that setupBoard() replaces.
	 */
	protected EffectManager animationPlayer = new EffectManager();
	protected Group animationGroup;
	protected GoalTracker levelStats;
	/**
	 * Started in init() and handed to each new LevelResult, which reads the level time from it.
	 */
	protected final Stopwatch stopwatch = new Stopwatch();
	/**
	 * Built once in create() and filled by setupBoardArt(); every GoalsPanel made in setupBoard()
	 * shares it.
	 */
	protected HexBindings hexBindings;
	protected BoardFlyGroup flyGroup;
	/**
	 * Replaced in each setBoardController() call; the previous one is removed from the stage
	 * first.
	 */
	private HexEffects hexEffects;
	protected ParticleSet particleSet;

	// Level and progress
	protected int worldIndex = 1, levelIndex = 1, rows, cols;
	/**
	 * coins is the balance read from the profile in loadLevelBoard(); extraGold and pendingCoins
	 * are level earnings shown and spent on top of it until onLevelWon() folds them in; usedCoins
	 * sums the power costs paid this level.
	 */
	protected int coins, score, pendingCoins, extraGold, usedCoins;
	/**
	 * loadLevelBoard() resolves the level file as a child of this directory, named by
	 * Chapter.sceneKey(world, level).
	 */
	protected FileHandle boardDir = Gdx.files.internal("lv");
	protected float levelBoardTimeout = 3;
	protected boolean unlockFinished = true;
	/**
	 * Set once a win has been handled: onLevelWon() and checkCompletion() do nothing while it is
	 * true, and closeWindowListener reopens the victory window. setupBoard() clears it for the
	 * next level.
	 */
	protected boolean levelFinished;

	// Hero powers
	protected HeroPower presciencePower, rayPower, blockPower, berserkPower, slayerPower;
	protected HeroPower heroPowerView;
	/**
	 * powerPending is true while a power effect runs; payPower() and the run/apply methods set it,
	 * clearFallback() clears it, and isPowerEnabled() reports it.
	 */
	protected boolean powerPending, rayCharging, blockPowerPending, berserkActive, directHitAssigned, matchesPending,
			cameraShaking, silenceEnded;

	// Windows, labels and buttons of the view
	protected IKIWindow notice, infoWindow, powerWindow, helpWindow, rewardWindow, endWindow, modalWindow, activeWindow,
			dialog;
	protected Callback dialogAction = Callback.NO_OP;
	protected IKILabel gainLabel, messageLabel, damageLabel, levelInfoLabel, levelTopBarLabel, coinsLabel, scoreLabel,
			noticeLabel, endLabel;
	protected Label helperLabel;
	protected Actor levelInfoPanel, boardArea, silenceLeft, silenceRight;
	protected Actor exitLevelButton, resetLevelButton, levelSelectionButton, magilogButton;
	protected IKIParticles fireworksLeft, fireworksCenter, fireworksRight, lateWidget, effectParticles, messageParticles,
			hitParticles, silenceParticles, boardZoomParticles;
	protected IKIImage wellDone1Image, wellDone2Image;
	protected AvatarTalkDialog avatarTalk;
	protected AvatarTalkWindow avatarTalkSmall;

	/**
	 * Consumed front first by runPendingCallbacks(); setupBoard() empties it at every level load.
	 */
	protected final Array<Callback> pendingCallbacks = new Array<Callback>();

	/**
	 * Saves before leaving, so the profile records SceneBoardReset as the resume scene.
	 */
	protected final Callback exitCallback = new Callback() {
		@Override
		public void run(Object value) {
			saveProgress();
			exitLevel();
		}
	};
	/**
	 * Reloads the current level from its file through restartLevel().
	 */
	protected final Callback resetCallback = new Callback() {
		@Override
		public void run(Object value) {
			restartLevel();
		}
	};
	protected final Callback magilogCallback = new Callback() {
		@Override
		public void run(Object value) {
			showWindowOverlay(helpWindow);
		}
	};
	/**
	 * Saves first, then opens the map scene on top.
	 */
	protected final Callback levelSelectionCallback = new Callback() {
		@Override
		public void run(Object value) {
			saveProgress();
			app.scenes.pushScene("SceneMap");
		}
	};
	/** Reloads the level board, e.g. after an unlock popup. */
	protected final Callback loadCallback = new Callback() {
		@Override
		public void run(Object value) {
			loadLevelBoard();
		}
	};
	/**
	 * Handed to the board controller as its victory callback; if the level is already finished,
	 * onLevelWon() returns at once.
	 */
	protected final Callback winCallback = new Callback() {
		@Override
		public void run(Object value) {
			onLevelWon();
		}
	};
	/** A locked board: the notice says so (message 29) for a while, closing it starts the level again; BoardLockedSoundCallback sounds and hides it. */
	protected final Callback stalledCallback = new Callback() {
		final Callback lockedSound = new BoardLockedSoundCallback(SceneBoard.this);

		@Override
		public void run(Object value) {
			noticeLabel.setText(MessageBase.getMessage(29));
			showWindowOverlay(notice);
			lockedSound.run(value);
		}
	};
	/** Closes whichever window is shown in front. */
	protected final InputListener closeWindowListener = new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
		@Override
		public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
			// Only the window last shown through showWindowOverlay() is tracked, so that one is
			// hidden.
			if (activeWindow != null) {
				hideWindow(activeWindow);
			}
			if (levelFinished) { // a popup that Continue opened: the victory window again
				showWindowOverlay(modalWindow);
			}
		}
	};

	/**
	 * Uses the default scene files root of GameScene.
	 */
	public SceneBoard(String name, IKIApplicationListener app) {
		super(name, app);
	}

	/**
	 * Same as above, with the root folder of the scene files given explicitly.
	 */
	public SceneBoard(String name, IKIApplicationListener app, String sceneFilesRoot) {
		super(name, app, sceneFilesRoot);
	}

	// ------------------------------------------------------------------ scene life cycle

	@Override
	public void create() {
		// Layouts store no visibility: everything starts hidden but the board's HUD.
		hideAllActors();
		for (String hud : new String[]{"lblCoins", "lblLevelID", "lblScore", "btnExitLevel", "btnResetLevel", "btnLevelSelection",
				"btnMagilog", "lblBtnResetCaption", "lblBtnLevelsCaption", "lblBtnMagilogCaption", "btnPowers", "btnHelp", "btnReward",
				"btnSettings", "lblGain", "lblDamage", "lblMessage"}) {
			getActor(hud).setVisible(true);
		}
		notice = (IKIWindow) getActor("winNotice");
		noticeLabel = (IKILabel) getActor("lblNotice");
		infoWindow = (IKIWindow) getActor("winInfo");
		powerWindow = (IKIWindow) getActor("winPower");
		helpWindow = (IKIWindow) getActor("winHelp");
		rewardWindow = (IKIWindow) getActor("winReward");
		endWindow = (IKIWindow) getActor("winEnd");
		endLabel = (IKILabel) getActor("lblWinCompletionBestTime");
		modalWindow = endWindow; // the window of btnContinue, shown at the end of a won level
		addListenerOnce(getActor("btnNoticeClose"), new BoardNoticeCloseListener(this));
		addListenerOnce(getActor("btnInfoClose"), new BoardInfoCloseListener(this));
		addListenerOnce(getActor("btnPowerOK"), new BoardPowerOkListener(this));
		addListenerOnce(getActor("btnPowerClose"), new BoardPowerCloseListener(this));
		addListenerOnce(getActor("btnHelpOK"), new BoardHelpOkListener(this));
		addListenerOnce(getActor("btnHelpClose"), new BoardHelpCloseListener(this));
		addListenerOnce(getActor("btnRewardOK"), new BoardRewardOkListener(this));
		addListenerOnce(getActor("btnRewardClose"), new BoardRewardCloseListener(this));
		addListenerOnce(getActor("btnEndClose"), new BoardEndCloseListener(this));
		addListenerOnce(getActor("btnContinue"), new BoardContinueListener(this));
		addListenerOnce(getActor("btnPowers"), new BoardPowersListener(this));
		addListenerOnce(getActor("btnHelp"), new BoardHelpListener(this));
		addListenerOnce(getActor("btnReward"), new BoardRewardListener(this));
		addListenerOnce(getActor("btnSettings"), new BoardSettingsListener(this));
		// Modal windows eat the touches so the board below gets none.
		for (Actor window : new Actor[]{notice, infoWindow, powerWindow, helpWindow, rewardWindow, endWindow, modalWindow}) {
			addListenerOnce(window, new BoardWindowTouchBlockListener(this));
		}
		getRootGroup().addListener(new BoardDebugKeysListener(this));

		gainLabel = (IKILabel) getActor("lblGain");
		messageLabel = (IKILabel) getActor("lblMessage");
		damageLabel = (IKILabel) getActor("lblDamage");
		levelInfoPanel = getActor("imgLevelInfo");
		levelInfoLabel = (IKILabel) getActor("lblLevelInfo");
		levelTopBarLabel = (IKILabel) getActor("lblLevelID");
		coinsLabel = (IKILabel) getActor("lblCoins");
		scoreLabel = (IKILabel) getActor("lblScore");
		boardArea = getActor("imgBoardArea");
		silenceLeft = getActor("imgSilenceLeft");
		silenceRight = getActor("imgSilenceRight");
		fireworksLeft = (IKIParticles) getActor("particles_fireworks_left");
		fireworksCenter = (IKIParticles) getActor("particles_fireworks_center");
		fireworksRight = (IKIParticles) getActor("particles_fireworks_right");
		lateWidget = (IKIParticles) getActor("particles_late");
		effectParticles = (IKIParticles) getActor("particles_effect");
		messageParticles = (IKIParticles) getActor("particles_message");
		hitParticles = (IKIParticles) getActor("particles_hit");
		silenceParticles = (IKIParticles) getActor("particles_silence");
		boardZoomParticles = (IKIParticles) getActor("particles_board_zoom");
		wellDone1Image = (IKIImage) getActor("imgWellDone1");
		wellDone2Image = (IKIImage) getActor("imgWellDone2");

		IKIWindow talkWindow = (IKIWindow) getActor("winAvatarTalk");
		IKILabel talkLabel = (IKILabel) getActor("lblAvatarTalk");
		avatarTalk = new AvatarTalkDialog(talkWindow, talkLabel, (IKITextButton) getActor("btnAvatarTalkOK"));
		avatarTalk.setMessagePosition(talkLabel.getX(), talkLabel.getTop()); // the typewriter writes down from its y
		avatarTalk.setMessageWidth(talkLabel.getWidth());
		IKILabel smallTalkLabel = (IKILabel) getActor("lblAvatarTalkSmall");
		avatarTalkSmall = new AvatarTalkWindow((IKIWindow) getActor("winAvatarTalkSmall"), smallTalkLabel);
		avatarTalkSmall.setPosition(smallTalkLabel.getX(), smallTalkLabel.getTop());
		avatarTalkSmall.setWidth(smallTalkLabel.getWidth());

		// Effect actors live in their own group with touch disabled, so an effect over the board
		// never takes its touches; setupBoard() brings this group to the front after adding new
		// views.
		animationGroup = new Group();
		animationGroup.setTouchable(Touchable.disabled);
		getDefaultStage().addActor(animationGroup);
		for (EffectType type : EffectType.values()) { // the view holds one template per effect, named after its type
			animationPlayer.addEffect(type, animationGroup, getActor(type.name()));
		}

		// Both must exist before setupBoardArt() below fills them.
		hexBindings = new HexBindings();
		particleSet = new ParticleSet();
		setupBoardArt();
		// Needs the layout actors and runs after the art is set up; it adds click listeners, so it
		// is meant to run once per scene.
		setupButtons();
	}

	/** Hands the piece, play chain and goal views their art from the ui atlas: one region per scale kind. */
	protected void setupBoardArt() {
		// fronts and backs hold one fresh IKIImage per ScaleKind; fills keeps only the bare
		// texture region.
		ArrayMap<ScaleKind, IKIImage> fronts = new ArrayMap<ScaleKind, IKIImage>(), backs = new ArrayMap<ScaleKind, IKIImage>();
		ArrayMap<ScaleKind, TextureRegion> fills = new ArrayMap<ScaleKind, TextureRegion>();
		for (ScaleKind kind : ScaleKind.values()) {
			// NONE borrows the art of ANY: for ScaleKind.NONE the name is "any", giving
			// ui/scale-any, ui/back-any and ui/fill-any.
			String name = (kind == ScaleKind.NONE ? ScaleKind.ANY : kind).name().toLowerCase();
			fronts.put(kind, uiImage("scale-" + name));
			backs.put(kind, uiImage("back-" + name));
			fills.put(kind, regionOf(uiImage("fill-" + name)));
			// PieceActor and HexagonPlayChainView keep their regions in static maps, so this art
			// is shared by every piece on every board; the side art reuses the back art.
			PieceActor.frontRegions.put(kind, regionOf(fronts.get(kind)));
			PieceActor.backRegions.put(kind, regionOf(backs.get(kind)));
			PieceActor.sideRegions.put(kind, regionOf(backs.get(kind)));
			HexagonPlayChainView.regions.put(kind, regionOf(fronts.get(kind)));
		}
		PieceActor.baseRegion = regionOf(uiImage("hex-empty"));
		PieceActor.lateRegion = regionOf(uiImage("lock"));
		PieceActor.overlayRegion = regionOf(uiImage("hex-cover"));
		PieceActor.triggerRegions.put(TriggerProgram.CHEST.getName(), regionOf(uiImage("chest")));
		PieceActor.triggerRegions.put(TriggerProgram.BOMB.getName(), regionOf(uiImage("bomb")));
		PieceActor.triggerRegions.put(TriggerProgram.COLUMN_UP.getName(), regionOf(uiImage("arrow")));
		PieceActor.sparkEffect = effectParticles;
		// Called only after all PieceActor regions above are assigned.
		PieceActor.recalculateScales();
		HexagonPlayChainView.defaultRegion = PieceActor.baseRegion;
		BoardFlyGroup.trailTemplate = effectParticles;
		particleSet.image = uiImage("hex-selected");
		particleSet.backImage = uiImage("hex-empty");
		// One particle template serves as glow, trail and sparkles.
		particleSet.glow = particleSet.trail = particleSet.sparkles = effectParticles;
		hexBindings.setRegion(regionOf(uiImage("barbg")));
		hexBindings.setBackRegion(regionOf(uiImage("hex-cover")));
		hexBindings.setKindRegions(fills);
		// Capture goals show the back art, as their cells do on the board; collect goals the front art.
		hexBindings.setImages(backs);
		hexBindings.setBackImages(fronts);
		hexBindings.setBadge(uiImage("hex-cover"));
		hexBindings.setIcon(uiImage("check"));
		hexBindings.setLabel(gainLabel);
		hexBindings.setSubLabel(levelTopBarLabel);
		IKIAnimation checkmark = new IKIAnimation();
		checkmark.setFrames("ui/check");
		hexBindings.setAnimation(checkmark);
		hexBindings.setParticles(effectParticles);
		hexBindings.setConfig(app.sounds);
	}

	/**
	 * Builds a detached image from the ui atlas region ui/<region>; the glyph must be set before
	 * the preferred size is read.
	 */
	private static IKIImage uiImage(String region) {
		IKIImage image = new IKIImage();
		image.setGlyph("ui/" + region);
		image.setSize(image.getPrefWidth(), image.getPrefHeight()); // clones (goal icons, bursts) keep this size
		image.disableEditMode();
		return image;
	}

	/**
	 * Expects the glyph to give a TextureRegionDrawable; any other drawable type fails this cast
	 * with a ClassCastException.
	 */
	private static TextureRegion regionOf(IKIImage image) {
		return ((TextureRegionDrawable) image.getDrawable()).getRegion();
	}

	/**
	 * Runs on each show: music, background hook, a fresh board at the current SceneBoardReset
	 * position, then the tutorial and start hooks, in that order, so both hooks already see the
	 * new board.
	 */
	@Override
	public void enter() {
		super.enter();
		app.music.playLooped(getBackgroundName());
		setupBackgroundParticles();
		loadLevelBoard();
		onTutorialStart();
		startScene();
	}

	/**
	 * The stage is updated first, then the trigger runner; before the first board load
	 * hintController is null and is skipped.
	 */
	@Override
	public void render(float delta) {
		super.render(delta);
		if (hintController != null && !(this instanceof SceneBoardBattle)) {
			hintController.update();
		}
	}

	// ------------------------------------------------------------------ level loading

	/** Reads the level's board file, lv/&lt;world&gt;-&lt;level&gt;, and builds it. */
	protected void loadLevelBoard() {
		// The position comes from SceneBoardReset's static values, not from the profile, so
		// callers move it there before a reload, as goToNextLevel() and the debug arrow actions
		// do.
		worldIndex = SceneBoardReset.getLevel();
		levelIndex = SceneBoardReset.getSubLevel();
		User user = getUser();
		// Without an active profile the coins and score of the last board stay as they were.
		if (user != null) {
			coins = user.getCoins();
			score = user.getScore();
		}
		BoardConfiguration config = BoardConfiguration.read(boardDir.child(Chapter.sceneKey(worldIndex, levelIndex)));
		rows = config.shape.rows;
		cols = config.shape.cols;
		Gdx.app.log("SceneBoard", "readBoard/rows x cols:" + rows + " x " + cols);
		setupBoard(config);
	}

	protected Board createBoard(BoardConfiguration config) {
		return BoardBuilder.create(config);
	}

	/** Builds the board, its view and the controllers, then starts the level. */
	protected void setupBoard(BoardConfiguration config) {
		// Per-level counters are reset before anything is built, so a reload mid-level drops
		// unbanked extraGold and pendingCoins; coins itself was just reread from the profile in
		// loadLevelBoard().
		levelFinished = false;
		pendingCoins = 0;
		extraGold = 0;
		usedCoins = 0;
		pendingCallbacks.clear();
		// Removes the previous level's views from the stage; on the first load all of them are
		// still null and nothing is removed.
		if (boardView != null) {
			boardView.remove();
		}
		if (capturedChainView != null) {
			capturedChainView.remove();
			capturedChainView.dispose();
		}
		if (targetView != null) {
			targetView.remove();
		}
		if (goalsPanel != null) {
			goalsPanel.remove();
		}
		board = createBoard(config);
		board.setItemUsedCallback(new BoardApplyActionCallback(this));
		// SharedGameState holds these callbacks statically, so each setup points them at this
		// scene and its new board.
		SharedGameState.setPrimaryLevelTable(new BoardAwardGoldCallback(this));
		SharedGameState.setSecondaryLevelTable(new BoardBlockBrokenCallback(this));

		// The view gets the bottom margin and 1200 - getTopOffset(), which is 1200 - 230 = 970
		// with the default offset.
		boardView = new BoardView(board, getBoardBottom(), 1200 - getTopOffset());
		boardView.resize();
		getDefaultStage().addActor(boardView);
		targetView = new PlayChainView();
		board.getPlayChain().attachView(targetView);
		getDefaultStage().addActor(targetView);
		goalsPanel = new GoalsPanel(hexBindings);
		board.getLevelGoals().attachView(goalsPanel);
		getDefaultStage().addActor(goalsPanel);
		// The old capture layer's flights never end: drop the counts and callbacks waiting on them.
		UpdateTracker.reset();
		capturedChainView = new CaptureEffectsLayer(board, particleSet);
		capturedChainView.onQueueEmpty = new BoardCaptureQueueEmptyCallback(this);
		getDefaultStage().addActor(capturedChainView);
		// Keeps effects drawn above the views just added to the stage.
		animationGroup.toFront();

		hintController = new TriggerRunner(board, this);
		// Must exist before onBoardCreated(), because setBoardController() hands it to the
		// controller as its snapshots.
		rewardPanel = new RewardPanel(new ArrayMap<Integer, ImageSlot>(), gainLabel, new ImageBurst(wellDone1Image, 8, 1.0f), new BoardPendingCoinsCallback(this), new BoardSoundCallback(this));
		levelResult = new LevelResult(board, this, worldIndex, levelIndex, app.profiles, stopwatch);
		// Runs after hintController, rewardPanel, levelResult, targetView and capturedChainView
		// are built, since setBoardController() passes each of them to the controller.
		onBoardCreated();

		// Builds new HeroPower objects for each level, with powerPending cleared and ownership
		// refreshed from the profile.
		setupPowers();
		updateLevelLabel(worldIndex, levelIndex);
		updateLevelTopBar();
		updateCoinsLabel();
		showLevelTitle(worldIndex, levelIndex);
		showBoardIntro();
		new BoardStatsRestartCallback(this).run(new GoalTracker());
	}

	/** Default board logic: a plain BoardDynamics on the board and its view. */
	protected void onBoardCreated() {
		// Subclasses can install a different controller here; it should still go through
		// setBoardController() so the callbacks and views get wired.
		setBoardController(new BoardDynamics(board, boardView, hintController));
	}

	/** Wires a board controller to the scene's views and callbacks. */
	protected void setBoardController(BoardDynamics controller) {
		// Each call replaces the fly group and hex effects with new ones bound to the current
		// board, removing the old ones from the stage.
		boardController = controller;
		controller.setSoundCallback(new BoardSoundCallback(this));
		controller.setStalledCallback(stalledCallback);
		controller.setVictoryCallback(winCallback);
		controller.setBoardView(capturedChainView);
		controller.setSnapshots(rewardPanel);
		controller.setLevelResult(levelResult);
		controller.setParticles(effectParticles);
		// The flight of a placed scale from the play chain to its cell; the play completes when it lands.
		if (flyGroup != null) {
			flyGroup.remove();
		}
		// Uses targetView's y, so the play chain view must already be on the stage, as
		// setupBoard() ensures.
		flyGroup = new BoardFlyGroup(board, boardView, targetView.getY());
		getDefaultStage().addActor(flyGroup);
		controller.setHexView(flyGroup);
		if (hexEffects != null) {
			hexEffects.remove();
		}
		// Sized by the play chain's capacity and uses the same selected-hex art as particleSet.
		hexEffects = new HexEffects(board.getPlayChain().getCapacity(), regionOf(uiImage("hex-selected")), effectParticles);
		getDefaultStage().addActor(hexEffects);
		controller.setHexEffects(hexEffects);
	}

	/** Called once a new level board is ready; starts its clock and lets the player play. */
	protected void init() {
		// Starts the level clock that LevelResult reads, then lets the player touch the board and
		// menu buttons.
		stopwatch.start();
		enableMenuButtons();
	}

	protected void resetGoalTracker(GoalTracker tracker) {
		tracker.enable();
	}

	/** Scene-start hook: runs once the level board is loaded. */
	protected void startScene() {
	}

	public void onTutorialStart() {
	}

	// ------------------------------------------------------------------ layout hooks

	/** Space kept free above the board (design height 1200). */
	public int getTopOffset() {
		return 230;
	}

	/** Space kept free below the board. */
	public int getBoardBottom() {
		return 290;
	}

	/**
	 * The base board uses no time limit, no start delay, five powers (one per POWER_COSTS entry),
	 * no step count and no hex delay; subclasses override these.
	 */
	public int getTimeLimit() {
		return 0;
	}

	public int getStartDelay() {
		return 0;
	}

	public int getPowerCount() {
		return 5;
	}

	public int getStepCount() {
		return 0;
	}

	protected float getHexDelay() {
		return 0;
	}

	protected String getBackgroundName() {
		return "BoardBg";
	}

	/**
	 * With world 2 and level 5 this gives message 30 followed by "2-5".
	 */
	protected String getLevelTitle() {
		return String.format("%s %d-%d", MessageBase.getMessage(30), worldIndex, levelIndex);
	}

	/**
	 * addClickListener() adds a new listener on every call; create() calls this method once.
	 */
	protected void setupButtons() {
		exitLevelButton = getActor("btnExitLevel");
		addClickListener(exitLevelButton, exitCallback);
		resetLevelButton = getActor("btnResetLevel");
		addClickListener(resetLevelButton, resetCallback);
		levelSelectionButton = getActor("btnLevelSelection");
		addClickListener(levelSelectionButton, levelSelectionCallback);
		magilogButton = getActor("btnMagilog");
		addClickListener(magilogButton, magilogCallback);
	}

	protected void setupLevelSelectionWindow() {
	}

	protected void setupBackgroundParticles() {
	}

	protected void clearLabel(IKILabel label) {
		label.setText("");
	}

	protected void updateLevelLabel(int world, int level) {
		levelTopBarLabel.setText(getLevelTitle());
	}

	protected void updateLevelTopBar() {
		levelTopBarLabel.setVisible(true);
	}

	/**
	 * Panel and label are shown at once and each hides itself after a 2 second delay through its
	 * own action.
	 */
	protected void showLevelTitle(int world, int level) {
		levelInfoLabel.setText(getLevelTitle());
		levelInfoPanel.setVisible(true);
		levelInfoLabel.setVisible(true);
		levelInfoPanel.addAction(Actions.sequence(Actions.delay(2), Actions.hide()));
		levelInfoLabel.addAction(Actions.sequence(Actions.delay(2), Actions.hide()));
	}

	protected void showBoardIntro() {
		boardView.setVisible(true);
	}

	protected void onBoardReaction() {
	}

	protected void onBoardReset() {
	}

	protected void onBattleWon() {
	}

	protected void runDebugAction() {
	}

	protected void increasePracticeCount() {
	}

	/**
	 * A stalled board shows the locked notice through stalledCallback.
	 */
	protected void updateOverlay() {
		if (board.isStalled()) {
			stalledCallback.run(null);
		}
	}

	protected void setup() {
		updateOverlay();
	}

	// ------------------------------------------------------------------ helpers used by the listeners

	protected User getUser() {
		// Null when no profile is active; callers here check for that before use.
		return (User) app.profiles.getActiveProfile();
	}

	public void playSound(String sound) {
		app.sounds.playSound(sound);
	}

	public void setButtonListener(Actor actor, InputListener listener) {
		addListenerOnce(actor, listener);
	}

	/**
	 * The callback receives the actor the listener is attached to, not the deepest child that was
	 * hit.
	 */
	public void addClickListener(Actor actor, final Callback callback) {
		actor.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
			@Override
			public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
				callback.run(event.getListenerActor());
			}
		});
	}

	public void hideWindow(Actor window) {
		hideWindow(window, 0);
	}

	/**
	 * Pending actions are cleared, then the window waits delay seconds, fades out over 0.2 s,
	 * hides and gets alpha 1 back so the next show starts opaque. Menu buttons come back at once,
	 * not after the fade.
	 */
	public void hideWindow(Actor window, float delay) {
		window.clearActions();
		window.addAction(Actions.sequence(Actions.delay(delay), Actions.fadeOut(0.2f), Actions.hide(), Actions.alpha(1)));
		if (activeWindow == window) {
			activeWindow = null;
		}
		enableMenuButtons();
	}

	/**
	 * Clearing actions stops a pending fade or hide, and alpha is forced to 1, so a window shown
	 * again mid-fade stays visible and opaque.
	 */
	public void showWindowOverlay(Actor window) {
		disableMenuButtons();
		activeWindow = (IKIWindow) window;
		window.clearActions();
		window.toFront();
		window.getColor().a = 1;
		window.setVisible(true);
	}

	/**
	 * Saves first, so the resume point is set before the options scene opens.
	 */
	public void openSettings() {
		saveProgress();
		app.scenes.pushScene("SceneOptions");
	}

	public void onLoaded() {
		refreshPowers();
	}

	/**
	 * Closing the notice restarts the level only while the board is still stalled.
	 */
	public void onNoticeClosed() {
		if (board.isStalled()) {
			restartLevel();
		}
	}

	public void refreshBoard() {
		boardView.relayout();
	}

	/**
	 * Needs a loaded board, since boardView is used without a null check; buttons not yet looked
	 * up are skipped.
	 */
	public void disableMenuButtons() {
		boardView.disableTouch();
		for (Actor button : new Actor[]{exitLevelButton, resetLevelButton, levelSelectionButton, magilogButton}) {
			if (button != null) {
				button.setTouchable(Touchable.disabled);
			}
		}
	}

	/**
	 * Safe before the first board load: hideWindow() calls this even then, so a null boardView is
	 * skipped.
	 */
	public void enableMenuButtons() {
		if (boardView != null) {
			boardView.enableTouch();
		}
		for (Actor button : new Actor[]{exitLevelButton, resetLevelButton, levelSelectionButton, magilogButton}) {
			if (button != null) {
				button.setTouchable(Touchable.enabled);
			}
		}
	}

	public void advanceTutorial() {
		enableMenuButtons();
	}

	public BoardView getBoardView() {
		return boardView;
	}

	/**
	 * Touch stays off until onColumnMovedUp() or onColumnMovedDown() turns it back on after the
	 * relayout.
	 */
	public void prepareColumnMove() {
		boardView.disableTouch();
	}

	public void onColumnMovedUp(HexTile hex) {
		animationPlayer.showArrowUp(hex);
		boardView.relayout();
		boardView.enableTouch();
	}

	public void onColumnMovedDown(HexTile hex) {
		animationPlayer.showArrowDown(hex);
		boardView.relayout();
		boardView.enableTouch();
	}

	public void onTriggerRunnerCallback() {
		checkCompletion();
	}

	// ------------------------------------------------------------------ coins

	public void updateCoinsLabel() {
		// The shown balance includes unbanked gold: coins 300, extraGold 20 and pendingCoins 15
		// display 335.
		coinsLabel.setText(String.valueOf(coins + extraGold + pendingCoins));
		scoreLabel.setText(String.valueOf(score));
	}

	public void onCoinsChanged() {
		updateCoinsLabel();
		refreshPowers();
	}

	/** Gold earned from a bag of coins on the board. */
	public void awardGold(HexTile hex) {
		animationPlayer.showGoldBag(hex);
		playSound("boardCapturedScales");
	}

	public int getUsedCoins() {
		return usedCoins;
	}

	/** Two points for each play under 50 that the level took. */
	public int getMoveBonus() {
		// A primary count of 30 gives (50 - 30) * 2 = 40; 50 or more gives 0.
		return Math.max(0, 50 - board.getScoreCounter().primary) * 2;
	}

	public int getBaseCoins() {
		// Ten coins plus the gold gathered on the board this level.
		return 10 + extraGold;
	}

	public int getTimeBonus() {
		return 20;
	}

	public int getPendingCoins() {
		return pendingCoins;
	}

	// ------------------------------------------------------------------ level end

	public void checkCompletion() {
		// Ignored once the level is finished, so repeated trigger callbacks do not start a second
		// win.
		if (!levelFinished && board.isLevelReached()) {
			onLevelWon();
		}
	}

	/** Victory: result computed and saved, fireworks, end window. */
	protected void onLevelWon() {
		// The guard makes winCallback, checkCompletion() and debugZAction() all start the
		// celebration at most once per board.
		if (levelFinished) {
			return;
		}
		levelFinished = true;
		disableMenuButtons();
		onBattleWon();
		setupLevelSelectionWindow();
		saveLevelResult();
		// With a profile the balance is reread from it after saveLevelResult(); without one it is
		// added up locally, e.g. 100 + 10 base + 5 pending = 115.
		coins = getUser() != null ? getUser().getCoins() : coins + levelResult.baseCoins + pendingCoins;
		extraGold = pendingCoins = 0; // counted in the balance now
		score = levelResult.score;
		updateCoinsLabel();
		updateStatsView();
		wellDone1Image.setVisible(true);
		wellDone2Image.setVisible(true);
		// One timed sequence on the root: thunder at 0 s, victory sound at 0.5 s, fireworks at
		// 1.0, 1.4 and 1.8 s, well done at 2.2 s, then the stats task and the end window together
		// at 3.2 s.
		getRootGroup().addAction(Actions.sequence(
				Actions.run(new BoardThunderSoundTask(this)),
				Actions.delay(0.5f), Actions.run(new BoardVictorySoundTask(this)),
				Actions.delay(0.5f), Actions.run(new BoardFireworksLeftTask(this)),
				Actions.delay(0.4f), Actions.run(new BoardFireworksCenterTask(this)),
				Actions.delay(0.4f), Actions.run(new BoardFireworksRightTask(this)),
				Actions.delay(0.4f), Actions.run(new BoardWellDoneTask(this)),
				Actions.delay(1.0f), Actions.run(new BoardUpdateStatsTask(this)),
				Actions.run(new Runnable() {
					@Override
					public void run() {
						showWindowOverlay(modalWindow);
					}
				})));
	}

	/** Computes and saves the level's result (time, score, coins); colosseum battles keep their own records. */
	protected void saveLevelResult() {
		// The time result is computed before it is saved.
		levelResult.computeTimeResult();
		levelResult.saveTimeResult();
	}

	/** Leaves the board through the exit button (after saveProgress). */
	protected void exitLevel() {
		app.scenes.pushScene("SceneModeSelect");
	}

	/** Fills the end window with the level's numbers. */
	protected void updateStatsView() {
		// Shows message 31 with the score and message 32 with the time as formatted by
		// Stopwatch.formatClock.
		endLabel.setText(String.format("%s %d   %s %s", MessageBase.getMessage(31), levelResult.score,
				MessageBase.getMessage(32), Stopwatch.formatClock(levelResult.time)));
	}

	public void addPendingCallback(Callback callback) {
		pendingCallbacks.add(callback);
	}

	public void runPendingCallbacks() {
		// Removes the front callback without a size check, so at least one must be queued through
		// addPendingCallback().
		pendingCallbacks.removeIndex(0).run(null); // its window's OK brings the victory window back
	}

	/**
	 * Hides the fireworks and well-done images that onLevelWon() showed.
	 */
	public void endTurn() {
		fireworksLeft.setVisible(false);
		fireworksCenter.setVisible(false);
		fireworksRight.setVisible(false);
		wellDone1Image.setVisible(false);
		wellDone2Image.setVisible(false);
	}

	protected void saveProgress() {
		User user = getUser();
		if (user != null) {
			// Records SceneBoardReset as the scene to resume in, then writes all profiles.
			user.setSavedWhere("SceneBoardReset");
			app.profiles.saveAll();
		}
	}

	/** Marks the level cleared, moves the reset position to the next level and routes through SceneBoardReset. */
	protected void goToNextLevel() {
		User user = getUser();
		// At the last scene of a chapter with chapters left, the position moves to the next
		// chapter's sub-level 1; otherwise only the sub-level advances, which includes the last
		// scene of the last chapter.
		if (levelIndex >= Chapter.sceneCount(worldIndex) && worldIndex < Chapter.countChapters()) {
			SceneBoardReset.nextLevel();
			SceneBoardReset.setSubLevel(1);
		} else {
			SceneBoardReset.nextSubLevel();
		}
		if (user != null) {
			// The profile keeps 0-based level and sub-level, while SceneBoardReset holds them
			// 1-based, hence the minus one (MapLevelChosenCallback adds it back).
			user.setProgress(worldIndex - 1, levelIndex);
			user.setLevel(SceneBoardReset.getLevel() - 1);
			user.setSubLevel(SceneBoardReset.getSubLevel() - 1);
		}
		saveProgress();
		// SceneBoardReset.afterLevel() picks the next scene from the profile and the finished
		// level index.
		app.scenes.pushScene(SceneBoardReset.afterLevel(user, levelIndex));
	}

	protected void goToSceneEnding() {
		app.scenes.pushScene("SceneEnding");
	}

	/** Plays the same level again. */
	protected void restartLevel() {
		// The reset hook runs before the board is rebuilt from its file.
		onBoardReset();
		loadLevelBoard();
	}

	/** Goes back one level and routes through SceneBoardReset. */
	protected void goToBoardResetAndLevel() {
		// Moves the static position back one sub-level; the board is rebuilt when that scene
		// routes back.
		SceneBoardReset.prevSubLevel();
		app.scenes.pushScene("SceneBoardReset");
	}

	protected void reloadLevel() {
		loadLevelBoard();
	}

	// ------------------------------------------------------------------ hero powers

	protected boolean canShowPowers() {
		return true;
	}

	protected boolean isPowerAllowed(HeroPower power) {
		// The base board leaves out the Chains power, so refreshPowers() marks it unavailable.
		return power != blockPower;
	}

	/** True while a power effect still runs, so no other power may start. */
	protected boolean isPowerEnabled(HeroPower power) {
		return powerPending || board.getCurrentAction() != AttackType.NONE;
	}

	public boolean canAffordPower(HeroPower power) {
		// Unbanked gold counts: cost 700 with 650 + 40 + 20 = 710 is affordable.
		return coins + extraGold + pendingCoins >= power.count;
	}

	/**
	 * Actors follow btnPower<name>, imgPower<name>Unavailable, lblPower<name>Cost and
	 * imgPower<name>Overlay, while the three particle actors are shared by all powers; index picks
	 * the cost, e.g. Ray at 1 costs 700.
	 */
	private HeroPower createPower(String name, int index, Callback onActivate) {
		return new HeroPower((IKIImageButton) getActor("btnPower" + name), (IKIParticles) getActor("particles_power_spark"),
				(IKIParticles) getActor("particles_power_hover"), (IKIParticles) getActor("particles_power_click"),
				(IKIImage) getActor("imgPower" + name + "Unavailable"), (IKILabel) getActor("lblPower" + name + "Cost"),
				(IKIImage) getActor("imgPower" + name + "Overlay"), POWER_COSTS[index], onActivate);
	}

	protected void setupPowers() {
		// The indices here must match the order of POWER_COSTS and of the hasHeroPower(i) checks
		// in refreshPowers().
		presciencePower = createPower("Prescience", 0, new BoardPrescienceCallback(this));
		rayPower = createPower("Ray", 1, new BoardRayCallback(this));
		blockPower = createPower("Chains", 2, new BoardChainsCallback(this));
		berserkPower = createPower("Berserk", 3, new BoardBerserkCallback(this));
		slayerPower = createPower("FuryStorm", 4, new BoardFuryStormCallback(this));
		heroPowerView = blockPower;
		powerPending = false;
		refreshPowers();
	}

	public void refreshPowers() {
		User user = getUser();
		HeroPower[] powers = {presciencePower, rayPower, blockPower, berserkPower, slayerPower};
		for (int i = 0; i < powers.length; i++) {
			// Chains (i = 2) is never owned in the base scene because isPowerAllowed() rejects it;
			// with no profile every other power counts as owned.
			boolean owned = canShowPowers() && isPowerAllowed(powers[i]) && (user == null || user.hasHeroPower(i));
			powers[i].setAvailable(owned);
			powers[i].setEnabled(owned);
		}
	}

	public void setPowerVisible(boolean visible) {
		for (HeroPower power : new HeroPower[]{presciencePower, rayPower, blockPower, berserkPower, slayerPower}) {
			// Only activated powers are enabled when visible is true; false disables them all.
			power.setEnabled(visible && power.isActivated());
		}
	}

	public void updateRayState() {
		setPowerVisible(false);
		rayPower.setEnabled(false);
		board.setActionAndRun(null, AttackType.RAY); // BoardApplyActionCallback runs applyRay
	}

	public void updatePowerButtons() {
		// The silenceRival hook runs first; a second later Chains becomes available and
		// clearFallback() offers the powers again.
		silenceRival();
		getRootGroup().addAction(Actions.sequence(Actions.delay(1), Actions.run(new Runnable() {
			@Override
			public void run() {
				blockPower.setAvailable(true);
				blockPowerPending = true;
				clearFallback();
			}
		})));
	}

	public void updateBerserkState() {
		setPowerVisible(false);
		// Powers are disabled and the board shakes; the berserk task runs half a second later.
		shakeCamera();
		getRootGroup().addAction(Actions.sequence(Actions.delay(0.5f), Actions.run(new BoardBerserkTask(this))));
	}

	/** After a power has finished: the board is checked and the powers are offered again. */
	public void clearFallback() {
		// Clears the power lock, refreshes powers and the coin label, then checks whether the
		// power finished the level.
		powerPending = false;
		refreshPowers();
		updateCoinsLabel();
		checkCompletion();
	}

	protected void silenceRival() {
	}

	/** Prescience power: shows a cell where the next scale can go. */
	protected void runPrescience() {
		// With no playable cell nothing is highlighted, and powerPending stays set here.
		powerPending = true;
		HexTile hex = pickRandomPlayableHexTile();
		if (hex != null) {
			animationPlayer.highlightCircle(hex);
		}
	}

	protected void runFuryStorm() {
		powerPending = true;
		shakeCamera();
		flashScreen();
		// Each unplayed cell has a 30% chance of a bomb after a random delay of up to 0.5 s; the
		// end task is scheduled at 1 s, after all of them.
		for (HexTile hex : board.getAllHexes()) {
			if (board.isPlayed(hex)) {
				continue;
			}
			if (MathUtils.randomBoolean(0.3f)) {
				getRootGroup().addAction(Actions.sequence(Actions.delay(MathUtils.random(0.5f)), Actions.run(new BoardBombTask(this, hex))));
			}
		}
		getRootGroup().addAction(Actions.sequence(Actions.delay(1), Actions.run(new BoardFuryStormEndTask(this))));
	}

	public void applyBerserk() {
		powerPending = true;
		// The action is applied at once, so the power lock is released right after it.
		board.applyAction(null, AttackType.BERSERK);
		clearFallback();
	}

	public void applyRay() {
		powerPending = true;
		// With no cell to aim at the ray hits nothing, but it still ends the board's RAY action.
		animationPlayer.playRay(rayPower.getMultiplier(), new BoardRayTask(this, pickRandomPlayableHexTile()));
		// Ends the ray one second after it starts, then releases the power lock.
		getRootGroup().addAction(Actions.sequence(Actions.delay(1), Actions.run(new BoardRayEndTask(this)), Actions.run(new Runnable() {
			@Override
			public void run() {
				clearFallback();
			}
		})));
	}

	public void breakRandomHex() {
		HexTile hex = pickRandomPlayableHexTile();
		// Nothing happens when no cell is playable.
		if (hex != null) {
			applyBomb(hex);
		}
	}

	public void reapplyPower() {
		runFuryStorm();
	}

	public void detectMatches() {
		board.updateState();
	}

	void applyBomb(HexTile hex) {
		animationPlayer.playItemBombExplosion(hex, new BoardBombTask(this, hex));
		playSound("boardExplosion");
	}

	/**
	 * Deducts the cost from both the scene balance and the profile without checking the balance;
	 * e.g. Ray at 700 with coins 1000 leaves 300 and usedCoins 700. Only prescience runs here,
	 * fury storm clears powerPending at once, and the others leave it set for their own flow.
	 */
	void payPower(HeroPower power) {
		usedCoins += power.count;
		coins -= power.count;
		if (getUser() != null) {
			getUser().addCoins(-power.count); // LevelResult puts usedCoins back in the lifetime total only
		}
		powerPending = true;
		playSound("boardDragonFireChamber");
		updateCoinsLabel();
		if (power == presciencePower) {
			runPrescience();
		} else if (power == slayerPower) {
			powerPending = false;
		}
	}

	void showPowerUnaffordable(HeroPower power) {
		// Shows message 134 in the notice and schedules its fade after 3 seconds; menu buttons
		// come back at once through hideWindow().
		noticeLabel.setText(MessageBase.getMessage(134));
		showWindowOverlay(notice);
		hideWindow(notice, 3);
	}

	boolean isPowerBlocked(HeroPower power) {
		return board.isStalled();
	}

	void showPowerBlocked(HeroPower power) {
		playSound("boardLocked");
	}

	void onBlockBroken(PieceActor piece) {
		// Queued as an action on the root, so the task runs on the next stage update rather than
		// inside this call.
		getRootGroup().addAction(Actions.run(new BoardBlockBrokenTask(this, piece)));
	}

	void onHexTouched(HexTile hex) {
		// The end task follows half a second later.
		board.applyAction(hex, AttackType.SLAYER);
		getRootGroup().addAction(Actions.sequence(Actions.delay(0.5f), Actions.run(new BoardFuryStormEndTask(this))));
	}

	HexTile pickRandomPlayableHexTile() {
		Array<HexTile> free = new Array<HexTile>();
		for (HexTile hex : board.getAllHexes()) {
			if (board.canEnable(hex)) {
				free.add(hex);
			}
		}
		// Null when no cell can be enabled; otherwise a uniformly random one.
		return free.size == 0 ? null : free.random();
	}

	// ------------------------------------------------------------------ board effects (battles)

	public void lockBoard() {
		boardView.disableTouch();
	}

	public void startPlayerTurn() {
		boardView.enableTouch();
	}

	public void hideHint() {
		messageLabel.setVisible(false);
		messageParticles.setVisible(false);
	}

	public void hidePowerHint() {
		powerWindow.setVisible(false);
	}

	public void hideAvatarHighlight() {
		hitParticles.setVisible(false);
	}

	public void shakeCamera() {
		cameraShaking = true;
		boardView.shake();
		// On the board view: a rival's turn clears the root's actions, which would leave the flag on.
		boardView.addAction(Actions.sequence(Actions.delay(0.5f), Actions.run(new Runnable() {
			@Override
			public void run() {
				cameraShaking = false;
			}
		})));
	}

	public void flashScreen() {
		// Tints the root white, dims it to alpha 0.6 over 0.1 s and back to 1 over 0.1 s.
		getRootGroup().addAction(Actions.sequence(Actions.color(Color.WHITE), Actions.alpha(0.6f, 0.1f), Actions.alpha(1, 0.1f)));
	}

	public void beginIntro() {
		boardView.setVisible(true);
	}

	public void breakHexagonDelayed(HexTile hex, float delay) {
		animationPlayer.playTinyExplosion(hex, 1.0f, delay);
	}

	public void destroyHexagon(HexTile hex) {
		animationPlayer.explode(hex);
	}

	public void slayHexagon(HexTile hex) {
		animationPlayer.rivalAttack(hex);
	}

	public void hideHexagon(HexTile hex) {
		animationPlayer.floatInvisibleAttack(hex);
	}

	public void scaleHexagon(HexTile hex) {
		animationPlayer.playHexagonShards(hex);
	}

	public void attackHexagonWithPotion(HexTile hex, int scale, int delay) {
		animationPlayer.potion(hex, scale, delay);
	}

	// ------------------------------------------------------------------ debug keys (Shift+Ctrl)

	public void debugArrowUpAction() {
		// Moves the static position one sub-level on and rebuilds the board in place.
		SceneBoardReset.nextSubLevel();
		loadLevelBoard();
	}

	public void debugArrowDownAction() {
		SceneBoardReset.prevSubLevel();
		loadLevelBoard();
	}

	public void debugZAction() {
		onLevelWon();
	}

	public void debugMinusAction() {
		// The balance is floored at zero.
		coins = Math.max(0, coins - 100);
		updateCoinsLabel();
	}

	public void debugPlusAction() {
		coins += 100;
		updateCoinsLabel();
	}

	public void debugEndAction() {
		stalledCallback.run(null);
	}

	void debugToggleLabels() {
		// The flag is static, so it applies to every BoardView; the current one rebuilds its views
		// to match.
		BoardView.useLabelViews = !BoardView.useLabelViews;
		boardView.rebuildViews();
	}

	void debugSavePosition() {
		saveProgress();
	}

	void debugClearPowers() {
		// Releases the power lock without running clearFallback(), so no completion check follows.
		powerPending = false;
		refreshPowers();
	}

	void debugRunTriggers() {
		hintController.start();
	}

	void debugShowNotice() {
		showWindowOverlay(notice);
	}

	void debugRefresh() {
		refreshBoard();
	}

	void onRewardClosed() {
		// The reward window may have changed the balance, so ownership and the coin label are
		// refreshed.
		refreshPowers();
		updateCoinsLabel();
	}

}
