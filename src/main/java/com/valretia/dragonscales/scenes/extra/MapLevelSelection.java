/*
 * Builds a modal window of level buttons for one chapter, laid out in a grid, and reports the
 * picked level through a callback. The constructor clones template widgets from the config, giving
 * each scene one button, or three stacked buttons for board levels, and stores them in arrays
 * indexed by zero-based scene position. Each time setShown(true) runs, the user's progress for the
 * chapter decides which buttons are visible or touchable before the window bounces in. A click on
 * any level stores the chapter and level in a shared static pair, hides the window and runs the
 * listener.
 */
package com.valretia.dragonscales.scenes.extra;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.valretia.PUIG2.actors.widgets.IKIImageButton;
import com.valretia.PUIG2.actors.widgets.IKILabel;
import com.valretia.PUIG2.actors.widgets.IKITextButton;
import com.valretia.PUIG2.actors.widgets.IKIWindow;
import com.valretia.dragonscales.BattleScene;
import com.valretia.dragonscales.ChapterFinale;
import com.valretia.dragonscales.BoardLevel;
import com.valretia.dragonscales.Chapter;
import com.valretia.dragonscales.SceneInfo;
import com.valretia.dragonscales.User;
import com.valretia.osiki.extra.Callback;
import com.valretia.osiki.extra.Pair;

public class MapLevelSelection {
    /**
     * Shared by all instances: it holds the chapter ordinal and zero-based level of the last pick,
     * and this same object is mutated and passed to every listener call.
     */
    static private Pair<Integer,Integer> selectedLevel = new Pair<>(0,0);
    final MapLevelSelectionConfig config;
    final IKIWindow window;
    final IKITextButton closeButton;
    final Callback selectionListener;
    final User user;
    final Chapter realm;
    final IKILabel realmNameLabel;
    /**
     * Grid layout: with these values the columns sit at x 180, 330, 480 and 630 (maxX), and each
     * new row is 130 lower than the one before, starting at y 570.
     */
    final float startX = 180.0f;
    final float startY = 570.0f;
    float currentX = startX;
    float currentY = startY;
    final float stepX = 150.0f;
    final float stepY = 130.0f;
    final int columns = 4;
    final float maxX = startX + (columns - 1) * stepX;
    /**
     * Each array has one slot per scene, indexed by zero-based scene position; slots for scene
     * types that don't use that array stay null.
     */
    final Array<IKIImageButton> imageButtons;
    final Array<IKITextButton> levelButtons;
    final Array<IKITextButton> bonusButtons;
    final Array<IKITextButton> currentButtons;
    final Array<IKITextButton> availableButtons;
    final Array<IKITextButton> clearedButtons;

    /**
     * Moves the cursor one column right and wraps to the next row once x passes maxX; e.g. from
     * 630 the next x would be 780, so x resets to 180 and y drops from 570 to 440.
     */
    private void advancePosition() {
        currentX += stepX;
        if (currentX > maxX) {
            currentX = startX;
            currentY -= stepY;
        }
    }

    /**
     * Takes a one-based level; the listener receives the static pair, so it sees the values
     * written here.
     */
    private void selectLevel(int level) {
        int realmIndex = realm.ordinal();
        MapLevelSelection.selectedLevel.setFirst(realmIndex);
        MapLevelSelection.selectedLevel.setSecond(level - 1);

        setShown(false);
        selectionListener.run(MapLevelSelection.selectedLevel);
    }

    /**
     * Plain numbered button for finale scenes other than the last chapter end; its touchability is
     * set later by updateButtonStates.
     */
    private void addLevelButton(Chapter realm, SceneInfo scene, int level) {
        IKITextButton button = (IKITextButton) config.levelButton.cloneWidget(window);
        button.setPosition(currentX, currentY);
        button.setText(String.valueOf(level));
        levelButtons.set(level - 1, button);
        advancePosition();
        button.addListener(new ClickListener() {
            @Override
            public void  clicked (InputEvent event,  float x,  float y) {
                selectLevel(level);
            }
        });
    }

