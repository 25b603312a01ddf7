/*
 * Runs a turn-based battle against a rival on the hex board: the player's captured pieces fly into
 * the rival's avatar and lower its health, and between player turns the rival plays its own
 * effects on the board. setupBoard loads the rival, binds every BossEffect callback to
 * actionCallback and plays a VS intro; when the intro ends, setupBattleHud builds the name plates
 * and energy bar. Each rival effect goes through actionCallback, which starts the rival turn once
 * and defers the effect to actionHandler or the fly view. onBoardCreated wires the battle
 * controller, whose hit, potion and stall callbacks drive the damage, recovery and defeat
 * sequences. The flags chainPlaying, extraDelayPending, rivalHitting, rivalRecovering and
 * battleFinished are shared between these callbacks and decide timing and whether later hits still
 * count.
 */
package com.valretia.dragonscales.scenes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.valretia.PUIG2.actors.EditableWidget;
import com.valretia.PUIG2.actors.widgets.IKIImage;
import com.valretia.PUIG2.actors.widgets.IKILabel;
import com.valretia.PUIG2.actors.widgets.IKIParticles;
import com.valretia.PUIG2.actors.widgets.IKITextButton;
import com.valretia.PUIG2.actors.widgets.IKIWindow;
import com.valretia.PUIG2.a.SkinRegistry;
import com.valretia.dragonscales.Chapter;
import com.valretia.dragonscales.SharedGameState;
import com.valretia.dragonscales.User;
import com.valretia.dragonscales.boards.Board;
import com.valretia.dragonscales.boards.BoardLayout;
import com.valretia.dragonscales.boards.BoardTarget;
import com.valretia.dragonscales.boards.MinSize;
import com.valretia.dragonscales.boards.HexTile;
import com.valretia.dragonscales.boards.ScaleSet;
import com.valretia.dragonscales.boards.a.BattleLimits;
import com.valretia.dragonscales.boards.a.Rival;
import com.valretia.dragonscales.boards.a.Boss;
import com.valretia.dragonscales.boards.a.BossEffect;
import com.valretia.dragonscales.boards.a.EffectBinding;
import com.valretia.dragonscales.boards.builder.BoardConfiguration;
import com.valretia.dragonscales.boards.builder.BoardBuilder;
import com.valretia.dragonscales.boards.builder.PlayChainType;
import com.valretia.dragonscales.boards.b.BoardDynamicsBattle;
import com.valretia.dragonscales.boards.updates.UpdateTracker;
import com.valretia.dragonscales.boards.updates.UpdateTag;
import com.valretia.dragonscales.boards.e.FlyInEffect;
import com.valretia.dragonscales.boards.e.BoardDimensions;
import com.valretia.dragonscales.boards.e.PieceActor;
import com.valretia.dragonscales.boards.e.PopUpEffects;
import com.valretia.dragonscales.scenes.extra.HeroPower;
import com.valretia.dragonscales.scenes.extra.MessageBase;
import com.valretia.dragonscales.scenes.extra.OverlayActor;
import com.valretia.dragonscales.scenes.extra.SceneScaling;
import com.valretia.osiki.app.IKIApplicationListener;
import com.valretia.osiki.extra.Callback;
import com.valretia.osiki.a.FractionalDrawableActor;

public class SceneBoardBattle extends SceneBoard {
	
	/** The avatar image (user's) */
	IKIImage avatarImage;
	
	/** The avatar image (boss) */
	IKIImage bossImage;
	
	/** Boss avatar X position */
	float heroX = 60;
	
	/** Boss avatar Y position */
	float boardY = 560;
	
	/** Fly view that carries the rival's effects onto the board */
	FlyInEffect flyView2 = null;

	/** Cloud bubble behind the rival message */
	IKIImage rivalMessageCloud;
	
	/** The rival message label */
	IKILabel rivalMessageLabel;

	/** Particles shown behind the active avatar */
	IKIParticles avatarBgParticles;
	/** Second lookup of the avatar background particles */
	IKIParticles avatarBgParticlesCopy;

	/** Empty circle shown in place of the defeated rival */
	IKIImage bossEmptyCircle;

	/** The rival's current energy bar (green part) */
	FractionalDrawableActor energyBar;
	final float maxEnergy = 3;
	/** The rival's current energy text */
	Label energyLabel;
	/** The rival's avatar image asset snapshot, for the unlock window */
	IKIImage bossIcon;
	/** Unlock window when the user defeated its rival */
	IKIWindow unlockWindow;
	/** The description label of the unlock window */
	IKILabel unlockDescription;
	
	/** The potion particles shown when the rival recovers */
	IKIParticles battlePotion;
	
	/** Defeat particles */
	IKIParticles defeatParticles;
	/** Shatter particles */
	IKIParticles shatterParticles;
	/** Smoke defeat particles */
	IKIParticles defeatSmoke;
	
	/** Explosion particles of the battle intro */
	IKIParticles victoryExplosion;

	/** Durations */
	final float longDelay = 8;
	/**
	 * Seconds the wake and idle rival messages stay on screen; longDelay is used for the messages
	 * shown after the rival is beaten.
	 */
	final float mediumDelay = 3;
	/**
	 * Seconds the opening taunt and the post-recovery message stay on screen.
	 */
	final float shortDuration = 5;
	final float defaultDelay = 5;

	/** The current enemy */
	Boss currentEnemy = BattleLimits.NONE;
	/** The battle state of the current enemy */
	Rival battleBoard = null;
	
	/** A private list that keeps track of spawned particles */
	Array<EditableWidget> spawnedParticles = new Array<EditableWidget>();

	/**
	 * This is true from the first rival effect of a turn until turnEndCallback clears it.
	 */
	protected boolean chainPlaying = false;
	
	/** Base delay before the rival's effects play */
	protected final float baseDelay = 1.7f;
	
	/** The delay value */
	protected float rivalDelay = baseDelay;

	/** Flag to add certain delay to the rival message show */
	boolean extraDelayPending = false;
	
	/** Clears the chain flag once the rival's turn ends */
	final Callback turnEndCallback = new Callback() {
		// Runs at the end of a rival turn, so the next rival effect that arrives through
		// actionCallback starts a new turn.
		@Override
		public void run(Object arg) {
			chainPlaying = false;
		}
	};
	
