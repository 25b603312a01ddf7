/*
 * Chapter map scene. create lays out one button per chapter in columns of five. It builds one
 * level-selection popup per chapter from shared template widgets and places a check mark, a lock
 * and a number beside each button. The check and lock visibility is read from the active profile
 * and refreshed on every show. A click on a chapter button opens that chapter's popup. A level
 * picked there goes through MapLevelChosenCallback into the profile and on to the board scene. The
 * remaining buttons push the main menu or tutorial, or pop this scene.
 */
package com.valretia.dragonscales.scenes;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.valretia.PUIG2.actors.widgets.IKIImage;
import com.valretia.PUIG2.actors.widgets.IKIImageButton;
import com.valretia.PUIG2.actors.widgets.IKILabel;
import com.valretia.PUIG2.actors.widgets.IKITextButton;
import com.valretia.PUIG2.actors.widgets.IKIWindow;
import com.valretia.PUIG2.a.SkinRegistry;
import com.valretia.PUIG2.c.GameScene;
import com.valretia.dragonscales.Chapter;
import com.valretia.dragonscales.User;
import com.valretia.dragonscales.scenes.extra.MapLevelGroups;
import com.valretia.dragonscales.scenes.extra.MapLevelSelection;
import com.valretia.dragonscales.scenes.extra.MapLevelSelectionConfig;
import com.valretia.dragonscales.scenes.extra.OverlayActor;
import com.valretia.dragonscales.scenes.extra.SceneScaling;
import com.valretia.osiki.app.IKIApplicationListener;
import com.valretia.osiki.extra.Callback;

public class SceneMap extends GameScene {
	public SceneMap(String name, IKIApplicationListener host) {
		super(name, host);
	}

	/**
	 * Index i in this array and in the two image arrays below refers to the same chapter as the
	 * button btnLevel numbered i + 1; the number passed is only the starting capacity.
	 */
	final Array<MapLevelSelection> levelSelections = new Array<MapLevelSelection>(Chapter.getChapterCount());

	final Array<IKIImage> clearedImages = new Array<IKIImage>(Chapter.getChapterCount());
	final Array<IKIImage> lockedImages = new Array<IKIImage>(Chapter.getChapterCount());

	/**
	 * One callback instance is shared by every chapter's level selection.
	 */
	final Callback levelChosenListener = new MapLevelChosenCallback(this);

	final MapLevelGroups levelGroups = new MapLevelGroups();

	private void setupLevelSelectionWindow() {
		// A single config is passed to every MapLevelSelection, so all chapters use the same
		// window, label and template buttons.
		final MapLevelSelectionConfig config = new MapLevelSelectionConfig();

		config.container = stages.get("default").stage.getRoot();
		config.window = (IKIWindow) getActor("windowLevelSelection");
		config.label = (IKILabel) getActor("lblRealmName");
		config.actionButton = (IKITextButton) getActor("btnCloseWindowLevelSelection");
		config.imageButton = (IKIImageButton) getActor("btnMiniBoss");
		config.levelButton = (IKITextButton) getActor("btnBoss");
		config.finalBossButton = (IKITextButton) getActor("btnFinalBoss");
		config.nonClearedSelectableButton = (IKITextButton) getActor("btnNonClearedSelectable");
		config.nonClearedNonSelectableButton = (IKITextButton) getActor("btnNonClearedNonSelectable");
		config.clearedButton = (IKITextButton) getActor("btnCleared");

		// The popup window and the template buttons start hidden.
		config.window.setVisible(false);
		config.imageButton.setVisible(false);
		config.levelButton.setVisible(false);
		config.finalBossButton.setVisible(false);
		config.nonClearedSelectableButton.setVisible(false);
		config.nonClearedNonSelectableButton.setVisible(false);
		config.clearedButton.setVisible(false);

		assert (SkinRegistry.getDefaultSkin() != null);
		// One overlay actor built from the skin's white region is set as the background of every
		// selection. The assert only runs when assertions are enabled.
		final OverlayActor background = new OverlayActor(SkinRegistry.getDefaultSkin().getRegion("white"));

		// The active profile is read once here and passed to every selection. Entries are added in
		// CHAPTERS order, which is what lets openLevelSelection use a button index directly.
		for (final Chapter chapter : Chapter.CHAPTERS) {
			final MapLevelSelection levelSelection = new MapLevelSelection((User)app.profiles.getActiveProfile(), chapter, config, levelChosenListener);
			levelSelections.add(levelSelection);
			levelSelection.setShown(false);
			levelSelection.setBackground(background);
		}

		for (int i = 0; i < Chapter.getChapterCount(); ++i) {
			final String name = String.format("btnLevel%d", i + 1);
			// Five rows per column, top row first: for i = 7, column 1 and row 2 give the position
			// scaleX(270 + 900) = scaleX(1170) and scaleY(870 - 340) = scaleY(530).
			final int column = i / 5, row = i % 5;
			final Actor btn = getActor(name);
			btn.setPosition(SceneScaling.scaleX(270 + column * 900), SceneScaling.scaleY(870 - row * 170));

			btn.addListener(new MapLevelButtonListener(this, i));
		}
	}