    /**
     * Progress p marks index p-1 as current; e.g. progress 3 makes index 2 current, and
     * isLevelCleared then holds for indexes 0 and 1.
     */
    private boolean isCurrentLevel(int index) {
        return user.getLevelProgress(realm.ordinal()) - 1 == index;
    }

    private boolean isLevelCleared(int index) {
        return user.getLevelProgress(realm.ordinal()) - 1 > index;
    }

    /**
     * Board levels get three buttons in the same cell: a clickable current one, a non-touchable
     * one and a clickable cleared one; updateButtonStates leaves exactly one of them visible. The
     * cursor advances only once, after all three are placed.
     */
    private void addStateButtons(SceneInfo scene, int level) {
        IKITextButton button = (IKITextButton) config.nonClearedSelectableButton.cloneWidget(window);
        button.setPosition(currentX, currentY);
        button.setText(String.valueOf(level));
        currentButtons.set(level - 1,button);
        button.addListener(new ClickListener() {
            @Override
            public void  clicked (InputEvent event,  float x,  float y) {
                selectLevel(level);
            }
        });

        button = (IKITextButton) config.nonClearedNonSelectableButton.cloneWidget(window);
        button.setPosition(currentX, currentY);
        button.setText(String.valueOf(level));
        availableButtons.set(level - 1,button);
        button.setTouchable(Touchable.disabled);

        button = (IKITextButton) config.clearedButton.cloneWidget(window);
        button.setPosition(currentX, currentY);
        button.setText(String.valueOf(level));
        clearedButtons.set(level - 1,button);
        button.addListener(new ClickListener() {
            @Override
            public void  clicked (InputEvent event,  float x,  float y) {
                selectLevel(level);
            }
        });

        advancePosition();
    }

    /**
     * Reads the visibility of slot 0 in availableButtons, so it has to run after
     * updateButtonStates has set that for the current progress.
     */
    private void updateTitle() {
        String realmName = MessageBase.getMessage(16 + realm.ordinal());//realm name
        window.setTitleAsString(realmName);

        if (!availableButtons.get(0).isVisible()) // first level is not locked
            realmNameLabel.setText(MessageBase.getMessage(40));
        else
            realmNameLabel.setText(MessageBase.getMessage(41)); // first level is locked
    }

    /**
     * Walks the scenes in order, so index matches the array slots. Non-board scenes keep their
     * button and only toggle touch; board levels switch which of their three stacked buttons
     * shows.
     */
    private void updateButtonStates() {
        int index = -1;
        for (SceneInfo scene : realm.scenes) {
            ++index;

            if (!(scene instanceof BoardLevel)) {
                Actor imageButton = imageButtons.get(index);
                if (imageButton != null) {
                    imageButton.setTouchable(
                        (isLevelCleared(index) || isCurrentLevel(index)) ? Touchable.enabled : Touchable.disabled);
                }
                Actor textButton = levelButtons.get(index);
                if (textButton != null) {
                    textButton.setTouchable(
                            (isLevelCleared(index) || isCurrentLevel(index)) ? Touchable.enabled : Touchable.disabled);
                }
                Actor bonusButton = bonusButtons.get(index);
                if (bonusButton != null) {
                    bonusButton.setTouchable(
                            (isLevelCleared(index) || isCurrentLevel(index)) ? Touchable.enabled : Touchable.disabled);
                }
            }
            else {
                final Actor current   = currentButtons  .get(index);
                final Actor available = availableButtons.get(index);
                final Actor cleared   = clearedButtons  .get(index);

                // All three are hidden first so that exactly one ends up visible, whatever the
                // state was before.
                current.setVisible(false);
                available.setVisible(false);
                cleared.setVisible(false);

                if (isLevelCleared(index)) {        // level cleared
                    cleared.setVisible(true);
                } else if (isCurrentLevel(index)) { // current level
                    current.setVisible(true);
                }
                else {                              // level locked
                    available.setVisible(true);
                }
            }
        }
    }