	/** Starts the rival's turn and delays each rival effect until it has started */
	final Callback actionCallback = new Callback() {
		@Override
		public void run(Object arg) {
			// The argument must be an EffectBinding; any other object throws a ClassCastException
			// here.
			final EffectBinding info = (EffectBinding) arg;
			// Only the first effect of a rival turn starts the turn; chainPlaying stays true until
			// turnEndCallback runs at the turn's end.
			if(!chainPlaying) {
				// startRivalTurn clears the root's actions, so it has to run before the delayed
				// effect below is added to the root; in the other order this effect would be
				// dropped.
				startRivalTurn();
				chainPlaying = true;
			}
			// Each effect waits rivalDelay + 0.7 seconds, for example 1.7 + 0.7 = 2.4 s normally,
			// or 4.0 + 0.7 = 4.7 s when startRivalTurn added the 2.3 s extra delay, so the effect
			// lands after the turn's idle message has started.
			stages.get("default").stage.getRoot().addAction(Actions.sequence(
					Actions.delay(rivalDelay + 0.7f),
					Actions.run(new Runnable() { @Override public void run() {
						// PLACE_SCALE is handed to flyView2 instead of being applied here;
						// setupBoard sets actionHandler as that fly view's owner.
						if(info.effect == BossEffect.PLACE_SCALE) {
							flyView2.start(info);
						} else actionHandler.run(info);
					} }))
			);
		}
	};
	/** Applies a rival effect to the board */
	final Callback actionHandler = new Callback() {
		@Override
		public void run(Object arg) {
			// The effect is applied inside each case and not before the switch, because several
			// cases delay apply so it lines up with their break or potion animation.
			final EffectBinding info = (EffectBinding) arg;
			switch(info.effect) {
				case POTION:
					// The potion animation starts at once, and the effect itself is applied one
					// second later through an action on the rival image.
					attackHexagonWithPotion(info.board, 1, 0);
					bossImage.addAction(Actions.sequence(
							Actions.delay(1),
							Actions.run(new Runnable() { @Override public void run() {
								info.effect.apply(info);
							} } )
					));
					break;
				case DESTROY_SLAYER:
					// For the slayer effect the board is changed first and the tile animation
					// follows at once, with no delay.
					info.effect.apply(info);
					slayHexagon(info.board);
					break;
				case DESTROY_BERSERK: {
					// The shake and flash are skipped while the camera is already shaking, so
					// several berserk effects in one turn do not stack.
					if(!cameraShaking) {
						shakeCamera();
						flashScreen();
					}
					// The 0.5 s delay on the break matches the 0.5 s delay before apply below, so
					// the tile visibly breaks when the board state changes.
					breakHexagonDelayed(info.board, 0.5f);
					bossImage.addAction(Actions.sequence(
							Actions.delay(0.5f),
							Actions.run(new Runnable() { @Override public void run() {
								info.effect.apply(info);
							} })
					));
					break;
				}
				case DESTROY:
					// Plain DESTROY both starts the delayed break and runs destroyHexagon at once,
					// then applies the effect after the same 0.5 s.
					breakHexagonDelayed(info.board, 0.5f);
					destroyHexagon(info.board);
					bossImage.addAction(Actions.sequence(
							Actions.delay(0.5f),
							Actions.run(new Runnable() { @Override public void run() {
								info.effect.apply(info);
							} } )
					));
					break;
				case SET_INVISIBLE:
				case SET_INVISIBLE_NON_ACCUMULATIVE:
					// Both invisible variants are applied first and the tile is then hidden to
					// match the new state.
					info.effect.apply(info);
					hideHexagon(info.board);
					break;
				default:
					// Every other effect, including a PLACE_SCALE passed back from the fly view,
					// is applied directly and its tile is animated with scaleHexagon.
					info.effect.apply(info);
					scaleHexagon(info.board);
					break;
			}
			// After any effect the board may be locked; boardUpdater then shows the rival's sticky
			// death message.
			if(board.isStalled()) {
				boardUpdater.run(null);
			}
		}
	};
	
	/** A private list of particles waiting to be activated but is never disposed */
	final Array<IKIParticles> availableParticles = new Array<IKIParticles>();
	/** Particles shown on the pieces the rival recovers from */
	private Array<IKIParticles> battleParticles = new Array<IKIParticles>();
	/** The potion template */
	IKIParticles potionParticles = null;
	
	/** All spawned particles */
	final Array<EditableWidget> allParticles = new Array<EditableWidget>();
	
	/** A general fade duration in seconds */
	final float fadeDuration = 1;
	/**
	 * Set when a recovery starts or when pieces are pending at a rival hit; cleared at the end of
	 * checkRivalRecovery's sequence. isPowerEnabled reads it.
	 */
	protected boolean rivalRecovering = false;
	/**
	 * True from the rival hit callback until the captured-piece queue empties in onQueueEmpty.
	 */
	protected boolean rivalHitting = false;

	/**
	 * Set once the rival's health reaches zero; animateHexView and runFuryStorm return early while
	 * it is set, so later hits add no more damage or defeat effects. setupBoard clears it.
	 */
	boolean battleFinished = false;

	/** Battle controller of the current board */
	BoardDynamicsBattle battleField = null;

	/** Ends the silence on the rival and shakes its avatar */
	final Callback wakeCallback = new Callback() {
		// Runs when the rival wakes from the silence set in silenceRival.
		@Override
		public void run(Object arg) {
			silenceParticles.setVisible(false);
			heroPowerView.setEnabled(true);
			silenceEnded = true;
			// The two silence pieces slide out diagonally by this distance, the mirror of how
			// silenceRival slides them in.
			float gapDist = SceneScaling.scaleY(200);
			silenceLeft.clearActions();
			silenceLeft.addAction(Actions.sequence(
					Actions.delay(0.5f),
					Actions.parallel(Actions.fadeOut(0.2f), Actions.moveBy(-gapDist, -gapDist, 0.2f)),
					Actions.hide(),
					Actions.alpha(1)
			));
			silenceRight.clearActions();
			silenceRight.addAction(Actions.sequence(
					Actions.delay(0.5f),
					Actions.parallel(Actions.fadeOut(0.2f), Actions.moveBy(gapDist, -gapDist, 0.2f)),
					Actions.hide(),
					Actions.alpha(1)
			));
			// The original position is captured once, so each random jitter below snaps back to it
			// and the shake cannot drift the avatar.
			float x = bossImage.getX();
			float y = bossImage.getY();
			// Five jitters of up to 10 scaled units on each axis, 0.07 s each, make a short shake
			// of about 0.35 s before the hit particles start.
			bossImage.addAction(Actions.sequence(
					Actions.moveBy(SceneScaling.scaleX(MathUtils.random(-10f, 10f)),
							SceneScaling.scaleY(MathUtils.random(-10f, 10f)), 0.07f),
					Actions.moveTo(x, y),
					Actions.moveBy(SceneScaling.scaleX(MathUtils.random(-10f, 10f)),
							SceneScaling.scaleY(MathUtils.random(-10f, 10f)), 0.07f),
					Actions.moveTo(x, y),
					Actions.moveBy(SceneScaling.scaleX(MathUtils.random(-10f, 10f)),
							SceneScaling.scaleY(MathUtils.random(-10f, 10f)), 0.07f),
					Actions.moveTo(x, y),
					Actions.moveBy(SceneScaling.scaleX(MathUtils.random(-10f, 10f)),
							SceneScaling.scaleY(MathUtils.random(-10f, 10f)), 0.07f),
					Actions.moveTo(x, y),
					Actions.moveBy(SceneScaling.scaleX(MathUtils.random(-10f, 10f)),
							SceneScaling.scaleY(MathUtils.random(-10f, 10f)), 0.07f),
					Actions.run(new Runnable() { @Override public void run() {
						hitParticles.setPosition(bossImage.getX() + bossImage.getWidth() * 0.25f,
								bossImage.getY() + bossImage.getHeight() * 0.25f);
						hitParticles.toFront();
						hitParticles.setVisible(true);
						hitParticles.setActive(true);
					} }),
					Actions.moveTo(x, y),
					Actions.color(Color.WHITE)
			));
		}
	};

	/** Shows the rival's message when the board gets locked */
	final Callback boardUpdater = new Callback() {
		@Override
		public void run(Object arg) {
			// The sticky message has no timed hide; it stays until hideRivalMessage runs from
			// updateOverlay, setup or onBoardReset.
			showRivalMessageSticky(battleBoard.randomDeath());
			playSound("boardLocked");
		}
	};

