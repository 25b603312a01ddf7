/*
 * Runs a timed coin-catching bonus round. Each enter calls create, which wires the layout's
 * widgets and calls startRound. startRound builds fresh particle pools, a coin pool and a coin
 * factory, plays the intro animations, and gives timeLabel an action that starts the factory after
 * 9 s and then counts down once a second. render advances the factory and tests taps on ovniImage
 * each frame. When the count reaches zero, showResults stops spawning, credits the caught coins to
 * the active profile and pops up the results window. Its close button saves profiles and, like the
 * next button, pushes the scene named by messageId.
 */
package com.valretia.dragonscales.scenes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.valretia.PUIG2.actors.widgets.IKIImage;
import com.valretia.PUIG2.actors.widgets.IKIImageButton;
import com.valretia.PUIG2.actors.widgets.IKILabel;
import com.valretia.PUIG2.actors.widgets.IKIParticles;
import com.valretia.PUIG2.actors.widgets.IKITextButton;
import com.valretia.PUIG2.actors.widgets.IKIWindow;
import com.valretia.PUIG2.c.GameScene;
import com.valretia.PUIG2.a.SkinRegistry;
import com.valretia.dragonscales.User;
import com.valretia.dragonscales.boards.e.ParticlePool;
import com.valretia.dragonscales.scenes.extra.MessageBase;
import com.valretia.dragonscales.scenes.extra.OverlayActor;
import com.valretia.dragonscales.scenes.extra.SceneScaling;
import com.valretia.osiki.a.CurveMoveAction;
import com.valretia.osiki.app.IKIApplicationListener;
import com.valretia.osiki.extra.Callback;

public class SceneCoinsChallenge extends GameScene
{
	protected IKIImage coinImage;
	protected IKIImage statsImage;
	
	protected Group coinsGroup;
	IKIWindow coinsWindow;
	IKILabel newCoinsLabel;
	IKILabel wonCoinsLabel;
	IKILabel oldCoinsLabel;
	IKILabel gameDescLabel;
	IKILabel gotBonusLabel;
	protected IKILabel bonusLabel;
	protected IKILabel timeLabel;
	OrthographicCamera camera;
	
	SceneCoinsChallenge$PoolCoin coinPool;
	SceneCoinsChallenge$CoinFactory coinFactory;
	
	protected ParticlePool clickParticles = null;
	protected ParticlePool trailParticles = null;
	
	/**
	 * Static, so it is shared by every instance and must be set through setMessageId before
	 * sendMessage runs.
	 */
	private static String messageId = "";
	/**
	 * Round length in seconds, counted from when the factory starts, not from scene entry.
	 */
	protected final int timeLimit = 30;
	protected int secondsLeft = 0;

	public static void setMessageId(String id)
	{
		messageId = id;
	}

	protected IKIImageButton nextButton;
	
	public SceneCoinsChallenge(String englishName, IKIApplicationListener base)
	{
		super(englishName, base);
	}

	protected IKIImage ready3;
	protected IKIImage ready2;
	protected IKIImage ready1;
	protected IKIImage readyGo;

	/**
	 * The next button pushes the message scene without saving profiles; only closeWindow saves.
	 */
	final InputListener nextListener = new ClickListener()
	{
		@Override
		public void clicked(InputEvent e, float x, float y)
		{
			sendMessage();
		}
	};

	final InputListener closeListener = new ClickListener()
	{
		@Override
		public void clicked(InputEvent e, float x, float y)
		{
			closeWindow();
		}
	};
	
