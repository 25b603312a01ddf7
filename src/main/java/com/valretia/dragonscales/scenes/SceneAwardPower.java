/*
 * Shows a reward screen for one of five powers. Callers set the static selected power index and
 * the follow-up scene name before the scene is entered. Each enter runs create, which silences
 * audio, hides all actors, re-fetches the widgets and rebuilds the index-to-Power table, then
 * calls showPowerDetails. That method shows only the chosen power's image, text and cost, and
 * starts its blink, particle and window-grow animations. The Done button pushes the stored next
 * scene, if one was set.
 */
package com.valretia.dragonscales.scenes;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.ArrayMap;
import com.valretia.PUIG2.actors.widgets.IKIImage;
import com.valretia.PUIG2.actors.widgets.IKILabel;
import com.valretia.PUIG2.actors.widgets.IKIParticles;
import com.valretia.PUIG2.actors.widgets.IKITextButton;
import com.valretia.PUIG2.actors.widgets.IKIWindow;
import com.valretia.PUIG2.c.GameScene;
import com.valretia.dragonscales.scenes.extra.MessageBase;
import com.valretia.dragonscales.scenes.extra.SceneScaling;
import com.valretia.osiki.app.IKIApplicationListener;

public class SceneAwardPower extends GameScene
{
	public SceneAwardPower(String sceneName, IKIApplicationListener app)
	{
		super(sceneName, app);
	}

	public SceneAwardPower(String sceneName, IKIApplicationListener app, String loading)
	{
		super(sceneName, app, loading);
	}
	
	/**
	 * Starts at -1, which lies outside 0..4, so showPowerDetails returns early until
	 * setSelectedPower has been called with a valid index.
	 */
	private static int selectedPower = -1;
	
	/**
	 * An empty value makes proceedToNextScene do nothing, so Done has no effect until setNextScene
	 * has been called.
	 */
	private static String nextScene = "";

	/**
	 * Holds the fixed display data for one power: its image actor, its cost and its three message
	 * texts.
	 */
	class Power
	{
		final SceneAwardPower owner;
		final IKIImage image;
		final int cost;
		final String title;
		final String description;
		final String misc;
		
		public Power(SceneAwardPower o, IKIImage i, int c, String t, String d, String m)
		{
			owner = o;
			image = i;
			cost = c;
			title = t;
			description = d;
			misc = m;
		}
	}
	
	IKIWindow powerWindow;
	
	IKIImage rayImage;
	IKIImage chainImage;
	IKIImage prescienceImage;
	IKIImage berserkImage;
	IKIImage furyStormImage;
	
	IKITextButton doneButton;
	
	IKILabel gotPowerLabel;
	IKILabel powerTitleLabel;
	IKILabel powerDescLabel;
	IKILabel powerMiscLabel;
	
	IKILabel costLabel;
	IKILabel costCountLabel;
	IKIImage coinImage;
	
	IKIParticles powerParticles;
	
	/**
	 * Filled again on each create; its keys match the 0..4 range that showPowerDetails checks.
	 */
	private final ArrayMap<Integer, Power> powers = new ArrayMap<Integer, Power>();

	private void showPowerDetails()
	{
		// Rejects indices that have no entry, so the get below always finds a Power once create
		// has filled the table.
		if(selectedPower < 0 || selectedPower > 4)
		{
			return;
		}
	
		// All five images are hidden first, so only the selected one stays visible even if an
		// earlier entry showed a different power.
		chainImage.setVisible(false);
		rayImage.setVisible(false);
		prescienceImage.setVisible(false);
		berserkImage.setVisible(false);
		furyStormImage.setVisible(false);
		
		Power p =
				powers.get(selectedPower);
		p.image.setVisible(true);
		
		// Clearing first stops a blink left over from an earlier entry from running alongside the
		// new one.
		gotPowerLabel.clearActions();
		gotPowerLabel.setText(MessageBase.getMessage(501));
		gotPowerLabel.autosize();
		gotPowerLabel.setX((powerWindow.getWidth() - gotPowerLabel.getPrefWidth()) * 0.5f);
		
		// The label starts fully transparent and alternates four fade-ins with three fade-outs at
		// 0.3 s each, so it blinks for 2.1 s and ends fully visible.
		SequenceAction blinkAction =
				Actions.sequence(Actions.alpha(0.0f),
						Actions.show(),
						Actions.fadeIn(0.3f),
						Actions.fadeOut(0.3f),
						Actions.fadeIn(0.3f),
						Actions.fadeOut(0.3f),
						Actions.fadeIn(0.3f),
						Actions.fadeOut(0.3f),
						Actions.fadeIn(0.3f));
		gotPowerLabel.addAction(blinkAction);
		
		powerTitleLabel.setText(p.title);
		powerTitleLabel.autosize();
		powerTitleLabel.setX((powerWindow.getWidth() - powerTitleLabel.getPrefWidth()) * 0.5f);
		powerDescLabel.setText(p.description);
		powerDescLabel.setColor(Color.BLACK);
		powerDescLabel.setAlignment(Align.top | Align.left);
		powerDescLabel.setWidth(700);
		powerDescLabel.setWrap(true);
		powerMiscLabel.setText(p.misc);
		powerMiscLabel.setColor(Color.RED);
	
		costLabel.setText(MessageBase.getMessage(130));
		// For example, a cost of 700 is shown as "x 700".
		costCountLabel.setText(String.format("x %d", p.cost));
		costLabel.autosize();
		costCountLabel.autosize();
		costLabel.setColor(Color.BLACK);
		costCountLabel.setColor(Color.BLACK);
		
		// Places the coin just after the cost text with a 10-unit scaled gap; for example, a label
		// at x 100 with a preferred width of 80 and a gap of 10 puts the coin at 190.
		coinImage.setX(costLabel.getX() + costLabel.getPrefWidth() + SceneScaling.scaleX(10));
		// Lowers the coin by a tenth of its own height so it sits level with the text; for a
		// 40-high coin, that is 4 units below the label's y.
		coinImage.setY(costLabel.getY() - coinImage.getHeight() * 0.1f);
		
		// The count is positioned from the coin's final x, so it must come after the coin has been
		// placed.
		costCountLabel.setX(coinImage.getX() + coinImage.getWidth() + SceneScaling.scaleX(10));
		
		powerTitleLabel.setVisible(true);
		powerDescLabel.setVisible(true);
		powerMiscLabel.setVisible(true);
		costLabel.setVisible(true);
		costCountLabel.setVisible(true);
		coinImage.setVisible(true);
		
		powerParticles.setActive(true);
		powerParticles.setVisible(true);

		// The origin is set to the center so the scale animation grows the window around its
		// middle. The window jumps to half size, is shown, then eases to full size over 0.3 s.
		powerWindow.clearActions();
		powerWindow.setOrigin(Align.center);
		SequenceAction breathAction = Actions.sequence(
				Actions.scaleTo(0.5f, 0.5f),
				Actions.show(),
				Actions.scaleTo(1.0f, 1.0f, 0.3f, Interpolation.pow2));
		
        powerWindow.addAction(breathAction);

	}
	
