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
import com.valretia.PUIG2.assets.AssetProvider;
import com.valretia.PUIG2.scene.BaseScene;
import com.valretia.dragonscales.scenes.extra.OverlayActor;
import com.valretia.osiki.app.IKIApplicationListener;

public class SceneOptions extends BaseScene {

	IKIWindow creditsWindow;
	float musicSliderMax, soundSliderMax;

    public SceneOptions(String sceneName, IKIApplicationListener sceneSource) {
		super(sceneName, sceneSource);
	}


	final void showMainMenu() {
		settingsSource.sceneFiles.goToScene("SceneMainMenu");
	}

	final void showCredits() {
		// Brought to the front and made modal so it draws above the options and takes input until
		// closed.
		creditsWindow.toFront();
		creditsWindow.setModal(true);
		creditsWindow.setVisible(true);
		creditsWindow.showBouncing();
	}

	final void hideCredits() {
		creditsWindow.setVisible(false);
	}
	
	@Override
	public void onAssetsLoaded() {
		// Buttons
		IKITextButton btnBack = (IKITextButton) findActor("btnBack");
		IKITextButton btnTest = (IKITextButton) findActor("btnTest");
		IKITextButton btnCredits = (IKITextButton) findActor("btnCredits");
		
		// Checkboxes
		IKICheckBox chkShowWindow = (IKICheckBox) findActor("chkWindow");
		IKICheckBox chkFullScreen = (IKICheckBox) findActor("chkFullScreen");

		// Sliders
		IKISliderHorizontal musicSlider = (IKISliderHorizontal) findActor("sliderMusic");
		IKISliderHorizontal soundSlider = (IKISliderHorizontal) findActor("sliderSound");
		
		// Find the windows
		creditsWindow = (IKIWindow) findActor("winCredits");
		assert(AssetProvider.getDefaultSkin() != null);
		OverlayActor overlay = new OverlayActor(AssetProvider.getDefaultSkin().getRegion("white"));
		creditsWindow.setBackgroundActor(overlay);
		// Hidden until the credits button is clicked.
		creditsWindow.setVisible(false);
		IKITextButton winCreditsClose = (IKITextButton) findActor("winCreditsClose");
		
		
		// Connect all the buttons and sliders and checkboxes here
		btnBack.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				showMainMenu();
			}
		});
		// These controls and labels stay in the layout but are never shown on this screen.
		chkShowWindow.setVisible(false);
		chkFullScreen.setVisible(false);
		findActor("IKILabel1").setVisible(false);
		findActor("IKILabel2").setVisible(false);
		findActor("IKILabel7").setVisible(false);
		// Music Slider
		musicSliderMax = musicSlider.getMaxValue();
		// The slider works in its own range while the settings keep a fraction of 1, so the stored
		// volume is scaled up; with a max of 100, a volume of 0.5 puts the slider at 50.
		musicSlider.setValue(settingsSource.getMusicVolume() * musicSliderMax);
		musicSlider.addListener(new ChangeListener() {
			@Override
			public void changed (ChangeEvent event, Actor actor) {
				// Scales back to a fraction using the max captured above; 50 on a slider of max
				// 100 stores 0.5.
				settingsSource.setMusicVolume(musicSlider.getValue() / musicSliderMax);
			}
		});
		// Sound Slider
		soundSliderMax = soundSlider.getMaxValue();
		soundSlider.setValue(settingsSource.getSoundVolume() * soundSliderMax);
		soundSlider.addListener(new ChangeListener() {
			@Override
			public void changed (ChangeEvent event, Actor actor) {
				settingsSource.setSoundVolume(soundSlider.getValue() / soundSliderMax);
			}
		});
		btnTest.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				settingsSource.playTest();
			}
		});
		btnCredits.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				showCredits();
			}
		});
		// The listener is a field, so every call passes the same instance.
		addListenerOnce(winCreditsClose, closeListener);
		boolean b = settingsSource.fullScreen;
	}


	final InputListener closeListener = new ClickListener() {
		public void clicked(InputEvent event, float x, float y) {
			hideCredits();
		}
	};
}