	@Override
	public void create()
	{
		// Runs on every enter, so each visit restarts the music and rebuilds the round from the
		// layout's actors.
		app.sounds.stopAll();
		app.music.playLooped("BonusBg");
		
		camera = (OrthographicCamera)getDefaultStage().getCamera();
		hideAllActors();
		
		IKIParticles bgParticles;

		nextButton = (IKIImageButton)findActor2("btnNext");
		nextButton.setVisible(true);
		addListenerOnce(nextButton, nextListener);

		coinImage = (IKIImage)getActor("imgCoin");
		
		counterLabel = (IKILabel)getActor("lblCounter");
		counterLabel.setText(String.format("x %03d", 0));
		counterLabel.setVisible(true);
		counterLabel.setTouchable(Touchable.disabled);
		
		IKITextButton closeButton = (IKITextButton)findActor2("btnCloseYourCoins");
		addListenerOnce(closeButton, closeListener);

		bgParticles = (IKIParticles)getActor("particlesBg");

		bgParticles.toBack();
		bgParticles.setPosition(0,0);
		bgParticles.setActive(true);
		bgParticles.setVisible(true);

		getActor("imgBg").toBack();
		getActor("imgBg").setVisible(true);
		
		getActor("lblCounterDesc").setVisible(true);

		timeLabel = (IKILabel)getActor("lblTime");
		timeLabel.setAlignment(Align.right);
		timeLabel.setVisible(true);
		timeLabel.setTouchable(Touchable.disabled);

		assert SkinRegistry.getDefaultSkin() != null;
		overlay = new OverlayActor(SkinRegistry.getDefaultSkin().getRegion("white"));
		coinsWindow = (IKIWindow)getActor("winYourCoins");
		coinsWindow.setBackgroundActor(overlay);
		
		oldCoinsLabel = (IKILabel)getActor("lblOldCoins");
		wonCoinsLabel = (IKILabel)getActor("lblWonCoins");
		newCoinsLabel = (IKILabel)getActor("lblNewCoins");
		gameDescLabel = (IKILabel)getActor("lblGameDesc");
		gotBonusLabel = (IKILabel)getActor("lblGotBonusCoins");
		// Each coin clones bonusLabel for its "+1", and it is the same actor as gotBonusLabel,
		// which also shows the ovni bonus.
		bonusLabel = gotBonusLabel;
		
		ready1 = (IKIImage)getActor("imgReady1");
		ready2 = (IKIImage)getActor("imgReady2");
		ready3 = (IKIImage)getActor("imgReady3");
		readyGo = (IKIImage)getActor("imgReadyGo");
		statsImage = (IKIImage)getActor("imgStats");
		
		ovniParticles = (IKIParticles)getActor("particlesCoinOvni");
		ovniParticles.setTouchable(Touchable.disabled);
		ovniParticles.setLoop(false);
		
		ovniImage = (IKIImage)getActor("imgOvni");
		
		startRound();
	}
	
	final void updateCounter()
	{
		// Three-digit zero padding: 7 shows as "x 007"; counts of 1000 or more just widen the
		// text.
		counterLabel.setText(String.format("x %03d", coinsCollected));
	}

	/**
	 * The pool sets this on each coin, and the coin's update calls it when a touch hits. collect
	 * starts the coin's effects before hide, and the counter updates at once.
	 */
	final Callback coinCollector = new Callback()
	{
		@Override
		public void run(Object p)
		{
			final SceneCoinsChallenge$Coin c = (SceneCoinsChallenge$Coin)p;
			c.collect();

			app.sounds.playSound("coinsGot");
			c.hide();

			coinsCollected++;
			updateCounter();
		}
	};

	int coinsCollected = 0;
	/**
	 * getCallback hands this to the pool for every obtained coin.
	 */
	Callback callback = coinCollector;

	final Callback getCallback()
	{
		return callback;
	}


	/**
	 * Seconds from round start until coins begin. The stats text and the Go image both finish at
	 * 8.2 s, before this.
	 */
	final float bonusDelay = 9.0f;

