/*
 * Mode-select scene with three mode buttons: adventure, practice and battle. Each button has a
 * hover listener and a click listener. Hovering plays a sound, shows that mode's description and
 * turns on particles centred on the button. Leaving a button restores a default centred message,
 * and clicking pushes the scene for that mode. Main menu, tutorials and quit buttons also get
 * listeners. The active profile is marked as saved at this scene and written out when the scene is
 * created and when it is hidden.
 */
package com.valretia.dragonscales.scenes;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Align;
import com.valretia.PUIG2.actors.widgets.IKIImageButton;
import com.valretia.PUIG2.actors.widgets.IKILabel;
import com.valretia.PUIG2.actors.widgets.IKIParticles;
import com.valretia.PUIG2.actors.widgets.IKITextButton;
import com.valretia.PUIG2.c.GameScene;
import com.valretia.dragonscales.User;
import com.valretia.dragonscales.scenes.extra.MessageBase;
import com.valretia.dragonscales.scenes.extra.SceneScaling;
import com.valretia.osiki.app.IKIApplicationListener;

public class SceneModeSelect extends GameScene {
	public SceneModeSelect(String name, IKIApplicationListener host) {
		super(name, host);
	}

	/**
	 * Assigned in create; the hover listeners read these, so they stay null until create has run.
	 */
	IKIParticles adventureParticles, practiceParticles, battleParticles;

	/**
	 * The listeners are kept as fields so that the same instances are passed to addListenerOnce
	 * each time.
	 */
	final InputListener adventureClickListener = new AdventureClickListener(this);

	final InputListener adventureHoverListener = new AdventureHoverListener(this);

	final InputListener practiceClickListener = new PracticeClickListener(this);

	final InputListener practiceHoverListener = new PracticeHoverListener(this);

	final InputListener battleClickListener = new BattleClickListener(this);

	final InputListener battleHoverListener = new BattleHoverListener(this);

	IKILabel descriptionLabel;

	final void goToMainMenu () {
		app.scenes.pushScene("SceneMainMenu");
	}

	void showDescription (SceneModeSelect$Description description) {
		// Mode descriptions are shown left-aligned, while the default message in updateDescription
		// is centred.
		descriptionLabel.setAlignment(Align.left);
		descriptionLabel.setText (MessageBase.getMessage(description.code));
	}

	final void updateDescription () {
		descriptionLabel.setAlignment(Align.center);
		// Message 145 is the default text shown when no mode button is hovered; create also shows
		// it.
		descriptionLabel.setText (MessageBase.getMessage(145));
	}
	
	final void goToTutorial() {
		app.scenes.pushScene("SceneBoardTutorial1_1");
	}

	final void quitGame () {
		app.scenes.popScene();
	}

	final void goToPractice () {
		app.scenes.pushScene("SceneBoardPractice");
	}

	private void saveProgress () {
		// The assert only runs when assertions are enabled; otherwise a missing profile fails at
		// the setSavedWhere call.
		User user = (User) app.profiles.getActiveProfile();
		assert(user != null);
		user.setSavedWhere("SceneModeSelect");
		app.profiles.saveAll();
	}

	final void goToAdventure () {
		final User user = (User) app.profiles.getActiveProfile();

		// The profile stores zero-based values and the board scene takes one-based ones, so level
		// 0 and sub-level 2 become 1 and 3. With no profile, no level is set here.
		if (user != null) {
			SceneBoardReset.setLevel(user.getLevel() + 1);
			SceneBoardReset.setSubLevel(user.getSubLevel() + 1);
		}

		// The story scene is pushed instead of the board only when a profile exists and its story
		// has not been seen; with no profile the board is pushed directly.
		app.scenes.pushScene(user != null && !user.isStorySeen() ? "SceneStory" : "SceneBoardReset");
	}

	final void goToColosseum () {
		app.scenes.pushScene("SceneColosseum");
	}