	/** Shows the window that announces the unlocked boss */
	final Callback unlockCallback = new Callback() {
		@Override
		public void run(Object arg) {
			// The previous clone is removed first, so running the callback again does not leave a
			// stack of icons in the window.
			if(bossIcon != null) {
				bossIcon.remove();
			}
			String bossName = getBossName();
			bossIcon = pickRandomPlayableHex();
			bossIcon.setPosition(SceneScaling.scaleX(90), SceneScaling.scaleY(400));
			// Markup is turned on for the font so the [#324F17]...[] tags colour the boss name
			// between messages 42 and 43.
			unlockDescription.setAlign(1);
			unlockDescription.setWidth(800);
			unlockDescription.setWrap(true);
			unlockDescription.getStyle().font.getData().markupEnabled = true;
			unlockDescription.setText(String.format(MessageBase.getMessage(42) + "[#324F17]" + bossName + "[]"
					+ MessageBase.getMessage(43)));
			unlockDescription.setPosition(SceneScaling.scaleX(45), SceneScaling.scaleY(270));
			activeWindow = unlockWindow;
			unlockWindow.toFront();
			unlockWindow.setModal(true);
			// The window restarts at half scale and bounces to full size over one second; earlier
			// actions are cleared so an unfinished pop-in cannot fight the new one.
			unlockWindow.clearActions();
			unlockWindow.setOrigin(1);
			unlockWindow.addAction(Actions.sequence(
					Actions.scaleTo(0.5f, 0.5f),
					Actions.show(),
					Actions.scaleTo(1, 1, 1, Interpolation.bounceOut)
			));
			playSound("boardBattleBossUnlocked");
		}
	};
	
	/**
	 * Both constructors only pass their arguments to SceneBoard; all battle setup happens in
	 * setupBoard.
	 */
	public SceneBoardBattle(String id, IKIApplicationListener game) {
		super(id, game);
	}

	public SceneBoardBattle(String id, IKIApplicationListener game, String btnTutorialImage) {
		super(id, game, btnTutorialImage);
	}

	/**
	 * Looks the rival avatar up by the enemy's image name, so currentEnemy must already be set by
	 * loadBoard.
	 */
	private IKIImage createBossImage() {
		assert(currentEnemy != null);
		return (IKIImage) getActor(currentEnemy.getImageName());
	}

	/**
	 * Looks up the unlock window and its widgets, hides it and gives it an OverlayActor background
	 * built from the skin's white region; its OK button uses closeWindowListener.
	 */
	private void setupUnlockWindow() {
		unlockWindow = (IKIWindow) getActor("winColosseumUnlock");
		unlockWindow.setVisible(false);
		//custom stretched actor as background
		OverlayActor background = new OverlayActor(SkinRegistry.getDefaultSkin().getRegion("white"));
		unlockWindow.setBackgroundActor(background);
		unlockDescription = (IKILabel) getActor("lblWinColosseumDescription");
		IKITextButton okBtn = (IKITextButton) getActor("btnOKWinColosseum");
		setButtonListener(okBtn, closeWindowListener);
	}
	
	@Override
	public void enter() {
		super.enter();
		// The battle start sound plays after the base scene has entered.
		playSound("boardBattleStart1");
	}
	
	/**
	 * Sends each recovery particle toward the rival, to (heroX + 200, boardY + 130) = (260, 690)
	 * with the default fields, over fadeDuration seconds, then hides it.
	 */
	final void moveParticlesAway() {
		for ( final IKIParticles view : battleParticles ) {
			view.addAction(Actions.sequence(
					Actions.moveTo(heroX + 200, boardY + 130, fadeDuration),
					Actions.hide()
			));
		}
	}

	protected void setupPowerInfoWindow() {
		// The list is rebuilt from scratch, one particle for each piece in
		// battleField.alreadyPieces; particles from an earlier call are only dropped from this
		// list, not deactivated.
		battleParticles.clear();
		for ( final HexTile piece : battleField.alreadyPieces ) {
			float pieceCX = ((PieceActor)piece.getViews().first()).getX();
			float pieceCY = ((PieceActor)piece.getViews().first()).getY();
			IKIParticles attackParticles = obtainParticles();
			// Scales the effect down on small boards but never above 1: a unitSize of 62 or more
			// gives 1, while 31 gives 0.5, which puts the particle 35 and 30 units right of and
			// above the piece.
			float smallScale = Math.min(1f, BoardDimensions.unitSize / (float) 62);
			attackParticles.setScaleEffect(smallScale);
			attackParticles.setPosition(
					pieceCX + (smallScale*70),
					pieceCY + (smallScale*60)
			);
			attackParticles.toFront();
			attackParticles.setActive(true);
			attackParticles.show();
			attackParticles.clearActions();
			battleParticles.add(attackParticles);
		}
	}
	
	/**
	 * Clones the rival's image asset into the unlock window, so the window gets its own actor and
	 * the battle avatar is not moved; unlockWindow must be set up first.
	 */
	protected IKIImage pickRandomPlayableHex() {
		assert(unlockWindow != null);
		String assetName = currentEnemy.getImageAsset();
		IKIImage snapshot = (IKIImage) getActor(assetName);
		IKIImage snapshot2 = (IKIImage) snapshot.cloneWidget(unlockWindow);
		return snapshot2;
	}
	
	protected Boss findBoardType(int index) {
		return BattleLimits.fromId(index);
	}

	/**
	 * Reuses the first inactive particle in the pool; only when every pooled one is active does it
	 * clone potionParticles, which setupBoard must have loaded before.
	 */
	public IKIParticles obtainParticles() {
		for ( final IKIParticles p : availableParticles ) {
			if(!p.isActive()) return p;
		}
		IKIParticles smoothOne = (IKIParticles) potionParticles.cloneWidget(stages.get("default").stage.getRoot());
		// The clone is tracked in spawnedParticles so setupBoard can dispose it at the next setup,
		// and in availableParticles so later calls can reuse it.
		spawnedParticles.add(smoothOne);
		allParticles.add(smoothOne);
		// Clones do not loop, start hidden and ignore touches, so a clone stays invisible until a
		// caller shows it.
		smoothOne.setLoop(false);
		smoothOne.setVisible(false);
		smoothOne.setTouchable(Touchable.disabled);
		availableParticles.add(smoothOne);
		return smoothOne;
	}

	@Override
	protected Board createBoard(BoardConfiguration boardConfig) {
		// Needs battleBoard to be set; setupBoard assigns it through loadBoard before calling
		// super.setupBoard.
		return BoardBuilder.createWithView(boardConfig, battleBoard);
	}

	protected Rival createBoardState() {
		return Rival.fromBoss(currentEnemy);
	}

	protected BoardConfiguration buildConfiguration() {
		BoardConfiguration boardConfig = new BoardConfiguration();
		// The boss comes from the chapter's scene id, and its getBossId and getLevel values are
		// used directly as the row and column counts of the layout.
		Boss boardType = findBoardType(Chapter.getSceneId(worldIndex, levelIndex));
		int rows = boardType.getBossId();
		int cols = boardType.getLevel();
		boardConfig.shape = new BoardLayout(rows, cols);
		boardConfig.target = new BoardTarget();
		boardConfig.initialScaleSet = new ScaleSet();
		boardConfig.restriction = new ScaleSet();
		boardConfig.playChainConfiguration = PlayChainType.PLAYCHAIN_3_FROM_4;
		boardConfig.combination = MinSize.THREE;
		return boardConfig;
	}

	protected void loadBoard(int id) {
		// The enemy must be chosen first, because createBoardState builds the rival state from
		// currentEnemy.
		currentEnemy = findBoardType(id);
		battleBoard = createBoardState();
	}