	private void startRound()
	{
		coinsWindow.setVisible(false);
		// Reuses the layout's coinsGroup or creates one on the root group; clear removes coin
		// clones left from an earlier round.
		coinsGroup = (Group)findActor2("coinsGroup");

		if (coinsGroup == null)
		{
			coinsGroup = new Group();
			coinsGroup.setName("coinsGroup");
			final Group rg = getRootGroup();
			rg.addActor(coinsGroup);
		}

		coinsGroup.clear();
		coinsGroup.setVisible(true);
		
		coinsCollected = 0;

		nextButton.setTouchable(Touchable.enabled);
		
		animateStats();
		animateReadyImages();
		resetOvni();
		
		// Each call drops one second, and the clamp keeps the label from going negative. At zero
		// it clears timeLabel's actions, which ends the forever loop, so showResults runs once
		// instead of every later second.
		final Runnable tick = new Runnable()
		{
			@Override
			public void run()
			{
				secondsLeft--;
				
				if (secondsLeft < 0)
				{
					secondsLeft = 0;
				}
				
				timeLabel.setText(String.format("%d", secondsLeft));
				
				if (secondsLeft <= 0)
				{
					timeLabel.clearActions();
					showResults();
				}
			}
		};
		
		// Timeline: the factory starts at 9 s, the first tick at 10 s shows 29, and the 30th tick
		// at 39 s reaches 0.
		secondsLeft = timeLimit;
		timeLabel.setText(String.format("%d", secondsLeft));
		
		timeLabel.clearActions();
		
		timeLabel.addAction(Actions.sequence(
			Actions.delay(bonusDelay),
			Actions.run(new Runnable()
			{
				@Override
				public void run()
				{
					coinFactory.start();
				}
			}),
			Actions.forever(Actions.sequence(
				Actions.delay(1.0f),
				Actions.run(tick)
				)
			)
		));
		
		statsImage.toFront();
		timeLabel.toFront();
		statsImage.setVisible(true);
		
		counterLabel.toFront();
		counterLabel.setText(String.format("x %03d", 0));
		counterLabel.setAlignment(Align.right);
		((IKILabel)getActor("lblCounterDesc")).toFront();
		
		nextButton.toFront();
		
		// Puts the coin icon scaleX(78) left of the counter, with its y set 0.3 of the icon's
		// width below the counter's y.
		coinImage.setPosition(counterLabel.getX() - SceneScaling.scaleX(78f), counterLabel.getY() - (coinImage.getWidth() * 0.3f));
		coinImage.toFront();
		coinImage.setVisible(true);
		
		final IKIParticles click = (IKIParticles)getActor("particlesCoinClicked");
		final IKIParticles trail = (IKIParticles)getActor("particlesCoinTrail");
		final Group g = getRootGroup();
		
		// Pools from an earlier round are disposed before being replaced.
		if (clickParticles != null)
		{
			clickParticles.disposeAll();
		}
		
		if (trailParticles != null)
		{
			trailParticles.disposeAll();
		}
		
		clickParticles = new ParticlePool(click, g);
		trailParticles = new ParticlePool(trail, g);
		
		// A fresh pool and factory each round: at least 2 coins, at most 5, 700 ms between timed
		// spawns. The factory stays inactive until the delayed action on timeLabel starts it.
		coinPool = new SceneCoinsChallenge$PoolCoin(this);
		coinFactory = new SceneCoinsChallenge$CoinFactory(this, 2, 5, 700);
	}
	
	final void closeWindow()
	{
		app.profiles.saveAll();
		sendMessage();
	}
	
	private void animateStats()
	{
		// Centred on x = 960 by preferred width; blinks three times in 0.2 s steps, holds 6 s,
		// then fades out over 1 s.
		gameDescLabel.setX(960f - (gameDescLabel.getPrefWidth() * 0.5f));
		gameDescLabel.clearActions();
		gameDescLabel.toFront();
		gameDescLabel.setVisible(false);
		gameDescLabel.getColor().a = 1f;
		gameDescLabel.addAction(Actions.sequence(
			Actions.show(),
			Actions.fadeOut(0.2f),
			Actions.fadeIn(0.2f),
			Actions.fadeOut(0.2f),
			Actions.fadeIn(0.2f),
			Actions.fadeOut(0.2f),
			Actions.fadeIn(0.2f),
			Actions.delay(6.0f),
			Actions.fadeOut(1.0f),
			Actions.hide()
		));
	}
	