    /**
     * Used only for the scene equal to Chapter.LAST_CHAPTER_END, cloned from the finalBossButton
     * template.
     */
    private void addBonusButton(Chapter realm, SceneInfo scene, int level) {
        IKITextButton button = (IKITextButton) config.finalBossButton.cloneWidget(window);
        button.setPosition(currentX, currentY);
        button.setText(String.valueOf(level));
        bonusButtons.set(level - 1, button);
        advancePosition();
        button.addListener(new ClickListener() {
            @Override
            public void  clicked (InputEvent event,  float x,  float y) {
                selectLevel(level);
            }
        });
    }

    /**
     * Battle scenes get an image button, which carries no level number.
     */
    private void addImageButton(SceneInfo scene, int level) {
        IKIImageButton button = (IKIImageButton) config.imageButton.cloneWidget(window);
        button.setPosition(currentX, currentY);
        imageButtons.set(level - 1, button);
        advancePosition();
        button.addListener(new ClickListener() {
            @Override
            public void  clicked (InputEvent event,  float x,  float y) {
                selectLevel(level);
            }
        });
    }

    public MapLevelSelection(User user, Chapter realm, MapLevelSelectionConfig config,Callback selectionListener) {
        this.user  = user;
        this.selectionListener = selectionListener;
        this.realm = realm;
        this.config = config;
        // The window is cloned under config.container; the label and close button are looked up by
        // name on the template window and cloned into the new one.
        window = (IKIWindow) config.window.cloneWidget(config.container);
        realmNameLabel = (IKILabel) ((IKILabel) config.window.findActor("lblRealmName")).cloneWidget(window);
        realmNameLabel.setAlign(Align.center);
        closeButton = (IKITextButton) ((IKITextButton) config.window.findActor("btnCloseWindowLevelSelection"))
                .cloneWidget(window);
        closeButton.addListener(new ClickListener() {
            @Override
            public void  clicked (InputEvent event,  float x,  float y) {
                setShown(false);
            }
        });

        // A libGDX Array created with a capacity still has size zero, so each slot is filled with
        // null first; without that, set(level - 1, ...) in the add methods would throw.
        int count = realm.scenes.length;
        imageButtons    = new Array<>(count);
        levelButtons    = new Array<>(count);
        bonusButtons    = new Array<>(count);

        currentButtons  = new Array<>(count);
        availableButtons= new Array<>(count);
        clearedButtons  = new Array<>(count);

        // Prepare missing buttons
        for (int levelIndex = 0; levelIndex < count; ++levelIndex) {
            imageButtons.add(null);
            levelButtons.add(null);
            bonusButtons.add(null);

            currentButtons  .add(null);
            availableButtons.add(null);
            clearedButtons  .add(null);
        }

        // Levels are numbered from one and every scene counts; a scene of none of the three types
        // gets no button and does not move the grid cursor.
        int levelIndex = 1;
        for (SceneInfo scene : realm.scenes) {
            if (scene instanceof BoardLevel)
                addStateButtons(scene, levelIndex);
            else if (scene instanceof BattleScene)
                addImageButton(scene, levelIndex);
            else if (scene instanceof ChapterFinale) {
                if (scene != Chapter.LAST_CHAPTER_END )
                    addLevelButton(realm, scene, levelIndex);
                else
                    addBonusButton(realm, scene, levelIndex);
            }

            ++levelIndex;
        }
    }

    public void setBackground(Actor actor) {
        window.setBackgroundActor(actor);
    }

    /**
     * Showing refreshes the states and then the title, makes the window modal and brings it to the
     * front before the bounce animation; hiding only clears visibility.
     */
    public void setShown(boolean shown) {
        if (shown) {
            updateButtonStates();
            updateTitle();

            window.setModal(true);
            window.toFront();
        }

        if (shown)
            window.showBouncing();
        else
            window.setVisible(shown);
    }
}
