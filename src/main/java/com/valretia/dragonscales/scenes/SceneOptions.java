/*
 * Sets up the options scene: on create it looks up its widgets by name, hides the window-mode and
 * full-screen checkboxes and three labels, and links the music and sound sliders to the app's
 * volumes. It also wires buttons that return to the main menu, reset sounds and open a credits
 * window. The credits window starts hidden, is shown modal with a bounce, and is hidden again by
 * its close button; creditsWindow is only assigned in create, so showCredits and hideCredits need
 * create to have run first.
 */
package com.valretia.dragonscales.scenes;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.valretia.PUIG2.actors.widgets.IKICheckBox;
import com.valretia.PUIG2.actors.widgets.IKISliderHorizontal;
import com.valretia.PUIG2.actors.widgets.IKITextButton;
import com.valretia.PUIG2.actors.widgets.IKIWindow;
import com.valretia.PUIG2.a.SkinRegistry;
import com.valretia.PUIG2.c.GameScene;
import com.valretia.dragonscales.scenes.extra.OverlayActor;
import com.valretia.osiki.app.IKIApplicationListener;

public class SceneOptions extends GameScene {

	IKIWindow creditsWindow;
	/**
	 * Each slider's maximum is cached so volume, a fraction, maps to slider units and back; with a
	 * maximum of 100, volume 0.4 puts the slider at 40, and moving it to 75 stores 0.75.
	 */
	float musicSliderMax, soundSliderMax;

    public SceneOptions(String sceneName, IKIApplicationListener sceneSource) {
		super(sceneName, sceneSource);
	}


	final void showMainMenu() {
		app.scenes.pushScene("SceneMainMenu");
	}

	final void showCredits() {
		// Raised to the front and made modal before showing, so it draws over the options widgets.
		creditsWindow.toFront();
		creditsWindow.setModal(true);
		creditsWindow.setVisible(true);
		creditsWindow.showBouncing();
	}

	final void hideCredits() {
		creditsWindow.setVisible(false);
	}
	
	@Override
	public void create() {
		// Buttons
		IKITextButton btnBack = (IKITextButton) getActor("btnBack");
		IKITextButton btnTest = (IKITextButton) getActor("btnTest");
		IKITextButton btnCredits = (IKITextButton) getActor("btnCredits");
		
		// Checkboxes
		IKICheckBox chkShowWindow = (IKICheckBox) getActor("chkWindow");
		IKICheckBox chkFullScreen = (IKICheckBox) getActor("chkFullScreen");

		// Sliders
		IKISliderHorizontal musicSlider = (IKISliderHorizontal) getActor("sliderMusic");
		IKISliderHorizontal soundSlider = (IKISliderHorizontal) getActor("sliderSound");
		
		// Find the windows
		creditsWindow = (IKIWindow) getActor("winCredits");
		// The assert only runs when assertions are enabled; the "white" region from the default
		// skin backs the overlay shown behind the credits window.
		assert(SkinRegistry.getDefaultSkin() != null);
		OverlayActor overlay = new OverlayActor(SkinRegistry.getDefaultSkin().getRegion("white"));
		creditsWindow.setBackgroundActor(overlay);
		// Stays hidden until btnCredits is clicked.
		creditsWindow.setVisible(false);
		IKITextButton winCreditsClose = (IKITextButton) getActor("winCreditsClose");
		
		
		// Connect all the buttons and sliders and checkboxes here
		btnBack.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				showMainMenu();
			}
		});
		chkShowWindow.setVisible(false);
		chkFullScreen.setVisible(false);
		getActor("IKILabel1").setVisible(false);
		getActor("IKILabel2").setVisible(false);
		getActor("IKILabel7").setVisible(false);
		// Music Slider
		musicSliderMax = musicSlider.getMaxValue();
		// The stored volume is applied before the listener is added, so this initial setValue does
		// not write the value back to the app.
		musicSlider.setValue(app.getMusicVolume() * musicSliderMax);
		musicSlider.addListener(new ChangeListener() {
			@Override
			public void changed (ChangeEvent event, Actor actor) {
				app.setMusicVolume(musicSlider.getValue() / musicSliderMax);
			}
		});
		// Sound Slider
		soundSliderMax = soundSlider.getMaxValue();
		soundSlider.setValue(app.getSoundVolume() * soundSliderMax);
		soundSlider.addListener(new ChangeListener() {
			@Override
			public void changed (ChangeEvent event, Actor actor) {
				app.setSoundVolume(soundSlider.getValue() / soundSliderMax);
			}
		});
		btnTest.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				app.resetSounds();
			}
		});
		btnCredits.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				showCredits();
			}
		});
		// closeListener is a field set during construction, so it is already non-null when create
		// runs.
		addListenerOnce(winCreditsClose, closeListener);
	}


	final InputListener closeListener = new ClickListener() {
		public void clicked(InputEvent event, float x, float y) {
			hideCredits();
		}
	};
}