	private void animateReadyImages()
	{
		ready2.clearActions();
		ready1.clearActions();
		ready3.clearActions();
		readyGo.clearActions();
		
		ready3.getColor().a = 1.0f;
		ready3.setVisible(false);
		ready3.setX(960f - (ready3.getWidth() * 0.5f));
		ready2.getColor().a = 1.0f;
		ready2.setVisible(false);
		ready2.setX(960f - (ready2.getWidth() * 0.5f));
		ready1.getColor().a = 1.0f;
		ready1.setVisible(false);
		ready1.setX(960f - (ready1.getWidth() * 0.5f));
		readyGo.getColor().a = 1.0f;
		readyGo.setVisible(false);
		readyGo.setX(960f - (readyGo.getWidth() * 0.5f));
		
		// Countdown images start 1.5 s apart, at 1.3, about 2.8, 4.3 and 5.8 s. Each fades in 0.3
		// s, holds 0.9 s and fades out 0.3 s, so one ends just as the next begins.
		ready3.addAction(Actions.sequence(
			Actions.delay(1.3f),
			Actions.alpha(0),
			Actions.show(),
			Actions.fadeIn(0.3f),
			Actions.delay(0.9f),
			Actions.fadeOut(0.3f),
			Actions.hide()
		));
		
		ready2.addAction(Actions.sequence(
			Actions.delay(2.7999997f),
			Actions.alpha(0),
			Actions.show(),
			Actions.fadeIn(0.3f),
			Actions.delay(0.9f),
			Actions.fadeOut(0.3f),
			Actions.hide()
		));
		
		ready1.addAction(Actions.sequence(
			Actions.delay(1.3f + 1.5f + 1.5f),
			Actions.alpha(0),
			Actions.show(),
			Actions.fadeIn(0.3f),
			Actions.delay(0.9f),
			Actions.fadeOut(0.3f),
			Actions.hide()
		));
		
		// Go blinks in three times before its 0.9 s hold, ending at 8.2 s.
		readyGo.addAction(Actions.sequence(
			Actions.delay(1.3f + 1.5f + 1.5f + 1.5f),
			Actions.alpha(0),
			Actions.show(),
			Actions.fadeIn(0.3f),
			Actions.fadeOut(0.3f),
			Actions.fadeIn(0.3f),
			Actions.fadeOut(0.3f),
			Actions.fadeIn(0.3f),
			Actions.delay(0.9f),
			Actions.hide()
		));
	}
	
	private void resetOvni()
	{
		ovniParticles.setActive(false);
		ovniParticles.setVisible(false);
		
		gotBonusLabel.clearActions();
		gotBonusLabel.setVisible(false);
		gotBonusLabel.setText("");
		
		ovniImage.clearActions();
		ovniImage.setVisible(false);
		// Starts hidden just past the left edge at a random height. After 15 to 25 s it shows,
		// plays a sound, runs CurveMoveAction over path for 2.5 s, then hides. path holds four
		// pairs written x then y, each with random parts.
		final float y = MathUtils.random(SceneScaling.scaleY(120f), SceneScaling.scaleY(800f));
		ovniImage.setPosition(-ovniImage.getWidth(), y);
		
		final float delay = MathUtils.random(15f, 25f);
		final float duration = 2.5f;
		final float[] path = new float[] {
			0f, MathUtils.random(1200f),
			1920f, MathUtils.random(600f),
			960f, 0f,
			MathUtils.random(960f), 1200f
		};
		
		ovniImage.addAction(Actions.sequence(
			Actions.delay(delay),
			Actions.show(),
			Actions.run(new Runnable()
			{
				@Override
				public void run()
				{
					app.sounds.playSound("greenieGreedyLaughter");
				}
				
			}),
			CurveMoveAction.create(path, duration, Interpolation.linear),
			Actions.hide()
		));
	}
	
	IKIImage ovniImage;
	protected IKIParticles ovniParticles;
	protected IKILabel counterLabel;
	Actor overlay;
	final void sendMessage()
	{
		// Checked only with assertions on: messageId must be set before the round can be left.
		assert !messageId.equals("");
		app.scenes.pushScene(messageId);
	}
	
	final void showResults()
	{
		// Stopping only ends spawning. Coins in flight and ovniImage can still be caught, and that
		// raises coinsCollected before the 3 s delay reads it.
		coinFactory.stop();
		app.music.reset();
		nextButton.setTouchable(Touchable.disabled);
		coinsWindow.clearActions();
		coinsWindow.setVisible(false);
		coinsWindow.toFront();
		// Centred on (960, 600) with its origin at the centre, so the later scale grows from the
		// middle.
		coinsWindow.setPosition(960f - (coinsWindow.getWidth() * 0.5f), 600f - (coinsWindow.getHeight() * 0.5f));
		coinsWindow.setOrigin(Align.center);

		coinsWindow.setModal(true);
		
		// After 3 s the hidden window shrinks to 0.3 at once. The run step fills the labels and
		// credits the coins, then the window shows and grows to full size over 0.2 s. Profiles are
		// saved later, in closeWindow.
		coinsWindow.addAction(Actions.sequence(
				Actions.delay(3.0f),
				Actions.scaleTo(0.3f, 0.3f),
				Actions.run(new Runnable()
				{

					@Override
					public void run()
					{
						final User user = (User)app.profiles.getActiveProfile();
						
						// oldCoins is read before addCoins so the three labels agree: 120 held
						// plus 15 caught shows 120, 15 and 135.
						final int oldCoins = user.getCoins();
						final int earnedCoins = coinsCollected;
						final int newCoins = oldCoins + earnedCoins;
						
						user.addCoins(earnedCoins);
						
						oldCoinsLabel.setWidth(300);
						wonCoinsLabel.setWidth(300);
						newCoinsLabel.setWidth(300);
						oldCoinsLabel.setAlignment(Align.right);
						wonCoinsLabel.setAlignment(Align.right);
						newCoinsLabel.setAlignment(Align.right);
						
						oldCoinsLabel.setText(String.format("%d", oldCoins));
						wonCoinsLabel.setText(String.format("%d", earnedCoins));
						newCoinsLabel.setText(String.format("%d", newCoins));
						
						app.sounds.playSound("BonusWin");
					}
				}),
				Actions.show(),
				Actions.scaleTo(1.0f, 1.0f, 0.2f)
		));
	}
	