	/**
	 * Removes the rival's message bubble
	 * */
	private void hideRivalMessage() {
		// Actions are cleared before hiding, so a pending show or timed hide from an earlier
		// message cannot make the bubble visible again.
		rivalMessageCloud.clearActions();
		rivalMessageLabel.clearActions();
		rivalMessageCloud.setVisible(false);
		rivalMessageLabel.setVisible(false);
	}
	
	@Override
	protected void setupBoard(BoardConfiguration boardConfig) {
		// Rival loading and callback wiring come before super.setupBoard, because the board
		// creation that follows relies on battleBoard.
		levelBoardTimeout = 6;
		loadBoard(Chapter.getSceneId(worldIndex, levelIndex));
		SharedGameState.setCurrentBoard(battleBoard);
		battleBoard.onAttack = turnEndCallback;
		battleBoard.setOnWake(wakeCallback);
		// These are enum constants, so the assignments are shared by every user of BossEffect; all
		// seven listed effects go through this scene's actionCallback.
		BossEffect.PLACE_SCALE.callback = actionCallback;
		BossEffect.SET_INVISIBLE.callback = actionCallback;
		BossEffect.SET_INVISIBLE_NON_ACCUMULATIVE.callback = actionCallback;
		BossEffect.POTION.callback = actionCallback;
		BossEffect.DESTROY.callback = actionCallback;
		BossEffect.DESTROY_SLAYER.callback = actionCallback;
		BossEffect.DESTROY_BERSERK.callback = actionCallback;
		potionParticles = (IKIParticles) getActor("particles_potion_activated");
		potionParticles.setLoop(false);
		battlePotion = (IKIParticles) getActor("particles_battle_potion");
		battlePotion.setLoop(false);
		defeatParticles = (IKIParticles) getActor("particles_battle_defeat");
		defeatParticles.setLoop(false);
		shatterParticles = (IKIParticles) getActor("particles_battle_shatter");
		shatterParticles.setLoop(false);
		defeatSmoke = (IKIParticles) getActor("particles_battle_defeat_smoke");
		defeatSmoke.setLoop(false);
		rivalMessageLabel = (IKILabel) getActor("lblRivalMessage");
		rivalMessageCloud = (IKIImage) getActor("imgRivalMessageCloud");
		bossEmptyCircle = (IKIImage) getActor("imgBattleBossEmptyCircle");
		avatarImage = (IKIImage) getActor("imgBattleAvatar");
		// The avatar is placed at (1500, 330) at half scale here, and that spot becomes the end
		// point of its intro flight further down.
		avatarImage.setScale(0.5f);
		avatarImage.setPosition(1500, 330);
		avatarImage.setVisible(true);
		bossImage = createBossImage();
		bossImage.setScale(0.5f);
		// The rival rests at (heroX, boardY) at half scale; its actions are cleared and its colour
		// reset so a gray silence tint or a fade from a previous battle does not carry over.
		bossImage.setPosition(heroX, boardY);
		bossImage.clearActions();
		bossImage.setColor(Color.WHITE);
		bossImage.setVisible(true);
		avatarBgParticles = (IKIParticles) getActor("particles_battle_avatar_bg");
		avatarBgParticlesCopy = (IKIParticles) getActor("particles_battle_avatar_bg");
		super.setupBoard(boardConfig);
		// The fly view from an earlier setup is disposed and removed before the new one is made,
		// so only one enemy fly view stays on the stage.
		if(flyView2 != null) {
			flyView2.dispose();
			stages.get("default").stage.getRoot().removeActor(flyView2);
		}
		// The fly view starts at the right edge of the rival image and at its vertical middle,
		// measured while the image is still at scale 0.5.
		flyView2 = new FlyInEffect(board, boardView,
				heroX + (bossImage.getWidth() * bossImage.getScaleX()),
				boardY + (bossImage.getHeight() * 0.5f * bossImage.getScaleY()));
		flyView2.setName("enemyFlyView");
		flyView2.setOwner(actionHandler);
		stages.get("default").stage.addActor(flyView2);
		unlockFinished = false;
		Group root = stages.get("default").stage.getRoot();
		// Resetting the root colour to full alpha matters because startRivalTurn fades the root to
		// 0.5; if that sequence was cleared midway the scene would stay dimmed.
		root.clearActions();
		root.setColor(1, 1, 1, 1);
		root.addAction(Actions.sequence(
				Actions.delay(0.1f),
				Actions.run(new Runnable() { @Override public void run() {
					beginIntro();
				} })
		));
		// The captured chain is aimed at the centre of the rival image, also measured at scale 0.5
		// before the intro scales it to 1.
		capturedChainView.configure(true, bossImage.getX() + (bossImage.getWidth() * bossImage.getScaleX() * 0.5f),
				bossImage.getY() + (bossImage.getHeight() * bossImage.getScaleY() * 0.5f));
		IKIParticles collision10014 = (IKIParticles) getActor("particles_battleVSCollisionLeft");
		IKIParticles collision10015 = (IKIParticles) getActor("particles_battleVSCollisionRight");
		collision10014.setLoop(false);
		collision10014.setPosition(SceneScaling.scaleX(100), SceneScaling.scaleY(800));
		collision10014.toFront();
		collision10014.setActive(true);
		collision10014.setVisible(true);
		collision10014.clearActions();
		// Both collision effects fly from opposite corners to just left of and below screen point
		// (960, 600) in 0.9 s, the moment the explosion below starts at 1 s.
		collision10014.addAction(Actions.sequence(
				Actions.moveTo(960 - SceneScaling.scaleX(90), 600 - SceneScaling.scaleY(60), 0.9f),
				Actions.delay(0.3f),
				Actions.hide()
		));
		collision10015.setLoop(false);
		collision10015.setPosition(SceneScaling.scaleX(1720), SceneScaling.scaleY(400));
		collision10015.toFront();
		collision10015.setActive(true);
		collision10015.setVisible(true);
		collision10015.clearActions();
		collision10015.addAction(Actions.sequence(
				Actions.moveTo(960 - SceneScaling.scaleX(90), 600 - SceneScaling.scaleY(60), 0.9f),
				Actions.delay(0.3f),
				Actions.hide()
		));
		victoryExplosion = (IKIParticles) getActor("particles_battleVSExplosion");
		victoryExplosion.setLoop(false);
		victoryExplosion.setPosition(960, 600);
		victoryExplosion.toFront();
		victoryExplosion.clearActions();
		victoryExplosion.addAction(Actions.sequence(
				Actions.delay(1),
				Actions.run(new Runnable() { @Override public void run() {
					victoryExplosion.setActive(true);
					victoryExplosion.setVisible(true);
					// The explosion shakes the camera when it starts, one second into the intro,
					// and hides 2.5 s later.
					shakeCamera();
				} } ),
				Actions.delay(2.5f),
				Actions.hide()
		));
		IKIImage image10011 = (IKIImage) getActor("imgBattleBossLetterV");
		IKIImage image10012 = (IKIImage) getActor("imgBattleBossLetterS");
		image10011.setPosition(SceneScaling.scaleX(800), SceneScaling.scaleY(500));
		image10012.setPosition(SceneScaling.scaleX(890), SceneScaling.scaleY(340));
		image10011.toFront();
		image10011.clearActions();
		// The V letter starts 100 units up and to the left at alpha 0, slides into place in 0.2 s
		// while flickering, stays one second, then slides out and hides; its actions also play the
		// second and third start sounds.
		image10011.addAction(Actions.sequence(
				Actions.delay(1),
				Actions.alpha(0),
				Actions.moveBy(SceneScaling.scaleX(-100), SceneScaling.scaleY(100)),
				Actions.show(),
				Actions.run(new Runnable() { @Override public void run() {
					playSound("boardBattleStart2");
				} } ),
				Actions.parallel(
						Actions.moveBy(SceneScaling.scaleX(100), SceneScaling.scaleY(-100), 0.2f),
						Actions.sequence(
								Actions.fadeIn(0.07f),Actions.fadeOut(0.07f),Actions.fadeIn(0.07f),Actions.fadeOut(0.07f),Actions.fadeIn(0.07f))
				),
				Actions.delay(1),
				Actions.parallel (
						Actions.fadeOut(0.09f),
						Actions.moveBy(SceneScaling.scaleX(-100), SceneScaling.scaleY(100), 0.09f)
				),
				Actions.hide(),
				Actions.run(new Runnable() { @Override public void run() {
					playSound("boardBattleStart3");
				} } )
		));
		image10012.toFront();
		image10012.clearActions();
		image10012.addAction(Actions.sequence(
				Actions.delay(1),
				Actions.alpha(0),
				Actions.moveBy(SceneScaling.scaleX(100), SceneScaling.scaleY(-100)),
				Actions.show(),
				Actions.parallel(
						Actions.moveBy(SceneScaling.scaleX(-100), SceneScaling.scaleY(100), 0.2f),
						Actions.sequence(
								Actions.fadeIn(0.07f),Actions.fadeOut(0.07f),Actions.fadeIn(0.07f),Actions.fadeOut(0.07f),Actions.fadeIn(0.07f))
				),
				Actions.delay(1),
				Actions.parallel (
						Actions.fadeOut(0.11f),
						Actions.moveBy(SceneScaling.scaleX(100), SceneScaling.scaleY(-100), 0.11f)
				),
				Actions.hide()
		));
		// These locals shadow the heroX field from here on: heroX and heroY hold the avatar's rest
		// spot (1500, 330), and rivalX and rivalY the rival's spot (60, 560).
		float heroX = avatarImage.getX();
		float heroY = avatarImage.getY();
		float rivalX = bossImage.getX();
		float rivalY = bossImage.getY();
		final IKIParticles collision10010 = (IKIParticles) getActor("particles_battleHeroSetLeft");
		final IKIParticles collision10011 = (IKIParticles) getActor("particles_battleHeroSetRight");
		collision10010.setLoop(false);
		collision10010.setPosition(SceneScaling.scaleX(190 + rivalX), SceneScaling.scaleY(180 + rivalY));
		collision10010.toFront();
		collision10010.clearActions();
		// The burst starts at 2.52 s, just before both avatars finish shrinking into place at 2.7
		// s.
		collision10010.addAction(Actions.sequence(
				Actions.delay(2.52f),
				Actions.run(new Runnable() { @Override public void run() {
					collision10010.setActive(true);
					collision10010.setVisible(true);
				} }),
				Actions.delay(2),
				Actions.hide()
		));
		collision10011.setLoop(false);
		collision10011.setPosition(SceneScaling.scaleX(190 + heroX), SceneScaling.scaleY(180 + heroY));
		collision10011.toFront();
		collision10011.clearActions();
		collision10011.addAction(Actions.sequence(
				Actions.delay(2.52f),
				Actions.run(new Runnable() { @Override public void run() {
					collision10011.setActive(true);
					collision10011.setVisible(true);
				} }),
				Actions.delay(2),
				Actions.hide()
		));
		avatarImage.clearActions();
		// The avatar enters at full scale from off screen, appears at 0.9 s, slides in within 0.3
		// s, waits 1.2 s, then shrinks to 0.5 while moving back to its rest spot.
		avatarImage.setScale(1f);
		avatarImage.setVisible(false);
		avatarImage.toFront();
		avatarImage.addAction(Actions.sequence(
				Actions.moveTo(2520, -600),
				Actions.delay(0.9f),
				Actions.show(),
				Actions.moveTo(1820 - avatarImage.getWidth(), 50, 0.3f),
				Actions.delay(1.2f),
				Actions.parallel(
						Actions.scaleTo(0.5f, 0.5f, 0.3f),
						Actions.moveTo(heroX, heroY, 0.3f)
				)
		));
		bossImage.clearActions();
		bossImage.setScale(1f);
		bossImage.setVisible(false);
		bossImage.toFront();
		// The rival follows the same timeline from the top left, so both avatars land at 2.7 s.
		bossImage.addAction(Actions.sequence(
				Actions.moveTo(-600, 1800),
				Actions.delay(0.9f),
				Actions.show(),
				Actions.moveTo(100, 400, 0.3f),
				Actions.delay(1.2f),
				Actions.parallel(
						Actions.scaleTo(0.5f, 0.5f, 0.3f),
						Actions.moveTo(rivalX, rivalY, 0.3f)
				),
				Actions.run(new Runnable() {
					@Override public void run() {
						// The HUD is only built once the rival image is back at its final spot and
						// scale, because setupBattleHud places the name plate and energy bar from
						// bossImage's position.
						unlockFinished = true;
						setupBattleHud();
					}
				})
		));

		for ( final EditableWidget p : spawnedParticles ){
			// Disposed clones are taken out of the reuse pool first, so obtainParticles cannot
			// hand out a disposed particle.
			availableParticles.removeValue((IKIParticles) p, true);
			p.dispose();
		}
		spawnedParticles.clear();
		levelInfoPanel.setVisible(false);
		levelInfoLabel.setVisible(false);
		setupUnlockWindow();
		battleFinished = false;
	}