	/**
	 * Must be called before the scene is entered, because create reads the value when it calls
	 * showPowerDetails.
	 */
	public static void setSelectedPower(int power)
	{
	      selectedPower = power;
	}
	
	public static void setNextScene(String nextScene)
	{
		SceneAwardPower.nextScene = nextScene;
	}
	
	final ClickListener doneListener = new ClickListener() {		
		@Override
		public void clicked(InputEvent event, float x, float y) {
			proceedToNextScene();
		}
	};
	
	final void proceedToNextScene()
	{
		if(!nextScene.equals(""))
		{
			app.scenes.pushScene(nextScene);
		}
	}
	
	@Override
	public void create()
	{
		// Stops all sounds and resets the music before the award sound plays, so it is heard on
		// its own.
		app.sounds.stopAll();

		app.music.reset();
		app.sounds.playSound("AwardPower");

		// Everything is hidden first; after that, only the actors this scene explicitly shows
		// appear.
		hideAllActors();

		doneButton = (IKITextButton) getActor("btnDone");
		doneButton.setVisible(true);
		this.addListenerOnce(doneButton, doneListener);

		getActor("imgBg").setVisible(true);

		powerWindow = (IKIWindow) getActor("winPower");
		
		rayImage = (IKIImage) getActor("imgRay");
		chainImage = (IKIImage) getActor("imgChain");
		prescienceImage = (IKIImage) getActor("imgPrescience");
		berserkImage = (IKIImage) getActor("imgBerserk");
		furyStormImage = (IKIImage) getActor("imgFuryStorm");
				
		doneButton = (IKITextButton) getActor("btnDone");
		gotPowerLabel = (IKILabel) getActor("lblGotPower");
		powerTitleLabel = (IKILabel) getActor("lblPowerTitle");
		powerDescLabel = (IKILabel) getActor("lblPowerDesc");
		powerMiscLabel = (IKILabel) getActor("lblPowerMisc");
		
		costLabel = (IKILabel) getActor("lblCost");
		costCountLabel = (IKILabel) getActor("lblCost2");
		coinImage = (IKIImage) getActor("imgCoin");
		
		powerParticles = (IKIParticles)getActor("particlesPower");
		
		// keys are the power indices accepted by setSelectedPower (0..4)
		powers.clear();
		powers.put(1,
				new Power(this,
						rayImage,
						700,
						MessageBase.getMessage(116),
						MessageBase.getMessage(121),
						MessageBase.getMessage(126)));
		powers.put(2,
				new Power(this,
						chainImage,
						500,
						MessageBase.getMessage(118),
						MessageBase.getMessage(123),
						MessageBase.getMessage(128)));
		powers.put(0,
				new Power(this,
						prescienceImage,
						200,
						MessageBase.getMessage(115),
						MessageBase.getMessage(120),
						MessageBase.getMessage(125)));
		powers.put(3,
				new Power(this,
						berserkImage,
						1500,
						MessageBase.getMessage(117),
						MessageBase.getMessage(122),
						MessageBase.getMessage(127)));
		powers.put(4,
				new Power(this,
						furyStormImage,
						2000,
						MessageBase.getMessage(119),
						MessageBase.getMessage(124),
						MessageBase.getMessage(129)));		
		
		showPowerDetails();
	}

	@Override
	public void enter()
	{
		super.enter();
		// create runs on every enter, so widgets, the power table and the animations are set up
		// fresh each time the scene is shown.
		create();
	}
	
	
}
