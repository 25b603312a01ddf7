/*
 * Builds and animates the main menu scene. create() wires the click and hover listeners and starts
 * the intro animations through initMenu, and enter() refreshes the greeting each time the scene is
 * entered. Clicks push other scenes onto app.scenes (players, options, or the player's saved
 * scene), or clear the stack to quit. The two label fields are shared by initMenu, its animation
 * callbacks and refreshWelcome, which does nothing until initMenu has assigned welcomeLabel.
 */
package com.valretia.dragonscales.scenes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.valretia.PUIG2.actors.widgets.IKILabel;
import com.valretia.PUIG2.actors.widgets.IKIParticles;
import com.valretia.PUIG2.c.GameScene;
import com.valretia.dragonscales.User;
import com.valretia.dragonscales.scenes.extra.SceneScaling;
import com.valretia.osiki.app.IKIApplicationListener;

public class SceneMainMenu extends GameScene {

	/**
	 * Null until initMenu runs; refreshWelcome checks welcomeLabel for null so an early call does
	 * nothing.
	 */
	IKILabel welcomeLabel = null;
	IKILabel changePlayerLabel = null;

	public SceneMainMenu(String name, IKIApplicationListener listener) {
		super(name,listener);

	}

	/**
	 * Called once from create(). Actors are looked up by name and cast, so an actor of another
	 * type under one of these names throws ClassCastException at the cast.
	 */
	private void initMenu() {

		final Actor logo = getActor("IKIImage3");
		logo.setVisible(false);

		welcomeLabel = (IKILabel) findActor2("lblWelcome");
		welcomeLabel.setTouchable(Touchable.enabled);
		welcomeLabel.toFront();

		changePlayerLabel = (IKILabel) findActor2("lblChangePlayer");
		changePlayerLabel.setTouchable(Touchable.enabled);
		changePlayerLabel.toFront();
		
		// Both labels lead to the player scene, so either one can be tapped to pick or change a
		// player.
		welcomeLabel.addListener(new ClickListener() {
		    public void clicked(InputEvent event, float x, float y) {
		    	openPlayers();
		    }
		});	
		
		changePlayerLabel.addListener(new ClickListener() {
		    public void clicked(InputEvent event, float x, float y) {
		    	openPlayers();
		    }
		});			
		

		final Actor facebook = getActor("ibtnFacebook");
		final Actor twitter = getActor("ibtnTwitter");

		facebook.addListener(new ClickListener() {
		    public void clicked(InputEvent event, float x, float y) {
		    	Gdx.net.openURI("https://facebook.example/studio/");
		    }
		});

		twitter.addListener(new ClickListener() {
		    public void clicked(InputEvent event, float x, float y) {
		    	Gdx.net.openURI("https://twitter.example/studio");
		    }
		});

		final Actor startJourney = findActor2("btnStartJourney");
		// Set before the rest height is captured, so the hover bounce returns to the scaled
		// position rather than the layout position.
		startJourney.setY(SceneScaling.scaleY(369));

		// Captured once; each hover snaps the button back here before bouncing, so an interrupted
		// bounce cannot make it drift.
		final float startJourney_maxY = startJourney.getY();

		startJourney.addListener(new ClickListener() {

		    public void clicked(InputEvent event, float x, float y) {
		    	onStartJourney();
		    }

		    public void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
		        super.enter(event,x,y,pointer,fromActor);

		        // Bounce on hover, unless the button is still animating
		        if(startJourney.getActions().size <=0){
		        	startJourney.setY(startJourney_maxY);
		        	// The moves sum to zero (5 - 10 + 5 + 2 - 4 + 2), over 3 × 0.08 + 3 × 0.04 =
		        	// 0.36 s, so the button ends exactly at its rest height.
		        	startJourney.addAction(Actions.sequence(
		        			Actions.moveBy(0,5,0.08f),
		        			Actions.moveBy(0,-10,0.08f),
		        			Actions.moveBy(0,5,0.08f),
		        			Actions.moveBy(0,2,0.04f),
		        			Actions.moveBy(0,-4,0.04f),
		        			Actions.moveBy(0,2,0.04f)
		        			));

		        }

		    }

		    // Only forwards to ClickListener so its own hover and press tracking stays intact.
		    public void exit(InputEvent event, float x, float y, int pointer, Actor fromActor) {
		        super.exit(event,x,y,pointer,fromActor);
		    }
		});