	/**
	 * Called when a captured piece hits the rival
	 * */
	protected void animateHexView(PieceActor target) {
		// Once the battle is finished, captured pieces that still arrive play no animation and do
		// no damage.
		if(battleFinished) return;
		animationPlayer.playBattle(target.getPiece());
		bossImage.setColor(1, 1, 1, 1);
		// Six fade-out/fade-in pairs of 0.03 s each make the rival flash for 0.36 s on each hit.
		bossImage.addAction(Actions.repeat(6, Actions.sequence(
				Actions.fadeOut(0.03f),
				Actions.fadeIn(0.03f)
		)));
		shakeCamera();
		updateRivalEnergy();
		// Defeat is checked after the energy bar update, so the bar already shows zero when the
		// defeat effects start.
		if(battleBoard.isDead()) {
			showRivalDefeated();
			unlockNextBoss();
			battleFinished = true;
		}
	}

	/** Shows a rival message for the given number of seconds */
	protected void showRivalMessage(String message, float length) {
		assert(rivalMessageCloud != null);
		rivalMessageCloud.toFront();
		// The cloud sits at the rival's x, 40 scaled units below the top of the scaled rival
		// image.
		rivalMessageCloud.setPosition(heroX, -SceneScaling.scaleY(40) + boardY + bossImage.getHeight() * bossImage.getScaleY());
		rivalMessageCloud.setVisible(true);
		// Clearing actions first stops the timed hide of an earlier message from hiding this one
		// early; both cloud and label then hide after the given number of seconds.
		rivalMessageCloud.clearActions();
		rivalMessageCloud.addAction(Actions.sequence(
				Actions.show(),
				Actions.delay(length),
				Actions.hide()
		));
		assert(rivalMessageLabel != null);
		rivalMessageLabel.toFront();
		rivalMessageLabel.setText(message);
		rivalMessageLabel.setAlignment(com.badlogic.gdx.utils.Align.left);
		rivalMessageLabel.setWrap(true);
		rivalMessageLabel.setWidth(550);
		rivalMessageLabel.setPosition(rivalMessageCloud.getX() + SceneScaling.scaleX(30), rivalMessageCloud.getY() + SceneScaling.scaleY(100));
		rivalMessageLabel.clearActions();
		rivalMessageLabel.addAction(Actions.sequence(
				Actions.show(),
				Actions.delay(length),
				Actions.hide()
		));
	}