	@Override
	public void create() {
		app.music.playLooped("MainMenu");

		adventureParticles = (IKIParticles)getActor("particlesCardSelect1");
		practiceParticles = (IKIParticles)getActor("particlesCardSelect2");
		battleParticles = (IKIParticles)getActor("particlesCardSelect3");

		// With touch disabled, scene2d hit tests skip the particles, so pointer events over them
		// reach the buttons beneath.
		adventureParticles.setTouchable(Touchable.disabled);
		practiceParticles.setTouchable(Touchable.disabled);
		battleParticles.setTouchable(Touchable.disabled);

		adventureParticles.setLoop(false);
		practiceParticles.setLoop(false);
		battleParticles.setLoop(false);

		adventureParticles.setVisible(false);
		practiceParticles.setVisible(false);
		battleParticles.setVisible(false);	
		
		final IKIImageButton adventureButton = (IKIImageButton)getActor("btnAdventure");
		final IKIImageButton practiceButton = (IKIImageButton)getActor("btnPractice");
		final IKIImageButton battleButton = (IKIImageButton)getActor("btnBattle");

		// Each emitter is centred on its button and shifted right by a scaled 10 units.
		adventureParticles.setPosition(adventureButton.getX() + SceneScaling.scaleX(10) + adventureButton.getWidth() * 0.5f, adventureButton.getY() + adventureButton.getHeight() * 0.5f);
		practiceParticles.setPosition(practiceButton.getX() + SceneScaling.scaleX(10) + practiceButton.getWidth() * 0.5f, practiceButton.getY() + practiceButton.getHeight() * 0.5f);
		battleParticles.setPosition(battleButton.getX() + SceneScaling.scaleX(10) + battleButton.getWidth() * 0.5f, battleButton.getY() + battleButton.getHeight() * 0.5f);

		// toFront moves an actor to the end of its parent's children, so it is drawn after the
		// particles. The labels are brought forward after the buttons so they end up above them.
		adventureButton.toFront();
		practiceButton.toFront();
		battleButton.toFront();

		getActor("lblAdventure").toFront();
		getActor("lblPractice").toFront();
		getActor("lblBattle").toFront();

		adventureButton.setVisible(true);

		// Hover and click are separate listeners on the same button: the hover one handles enter
		// and exit, the click one handles the press.
		addListenerOnce(adventureButton, adventureHoverListener);
		addListenerOnce(adventureButton, adventureClickListener);

		practiceButton.setVisible(true);

		addListenerOnce(practiceButton, practiceHoverListener);
		addListenerOnce(practiceButton, practiceClickListener);

		battleButton.setVisible(true);
		
		addListenerOnce(battleButton, battleHoverListener);
		addListenerOnce(battleButton, battleClickListener);

		descriptionLabel = (IKILabel)getActor("lblModeDescription");

		// This turns on markup in the font data the label's style uses, so colour tags inside the
		// messages are read as formatting rather than shown as text.
		descriptionLabel.getStyle().font.getData().markupEnabled = true;

		// A fixed scaled width with wrap on lets longer descriptions break onto several lines.
		descriptionLabel.setWidth (SceneScaling.scaleX(960));
		descriptionLabel.setWrap (true);
		// The default text is set before the label is made visible.
		updateDescription();
		descriptionLabel.setVisible(true);

		final IKITextButton mainMenuButton = (IKITextButton)getActor("btnMainMenu");
		mainMenuButton.setVisible(true);

		mainMenuButton.addListener(new ModeSelectMainMenuListener(this));

		final IKITextButton quitButton = (IKITextButton)getActor("btnQuit");
		quitButton.setVisible(true);

		quitButton.addListener(new ModeSelectQuitListener(this));

		final IKITextButton tutorialsButton = (IKITextButton)getActor("btnTutorials");
		tutorialsButton.setVisible(true);

		tutorialsButton.addListener(new ModeSelectTutorialsListener(this));

		Actor label = getActor("lblAdventure");
		// The labels lie over the buttons; disabling touch lets clicks on the label text fall
		// through to the button.
		label.setTouchable(Touchable.disabled);
		label.setVisible(true);

		label = getActor("lblPractice");
		label.setTouchable(Touchable.disabled);
		label.setVisible(true);

		label = getActor("lblBattle");
		label.setTouchable(Touchable.disabled);
		label.setVisible(true);

		getActor("imgBackground").setVisible(true);
		getActor("imgWindow").setVisible(true);

		// Marks this scene as the profile's saved place as soon as it is built.
		saveProgress();
	}

	@Override
	public void hide () {
		super.hide();

		// Saving again on hide keeps the profile's saved place at this scene whenever it is left.
		saveProgress();

		// Any particles switched on by hovering are hidden, so none are showing the next time the
		// scene appears.
		adventureParticles.setVisible(false);
		practiceParticles.setVisible(false);
		battleParticles.setVisible(false);

		app.music.playLooped("MainMenu");
	}
}