	Rectangle ovniBounds = new Rectangle();
	Vector3 touchPoint = new Vector3();
	
	/**
	 * Tests the touch position against the ovniImage box each frame while a touch goes on or has
	 * just begun. unproject turns screen coordinates (y down) into stage coordinates.
	 */
	private void checkOvniTouch()
	{
		touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0f);
		camera.unproject(touchPoint);

		ovniBounds.x = ovniImage.getX();
		ovniBounds.y = ovniImage.getY();
		ovniBounds.width = ovniImage.getWidth();
		ovniBounds.height = ovniImage.getHeight();

		if ((Gdx.input.isTouched() || Gdx.input.justTouched()) && ovniBounds.contains(touchPoint.x, touchPoint.y))
		{
			collectOvniBonus();
		}
	}
	
	/**
	 * Runs at most once per round: hiding ovniImage stops render from testing it, and clearing its
	 * actions cancels the rest of its flight.
	 */
	private void collectOvniBonus()
	{
		app.sounds.playSound("coinsGotBonus");
		
		coinsCollected += 10;
		ovniImage.clearActions();
		ovniImage.setVisible(false);

		// The burst appears where ovniImage was caught, since its position is not reset.
		ovniParticles.setPosition(ovniImage.getX(), ovniImage.getY());
		ovniParticles.setActive(true);
		ovniParticles.setVisible(true);
		
		gotBonusLabel.setColor(Color.GOLD);
		gotBonusLabel.setText(String.format("%s +%d", MessageBase.getMessage(138), 10));
		gotBonusLabel.autosize();
		
		// keep the label inside the right screen edge
		final float labelX = (ovniImage.getX() + gotBonusLabel.getPrefWidth() <= 1920) ?
				ovniImage.getX() :
				(1920 - gotBonusLabel.getPrefWidth() - SceneScaling.scaleX(10f));
		
		// Example: caught at x 1700 with a 300-wide label, 2000 exceeds 1920, so x becomes 1920 −
		// 300 − scaleX(10).
		gotBonusLabel.setPosition(labelX, ovniImage.getY());
		
		gotBonusLabel.getColor().a = 1f;

		// Starts transparent and blinks in four times at 0.1 s steps while rising scaleY(30) over
		// 1 s, then fades out over 0.5 s and hides.
		gotBonusLabel.addAction(Actions.sequence(
				Actions.alpha(0),
				Actions.show(),
				Actions.parallel(
					Actions.sequence(
						Actions.fadeIn(0.1f),
						Actions.fadeOut(0.1f),
						Actions.fadeIn(0.1f),
						Actions.fadeOut(0.1f),
						Actions.fadeIn(0.1f),
						Actions.fadeOut(0.1f),
						Actions.fadeIn(0.1f)
					),
					Actions.moveBy(0, SceneScaling.scaleY(30f), 1.0f)
				),
				Actions.fadeOut(0.5f),
				Actions.hide()
		));
		
		updateCounter();
	}

	@Override
	public void dispose()
	{
		// The null checks cover a dispose that comes before any round has built pools.
		if (clickParticles != null)
		{
			clickParticles.disposeAll();
		}

		if (trailParticles != null)
		{
			trailParticles.disposeAll();
		}

		super.dispose();
	}
	
	@Override
	public void enter()
	{
		super.enter();
		create();
	}
	
	@Override
	public void render(float delta)
	{
		// The factory updates even after stop so coins in flight finish; the ovniImage tap test
		// runs only while it is shown.
		super.render(delta);
		
		coinFactory.update();
		
		if (ovniImage.isVisible())
		{
			checkOvniTouch();
		}
	}
}