	/** Shows a rival message that stays until it is hidden */
	protected void showRivalMessageSticky(String message) {
		// Same layout as showRivalMessage but with no delay or hide, so the bubble stays until
		// hideRivalMessage is called.
		assert(rivalMessageCloud != null);
		rivalMessageCloud.toFront();
		rivalMessageCloud.setPosition(heroX, -SceneScaling.scaleY(40) + boardY + bossImage.getHeight() * bossImage.getScaleY());
		rivalMessageCloud.setVisible(true);
		rivalMessageCloud.clearActions();
		rivalMessageCloud.addAction(Actions.sequence(
				Actions.show()
		));
		assert(rivalMessageLabel != null);
		rivalMessageLabel.toFront();
		rivalMessageLabel.setText(message);
		rivalMessageLabel.setAlignment(com.badlogic.gdx.utils.Align.left);
		rivalMessageLabel.setWrap(true);
		rivalMessageLabel.setWidth(550);
		rivalMessageLabel.setPosition(rivalMessageCloud.getX() + SceneScaling.scaleX(30), rivalMessageCloud.getY() + SceneScaling.scaleY(100));
		rivalMessageLabel.clearActions();
		rivalMessageLabel.addAction(Actions.sequence(
				Actions.show()
		));
	}

	/**
	 * Shows the effects of the rival's defeat
	 * */
	final void showRivalDefeated() {
		// The empty circle takes the rival's place at the same position and scale, and the rival
		// image itself hides half a second later.
		bossEmptyCircle.toFront();
		bossEmptyCircle.setScale(0.5f);
		bossEmptyCircle.setPosition(heroX, boardY);
		bossEmptyCircle.setVisible(true);
		avatarBgParticles.setVisible(false);
		defeatParticles.toFront();
		defeatParticles.setPosition(heroX + 190, boardY + 230);
		defeatParticles.setActive(true);
		defeatParticles.show();
		shatterParticles.toFront();
		shatterParticles.setPosition(heroX + 190, boardY + 230);
		shatterParticles.setActive(true);
		shatterParticles.show();
		bossImage.clearActions();
		bossImage.addAction(Actions.sequence(Actions.delay(0.5f), Actions.hide()));
		defeatSmoke.setPosition(heroX + 120, boardY + 120);
		defeatSmoke.setActive(true);
		defeatSmoke.show();
		defeatSmoke.toFront();
	}

	/** Unlocks the defeated boss for the user, if it was still locked */
	protected void unlockNextBoss() {
		// The first boss in BattleLimits is skipped and never unlocks anything.
		if(BattleLimits._1 != currentEnemy) {
			User user = (User) app.profiles.getActiveProfile();
			assert(user != null);
			final int currentBossId = currentEnemy.getImageId();
			assert(MessageBase.speakerIndex.containsKey(currentBossId));
			// The boss's image id is mapped to a level through speakerIndex; only a boss that is
			// still locked for the user is unlocked, and only then is the unlock window queued.
			int level = MessageBase.speakerIndex.get(currentBossId);
			if(user.hasLockedBoss(level)) {
				user.setLockedBoss(level, false);
				addPendingCallback(unlockCallback);
			}
		}
	}

	/**
	 * Left empty so this scene shows none of the base board intro; the VS intro built in
	 * setupBoard is what plays here.
	 */
	@Override
	protected void showBoardIntro() {
	}

	/**
	 * Left empty so no level title is shown in a battle.
	 */
	@Override
	protected void showLevelTitle(int levelNumber, int subLevelNumber) {
	}

	protected String getBossName() {
		return MessageBase.getMessage(currentEnemy.getImageId());
	}

	/** Lets the rival recover energy from the pending pieces */
	protected void checkRivalRecovery() {
		// A dead rival does not recover.
		if(battleBoard.isDead()) return;
		// When there were no matches, the recovery particles are set up here and powers hidden;
		// with matches, the rival hit callback has already done this when pieces were pending.
		if(!battleField.hasMatches) {
			setupPowerInfoWindow();
			setPowerVisible(false);
		}
		rivalRecovering = true;
		// With matches the recovery waits 2.3 s, the same extra delay startRivalTurn uses, so it
		// follows the hit animation; health gained is 60 per pending piece, for example 3 pieces
		// give 180.
		final float delay = battleField.hasMatches ? 2.3f : 0;
		final int hp = battleField.alreadyPieces.size * 60;
		bossImage.clearActions();
		bossImage.addAction(
				Actions.sequence(
						Actions.delay(delay),
						Actions.run(new Runnable() { @Override public void run() {
							playSound("boardBattleRivalHealthRecoveredStart");
							moveParticlesAway();
						} }),
						Actions.delay(1),
						Actions.run(new Runnable() { @Override public void run() {
							// One second after the particles start moving toward the rival, it
							// tints green for one second and back to white for one second while
							// its health goes up.
							bossImage.addAction(Actions.sequence(
									Actions.color(new Color(0.24f, 0.7f, 0.44f, 1), 1),
									Actions.color(Color.WHITE, 1)
							));
							battlePotion.setPosition (heroX, boardY + SceneScaling.scaleY(80));
							battlePotion.toFront();
							battlePotion.setActive(true);
							battlePotion.show();
							battleBoard.adjustHealth(hp);
							updateRivalEnergy();
							showRivalMessage(battleBoard.randomVictory(), shortDuration);
							playSound("boardBattleRivalHealthRecoveredEnd");
							// The recovering flag is only cleared here, at the end of the
							// sequence, and powers are shown again at the same time.
							rivalRecovering = false;
							setPowerVisible(true);
						} })
				));

	}

	public boolean isRivalRecovering() {
		return rivalRecovering;
	}

	@Override
	protected boolean isPowerEnabled(final HeroPower power) {
		// True while the rival is being hit or is recovering, and otherwise whatever the base
		// scene decides.
		return rivalHitting || isRivalRecovering() || super.isPowerEnabled(power);
	}

	@Override
	protected boolean isPowerAllowed(HeroPower power) {
		// Every hero power is allowed in a battle.
		return true;
	}