	/**
	 * The level must be a valid index below the chapter count, as passed by
	 * MapLevelButtonListener.
	 */
	void openLevelSelection(int level) {
		levelSelections.get(level).setShown(true);
	}

	final void goToMainMenu() {
		app.scenes.pushScene("SceneMainMenu");
	}

	private void updateClearedImages() {
		int i = 0;
		final User user = (User) app.profiles.getActiveProfile();

		// The counter follows list order, and create fills clearedImages from chapter 0 upward, so
		// each image is matched to its own chapter.
		for (final IKIImage btn : clearedImages)
			btn.setVisible(user.levelCleared(i++));
	}

	private void updateLockImages () {
		int i = 0;
		final User user = (User) app.profiles.getActiveProfile();

		// the lock stays visible while a level has no progress yet
		for (final IKIImage btn : lockedImages)
			btn.setVisible(user.getLevelProgress(i++) <= 0);
	}

	final void quitToPrevious() {
		app.scenes.popScene();
	}

	final void openTutorials() {
		app.scenes.pushScene("SceneBoardTutorial1_1");
	}

	@Override
	public void create() {
		app.music.playLooped("MainMenu");

		// This must run before the loop below, because the loop reads each button's X and Y after
		// this call has moved it.
		setupLevelSelectionWindow();

		for (int i = 0; i < Chapter.getChapterCount(); ++i) {
			final String clearedName = String.format("imgCheck%d", i + 1);
			final String lockName = String.format("imgLock%d", i + 1);

			final IKIImage clearedImage = (IKIImage) getActor(clearedName);
			final IKIImage lockImage = (IKIImage) getActor(lockName);

			clearedImages.add(clearedImage);
			lockedImages.add(lockImage);
			
			final String btnName = String.format("btnLevel%d", i + 1);
			final Actor btn = getActor(btnName);
			// The check and the lock share the same offset from the button, so they sit in the
			// same spot; the level number goes slightly left of the button at the same height.
			clearedImage.setPosition(btn.getX() + SceneScaling.scaleX(430), btn.getY() + SceneScaling.scaleY(90));
			lockImage.setPosition(btn.getX() + SceneScaling.scaleX(430), btn.getY() + SceneScaling.scaleY(90));
			
			final String levelNumberName = String.format("levelNumber%d", i + 1);
			final Actor levelNumber = getActor(levelNumberName);
			levelNumber.setPosition(btn.getX() - SceneScaling.scaleX(15), btn.getY() + SceneScaling.scaleY(90));
		}

		updateClearedImages();
		updateLockImages();

		((IKITextButton)getActor("btnMainMenu")).addListener(new MapMainMenuListener(this));

		((IKITextButton)getActor("btnTutorials")).addListener(new MapTutorialsListener(this));

		((IKITextButton)getActor("btnQuitGame")).addListener(new MapQuitListener(this));
	}

	@Override
	public void show () {
		super.show();
		// The marks are recomputed from the active profile each time the scene is shown, so
		// progress saved while another scene was on top shows up here.
		updateClearedImages();
		updateLockImages();

		app.music.playLooped("MainMenu");
	}
}