		final Actor options = findActor2("btnOptions");
		options.setY(SceneScaling.scaleY(204));



		final float options_maxY = options.getY();
		options.addListener(new ClickListener() {
		    public void clicked(InputEvent event, float x, float y) {
		    	openOptions();
		    }

		    public void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
		        super.enter(event,x,y,pointer,fromActor);

		        // Any running action on the button, not only a bounce, skips the bounce here.
		        if(options.getActions().size <=0){
		        	options.setY(options_maxY);
		        	options.addAction(Actions.sequence(
		        			Actions.moveBy(0,5,0.08f),
		        			Actions.moveBy(0,-10,0.08f),
		        			Actions.moveBy(0,5,0.08f),
		        			Actions.moveBy(0,2,0.04f),
		        			Actions.moveBy(0,-4,0.04f),
		        			Actions.moveBy(0,2,0.04f)
		        			));


		        }

		    }

		});


		final Actor quit = findActor2("btnQuit");
		// Unlike the other two buttons, quit keeps its layout Y. It is hidden near the end of this
		// method, so it gets no hits until something shows it.
		final float quit_maxY = quit.getY();
		quit.addListener(new ClickListener() {
		    public void clicked(InputEvent event, float x, float y) {
		    	quitGame();
		    }

		    public void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
		        super.enter(event,x,y,pointer,fromActor);

		        if(quit.getActions().size <=0){

		        	quit.setY(quit_maxY);
		        	quit.addAction(Actions.sequence(
		        			Actions.moveBy(0,5,0.08f),
		        			Actions.moveBy(0,-10,0.08f),
		        			Actions.moveBy(0,5,0.08f),
		        			Actions.moveBy(0,2,0.04f),
		        			Actions.moveBy(0,-4,0.04f),
		        			Actions.moveBy(0,2,0.04f)
		        			));



		        }

		    }

		    public void exit(InputEvent event, float x, float y, int pointer, Actor fromActor) {
		        super.exit(event,x,y,pointer,fromActor);
		    }
		});
		// Runs after the labels are assigned, so the greeting text is set before the first
		// display.
		refreshWelcome();

		getActor("particles_button").setVisible(true);
		getActor("particles_water_down_1").setVisible(true);
		getActor("particles_water_down_2").setVisible(true);
		getActor("particles_main_waterfall").setVisible(true);
		getActor("particles_main_clouds").setVisible(true);


		// Shooting star: wait, jump to the start point, then fly across the screen once
		final IKIParticles particles_star = (IKIParticles)getActor("particles_star");
		particles_star.toBack();
		particles_star.setActive(false);
		particles_star.setVisible(false);
		// Sent back after the star, so this image ends up behind the star.
		getActor("IKIImage1").toBack();
		particles_star.clearActions();
		// Waits 2 s, jumps to the scaled start point (40, 990), activates, then flies to (1600,
		// 1350) over 3.7 s and hides 15 s later. There is no forever wrapper, so it plays once per
		// create().
		particles_star.addAction(Actions.sequence(
				Actions.delay(2),
				Actions.moveTo(SceneScaling.scaleX(40), SceneScaling.scaleY(990)),
				Actions.run(new Runnable() {
					public  void run () {

						particles_star.setActive(true);
						particles_star.setVisible(true);
					}
				}),
				Actions.moveTo(SceneScaling.scaleX(1600), SceneScaling.scaleY(1350),3.7f),
				Actions.delay(15),
				Actions.hide()
				));


		// Kept hidden until the logo animation below finishes.
		welcomeLabel.setVisible(false);
		changePlayerLabel.setVisible(false);

		Actor logo2 = (Actor)getActor("IKIImage2");
		logo2.clearActions();
        // A centred origin makes the scale shrink toward the middle instead of the bottom-left
        // corner.
        logo2.setOrigin(Align.center);
		// The logo starts at 5x and shrinks to 1x over 0.5 s. It then shows the greeting, plus the
		// change-player label only when a profile is active, the same rule as refreshWelcome.
		logo2.addAction(Actions.sequence(
				Actions.scaleTo(5f,5f),
				Actions.scaleTo(1f,1f,0.5f,Interpolation.linear),
				Actions.run(new Runnable() {

		            @Override
		            public void run() {
		            	welcomeLabel.setVisible(true);

		            	if(app.profiles.getActiveProfile()!=null){
		            		changePlayerLabel.setVisible(true);
		            	}else{
		            		changePlayerLabel.setVisible(false);
		            	}

		            }

		        })
				));

	final IKIParticles particles_logo_splash = (IKIParticles) getActor("particles_logo_splash");
	particles_logo_splash.setLoop(false);
	particles_logo_splash.setActive(false);
	// Starts 0.38 s in, while the logo is still shrinking. Looping is off, and the effect is
	// hidden after a further 7 s.
	particles_logo_splash.addAction(Actions.sequence(
			Actions.delay(0.38f),
			Actions.run(new Runnable() {
				public  void run () {

					particles_logo_splash.setActive(true);
					particles_logo_splash.setVisible(true);



				}
			}),
			Actions.delay(7f),

			Actions.run(new Runnable() {
				public  void run () {
					particles_logo_splash.setVisible(false);

				}
			})
			));

	// Drawn once, so every loop uses the same gap. One cycle lasts 4 s plus this value, for
	// example 4 + 10 = 14 s.
	float welcomeDelay = MathUtils.random(8f,15f);
	welcomeLabel.clearActions();
	// The label only hosts this timer. Clearing first removes any earlier actions on it before the
	// endless roar loop is added.
	welcomeLabel.addAction(Actions.forever(Actions.sequence(
		Actions.delay(4f)	,
		Actions.run(new Runnable() {
			public  void run () {
				// Picks either roar with equal odds.
				if(MathUtils.randomBoolean())
					app.sounds.playSound("dragonRoarBg1");
				else
					app.sounds.playSound("dragonRoarBg2");
				}
			}),
			Actions.delay(welcomeDelay)

		)));



		// Final layout pass after all animations are set up.
		getActor("particles_button").setY(SceneScaling.scaleY(399));
		quit.setVisible(false);
		welcomeLabel.setY(SceneScaling.scaleY(620));
		changePlayerLabel.setY(SceneScaling.scaleY(590));

	}

	final void openOptions() {
		app.scenes.pushScene("SceneOptions");
	}

	/**
	 * Called from initMenu and from every enter(), so the name and the change-player label follow
	 * whichever profile is active.
	 */
	private void refreshWelcome(){


		if(welcomeLabel!=null){
			welcomeLabel.setText(welcomeText());

	    	if(app.profiles.getActiveProfile()!=null){
	    		changePlayerLabel.setVisible(true);
	    	}else{
	    		changePlayerLabel.setVisible(false);
	    	}
		}
	}

	/**
	 * Returns "Welcome" with no active profile, or for example "Welcome, X" for a profile named X.
	 */
	private String welcomeText(){
		String text = "Welcome";


		if(app.profiles.getActiveProfile() !=null){

			text = text +", "+app.profiles.getActiveProfile().getName();

		}

		return text;

	}

	// Resumes the player's saved scene, or asks for a player first
	final void onStartJourney() {

		// The active profile must be a User, or the cast throws.
		User user = (User)app.profiles.getActiveProfile();

		if(user!=null){
			// Trimmed so a whitespace-only value counts as empty; a null saved value would throw
			// here.
			String savedWhere = user.getSavedWhere().trim();

			// A saved board is resumed through SceneBoardReset rather than by pushing SceneBoard
			// itself.
			if(savedWhere.equals("SceneBoard")){
				app.scenes.pushScene("SceneBoardReset");
			}else if(savedWhere.equals("")){
				// With no saved place, mode select is recorded as the saved place before the scene
				// is opened.
				user.setSavedWhere("SceneModeSelect");
				app.scenes.pushScene("SceneModeSelect");
			}else{
				// Any other value is pushed as a scene name as it stands.
				app.scenes.pushScene(savedWhere);
			}

		}else{
			openPlayers();
		}

	}

	final void openPlayers() {
		app.scenes.pushScene("ScenePlayers");
	}


	final void quitGame() {
		// Quitting clears the scene stack rather than pushing another scene.
		app.scenes.clearStack();
	}

	@Override
	public void create() {

		// Setup runs once here; enter() repeats the greeting refresh and the music on each entry.
		initMenu();
		app.music.playLooped("MainMenu");
	}

	@Override
	public void enter(){
		super.enter();
		refreshWelcome();
		app.music.playLooped("MainMenu");
	}

}