	/**
	 * Wires the battle controller and its callbacks once the board is created
	 * */
	@Override
	protected void onBoardCreated() {
		// Runs after the board exists: the rival state gets the board, and the battle controller
		// gets the board view, hint controller and rival state.
		battleBoard.setPendingEffect(board);
		battleBoard.onDamaged = new Callback() {
			@Override
			public void run(Object arg) {
				// The damage amount only updates the hidden damage label here; showDamagePopup
				// shows it once the captured queue is empty.
				final int ammount = (Integer) arg;
				showDamage(ammount);
			}
		};
		BoardDynamicsBattle battle = new BoardDynamicsBattle(board, boardView, hintController, battleBoard);
		battleField = battle;
		setBoardController(battle);
		battle.rivalPotionUsedCallback = new Callback() { @Override public void run(Object arg) {
			checkRivalRecovery();
		} };
		battle.rivalHitCallback = new Callback() { @Override public void run(Object arg) {
			// While the rival is alive, a hit flags the extra delay for the next rival turn and,
			// if pieces are pending, marks recovery as started; once dead it only shows a hit
			// message for longDelay seconds.
			if(!battleBoard.isDead()) {
				rivalHitting = true;
				extraDelayPending = true;
				if(shouldShowRivalMessage()) {
					showRivalMessage(battleBoard.randomWake(), mediumDelay);
				}
				if(battleField.alreadyPieces.size > 0) {
					rivalRecovering = true;
					setPowerVisible(false);
					setupPowerInfoWindow();
				}
			} else {
				showRivalMessage(battleBoard.randomHit(), longDelay);
			}
		} };
		capturedChainView.onFlightEnd = new Callback() {
			@Override
			public void run(Object arg) {
				final PieceActor from = (PieceActor) arg;
				// Each piece that finishes its flight counts as one hit on the rival.
				animateHexView(from);
			}
		};
		capturedChainView.onQueueEmpty = new Callback() {
			@Override
			public void run(Object arg) {
				playSound("boardRivalHit");
				showDamagePopup();
				hideAvatarHighlight();
				// Once the last captured piece has landed, the damage popup shows and control
				// returns to the player.
				startPlayerTurn();
				// One count is released for each of these two tracker tags at the end of every hit
				// sequence.
				UpdateTracker.decrement(UpdateTag.RIVAL_HIT_VIEW_TERMINATED);
				UpdateTracker.decrement(UpdateTag.RIVAL_POTION_VIEW_ALLOWED);
				rivalHitting = false;
			}
		};
		battle.setStalledCallback(boardUpdater);
	}

	private void updateRivalEnergy() {
		assert(battleBoard != null);
		// Health is clamped at zero for display; with a max health of 1500, health 750 gives a bar
		// fraction of 0.5 and the text 750/1500, while health -20 gives 0 and 0/1500.
		int rivalHP = Math.max(0, battleBoard.getHealth());
		float rivalHPpct = rivalHP * 1.0f / currentEnemy.getMaxHealth();
		energyBar.setWidthFraction(rivalHPpct);
		energyLabel.setText(rivalHP + "/" + currentEnemy.getMaxHealth());
		Gdx.app.log("SceneBoardBattle", "Rival Energy => " + battleBoard.getHealth() + "/" + currentEnemy.getMaxHealth());
	}

	@Override
	protected String getBackgroundName() {
		return "BoardBgBattle";
	}

	protected void setupBattleHud() {
		//setup rival text info
		hideAvatarHighlight();
		showRivalMessage(battleBoard.randomAttack(), shortDuration);
		showHeroAvatar();
		Actor image11 = getActor("imgBattleBossName");
		IKILabel battleName1 = (IKILabel) getActor("lblBattleBossName");
		battleName1.setText(MessageBase.getMessage(currentEnemy.getImageId()));
		battleName1.autosize();
		// The plate is centred on the half-width of the rival image, its size at scale 0.5, and
		// placed 60 scaled units below boardY.
		image11.setPosition(heroX + (( (bossImage.getWidth() * 0.5f) - image11.getWidth()) * 0.5f), boardY - SceneScaling.scaleY(60));
		battleName1.setPosition(image11.getX() + ((image11.getWidth() -battleName1.getPrefWidth())*0.5f), image11.getY() + SceneScaling.scaleY(12));
		image11.toFront();
		battleName1.toFront();
		image11.setVisible(true);
		battleName1.setVisible(true);
		Actor leftBarActor = getActor("imgBattleEnergyBarBg");
		Actor leftHeart11 = getActor("imgBattleEnergyBarHeart");
		leftBarActor.setPosition(heroX + (((bossImage.getWidth() * 0.5f) - leftBarActor.getWidth()) * 0.5f), boardY - SceneScaling.scaleY(115));
		// The heart sits left of the bar, overlapping it by 15 scaled units.
		leftHeart11.setPosition(leftBarActor.getX() - leftHeart11.getWidth() + SceneScaling.scaleX(15), leftBarActor.getY() - (battleName1.getHeight() * 0.5f));
		leftBarActor.toFront();
		leftHeart11.toFront();
		leftBarActor.setVisible(true);
		leftHeart11.setVisible(true);
		IKILabel energyText1 = (IKILabel) getActor("lblBattleBossEnergy");
		// Placeholder text; updateRivalEnergy below replaces it with the real health before it is
		// centred.
		energyText1.setText("1500 / 1500");
		energyText1.toFront();
		energyText1.setVisible(true);
		Actor bottomName1 = getActor("imgBattleAvatarName");
		IKILabel bottomNameLabel = (IKILabel) getActor("lblBattleAvatarName");
		bottomNameLabel.setText(MessageBase.getMessage(135));
		bottomNameLabel.autosize();
		bottomName1.setPosition(avatarImage.getX() + ( ( (bossImage.getWidth() * 0.5f) - bottomName1.getWidth()) * 0.5f), avatarImage.getY() - SceneScaling.scaleY(60));
		float posX = bottomName1.getX();
		bottomNameLabel.setPosition(posX + ((image11.getWidth() -bottomNameLabel.getPrefWidth())*0.5f), bottomName1.getY() + SceneScaling.scaleY(12));
		bottomName1.toFront();
		bottomNameLabel.toFront();
		bottomName1.setVisible(true);
		bottomNameLabel.setVisible(true);
		IKIImage barEnergyFill = (IKIImage) getActor("imgBattleEnergyBarFill");
		final FractionalDrawableActor barEnergyFillPartial = new FractionalDrawableActor(barEnergyFill);
		//remove previous & replace it for the current one
		Actor found11 = getRootGroup().findActor("imgBattleEnergyBarFillPartial");
		if(found11 != null) found11.remove();
		barEnergyFillPartial.setName("imgBattleEnergyBarFillPartial");
		getDefaultStage().addActor(barEnergyFillPartial);
		barEnergyFillPartial.setPosition(leftBarActor.getX() + SceneScaling.scaleX(10), leftBarActor.getY() + SceneScaling.scaleY(10));
		barEnergyFillPartial.setVisible(true);
		barEnergyFillPartial.toFront();
		// The label and heart are raised again after the fill is added, so they draw on top of it.
		energyText1.toFront();
		leftHeart11.toFront();
		// Both fields must be assigned before updateRivalEnergy runs, because it writes to them.
		energyLabel = energyText1;
		energyBar = barEnergyFillPartial;
		updateRivalEnergy();
		energyText1.autosize();
		energyText1.setPosition(leftBarActor.getX() + (((leftBarActor.getWidth() -energyText1.getPrefWidth())*0.5f)), leftBarActor.getY() + SceneScaling.scaleY(7));
	}

	@Override
	public void render(float delta) {
		super.render(delta);
		// The hint controller is updated once per frame, after the base scene renders.
		hintController.update();
	}

	protected void showRivalAvatar() {
		playSound("battleRivalActivated");
		//stuff shown on-top of the avatar that shows its active
		avatarBgParticles.toFront();
		bossImage.toFront();
		animationGroup.toFront();
		defeatParticles.toFront();
		shatterParticles.toFront();
		// The particles are centred on the rival image's scaled centre.
		avatarBgParticles.setPosition(bossImage.getX() + (bossImage.getWidth() * 0.5f) * bossImage.getScaleX(),
				bossImage.getY() + (bossImage.getHeight() * 0.5f) * bossImage.getScaleY());
		avatarBgParticles.setActive(true);
		avatarBgParticles.show();
		damageLabel.toFront();
	}

	protected void showHeroAvatar() {
		playSound("battleAvatarActivated");
		//stuff shown on-top of the avatar that shows its active
		avatarBgParticles.toFront();
		avatarImage.toFront();
		animationGroup.toFront();
		avatarBgParticles.setPosition(avatarImage.getX() + (avatarImage.getWidth() * 0.5f) * avatarImage.getScaleX(),
				avatarImage.getY() + (avatarImage.getHeight() * 0.5f) * avatarImage.getScaleY());
		avatarBgParticles.setActive(true);
		avatarBgParticles.show();
		// If the board is locked when the player's turn comes back, the sticky death message is
		// shown again.
		if(board.isStalled()) {
			boardUpdater.run(null);
		}
	}

	/** Show a popup of the damage dealt to the rival */
	protected void showDamagePopup() {
		// The popup sits 140 and 160 scaled units from the rival image's corner and disappears
		// after 2 seconds.
		float x = bossImage.getX() + SceneScaling.scaleX(140);
		float y = bossImage.getY() + SceneScaling.scaleY(160);
		PopUpEffects.popUpTimed(damageLabel, x, y, 2.0f);
	}

	/** Starts the rival's turn */
	protected void startRivalTurn() {
		// The board is locked and hints are hidden so the player cannot act during the rival turn.
		lockBoard();
		hideHint();
		hidePowerHint();
		showRivalAvatar();
		final float COOLDOWN = 1.8f;
		rivalDelay = baseDelay;
		float delay = 0f;
		// The extra delay is used once and then reset: after a rival hit, rivalDelay becomes 1.7 +
		// 2.3 = 4.0 s, otherwise it stays 1.7 s.
		if(extraDelayPending) {
			delay = 2.3f;
		}
		extraDelayPending = false;
		rivalDelay += delay;
		Group root = stages.get("default").stage.getRoot();
		// Clearing the root stops an older turn sequence from ending this turn early.
		root.clearActions();
		root.addAction(Actions.sequence(
				Actions.delay(delay),
				Actions.run(new Runnable() {
					@Override public void run() {
						if(shouldShowRivalMessage()) {
							showRivalMessage(battleBoard.randomIdle(), mediumDelay);
						}
					} }),
				Actions.delay(rivalDelay - delay),
				Actions.alpha(0.5f, 1.5f),
				Actions.delay(COOLDOWN),
				Actions.alpha(1f, 1.0f),
				Actions.run(new Runnable() { @Override public void run() {
					hideAvatarHighlight();
					showHeroAvatar();
					startPlayerTurn();
				} })
		));
	}

	protected void showDamage(int value) {
		// A value of 25 gives the text -25; the label stays hidden until the popup shows it.
		damageLabel.setText(String.format("-%d", value));
		damageLabel.setTouchable(Touchable.disabled);
		damageLabel.setColor(Color.RED);
		damageLabel.setVisible(false);
	}

	@Override
	protected void silenceRival() {
		// The silence particles sit a quarter of the way into the rival image.
		silenceParticles.setPosition(bossImage.getX() + bossImage.getWidth()*0.25f,
				bossImage.getY() + bossImage.getHeight()*0.25f);
		silenceParticles.toFront();
		silenceParticles.setVisible(true);
		silenceParticles.setActive(true);
		silenceLeft.toFront();
		silenceRight.toFront();
		float newX = bossImage.getX() + SceneScaling.scaleX(30);
		float newY = bossImage.getY() + SceneScaling.scaleY(60);
		float nextX = bossImage.getX() + SceneScaling.scaleX(42);
		float nextY = bossImage.getY() + SceneScaling.scaleY(60);
		float gapDist = SceneScaling.scaleY(200);
		silenceLeft.clearActions();
		// Each piece jumps gapDist out along its diagonal, is shown, and slides back in over 0.2
		// s, the reverse of wakeCallback.
		silenceLeft.addAction(Actions.sequence(
				Actions.alpha(1),
				Actions.moveTo(newX, newY),
				Actions.moveBy(-gapDist, -gapDist),
				Actions.show(),
				Actions.moveTo(newX, newY, 0.2f)
		));
		silenceRight.clearActions();
		silenceRight.addAction(Actions.sequence(
				Actions.alpha(1),
				Actions.moveTo(nextX, nextY),
				Actions.moveBy(gapDist, -gapDist),
				Actions.show(),
				Actions.moveTo(nextX, nextY, 0.2f)
		));
		// The rival fades to gray over one second, and its state is told to skip one turn.
		bossImage.addAction(Actions.color(Color.GRAY, fadeDuration));
		battleBoard.skipTurns(1);
	}

	/** Hero power attack on the rival */
	@Override
	protected void runFuryStorm() {
		// No fury storm is run once the battle is finished.
		if(battleFinished) return;
		super.runFuryStorm();
		// The 20 damage lands half a second after the storm starts, and the same defeat steps as
		// animateHexView follow if the rival dies; the board is also locked and its state updated.
		bossImage.addAction(Actions.sequence(
				Actions.delay(0.5f),
				Actions.run(new Runnable() { @Override public void run() {
					battleBoard.takeDamage(20);
					showDamagePopup();
					updateRivalEnergy();
					if(battleBoard.isDead()) {
						lockBoard();
						showRivalDefeated();
						unlockNextBoss();
						battleFinished = true;
						board.updateState();
						showRivalMessage(battleBoard.randomHit(), longDelay);
					}
					damageLabel.toFront();
				} } )
		));
	}

	@Override
	protected void updateOverlay() {
		// The stall state is read before the base update runs, so that earlier state decides
		// whether the rival message is hidden.
		boolean stalled = board.isStalled();
		super.updateOverlay();
		if(stalled) {
			hideRivalMessage();
		}
	}

	@Override
	protected void setup() {
		// As in updateOverlay, the stall state is taken before super.setup runs.
		boolean stalled = board.isStalled();
		super.setup();
		if(stalled) {
			hideRivalMessage();
		}
	}

	@Override
	public int getTopOffset() {
		// Fixed offsets keep room above the board for the rival and below it for the HUD.
		return 200;
	}
	/**
	 * Bottom offset of the board
	 * */
	@Override
	public int getBoardBottom() {
		return 100;
	}

	/** Whether the rival speaks during its turn */
	protected boolean shouldShowRivalMessage() {
		// Always true here; it gates the wake and idle messages in onBoardCreated and
		// startRivalTurn.
		return true;
	}

	@Override
	protected void loadLevelBoard() {
		// The level indices come from SceneBoardReset; the configuration is built only to read the
		// board size, and setupBoard looks up the same scene id again through loadBoard.
		worldIndex = SceneBoardReset.getLevel();
		levelIndex = SceneBoardReset.getSubLevel();
		BoardConfiguration config = buildConfiguration();
		rows = config.shape.rows;
		cols = config.shape.cols;
		User user = (User) app.profiles.getActiveProfile();
		// With no active profile, coins and score keep their current values.
		if(user != null) {
			coins = user.getCoins();
			score = user.getScore();
		}
		Gdx.app.log("SceneBoardBattle", "readBoard/rows x cols:"+rows+" x "+cols);
		setupBoard(config);
	}

	/** Hides the rival message before the board is reset */
	@Override
	protected void onBoardReset() {
		// The message is hidden before the base reset, so a sticky message does not stay over the
		// new board.
		hideRivalMessage();
		super.onBoardReset();
	}
}
