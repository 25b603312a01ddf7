/*
 * Runs a colosseum selection screen that lays out one rival per ColosseumButtonDescription in a
 * grid and shows each rival in a state taken from the active User profile. Clicking a rival's
 * defeated or challenge button selects it: its portrait, its description and the fight button
 * appear. Fight then hides them and pushes a battle scene built from the rival's boss number and
 * level. When that battle reports back through battleEndListener, the screen chains into the next
 * rival, pushes the ending scene, or pushes itself again. After sorting, selectNextCharacter,
 * canAdvanceToNext and isAvailable look rivals up by bossIndex as a position in characters. So the
 * slots are expected to run from zero without gaps.
 */
package com.valretia.dragonscales.scenes;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.valretia.PUIG2.actors.widgets.IKIImage;
import com.valretia.PUIG2.actors.widgets.IKIImageButton;
import com.valretia.PUIG2.actors.widgets.IKILabel;
import com.valretia.PUIG2.actors.widgets.IKITextButton;
import com.valretia.PUIG2.c.GameScene;
import com.valretia.dragonscales.User;
import com.valretia.dragonscales.boards.a.BossType;
import com.valretia.dragonscales.scenes.extra.ColosseumButtonDescription;
import com.valretia.dragonscales.scenes.extra.MessageBase;
import com.valretia.dragonscales.scenes.extra.SceneScaling;
import com.valretia.osiki.app.IKIApplicationListener;
import com.valretia.osiki.extra.Callback;

public class SceneColosseum extends GameScene {
    /**
     * Holds one Character per description, kept in bossIndex order by the sort in buildCharacters.
     */
    final Array<Character> characters = new Array<>(ColosseumButtonDescription.values().length);

    IKIImage vsImage = null;
    IKIImage claudineImage = null;
    IKILabel rivalDescriptionLabel = null;
    Actor fightButton = null;
    Character selectedCharacter = null;
    /**
     * The defeated and challenge buttons of every rival share this listener. The Character comes
     * back from the user object that its constructor set on the button.
     */
    final ClickListener characterClickListener = new ClickListener() {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            Character character = (Character) event.getListenerActor().getUserObject();

            selectCharacter(character);
        }
    };

    final ClickListener fightClickListener = new ClickListener() {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            assert selectedCharacter != null;
            Gdx.app.log("SceneColosseum", "Fight!");

            fightButton.setVisible(false);
            selectedCharacter.portrait.setVisible(false);
            rivalDescriptionLabel.setText("");

            startBattle();
        }
    };

    /**
     * Runs when a battle ends; its argument is ignored. Advancing is checked first, so the ending
     * is only reached when no next rival can be fought. For example, with the last rival selected,
     * nextIndex equals characters.size and canAdvanceToNext returns false.
     */
    final Callback battleEndListener = new Callback() {
        @Override
        public void run(Object o) {
            if (canAdvanceToNext()) {
                selectNextCharacter();
            } else if (isLastCharacterDefeated()) {
                goToEnding();
            } else {
                app.scenes.pushScene(SceneColosseum.class.getSimpleName());
            }
        }
    };

    private void buildCharacters() {
        final IKIImage incognitoTemplate = getActor("selUnknown");

        incognitoTemplate.setVisible(false);

        for (ColosseumButtonDescription desc : ColosseumButtonDescription.values()) {
            final String characterName = "incognito_" + desc.name();
            // Only when findActor2 returns null is the hidden selUnknown template cloned onto the
            // default stage's root and given this name.
            IKIImage incognito = findActor2(characterName);

            if (incognito == null) {
                incognito = (IKIImage) incognitoTemplate.cloneWidget(stages.get("default").stage.getRoot());
                incognito.setName(characterName);
            }

            final Character character = new Character(desc, incognito);
            characters.add(character);
        }

        // Sorting by bossIndex puts each rival at the list position the index lookups elsewhere
        // assume.
        characters.sort();

        // Columns step 150 from x 285. Placing at 1485 pushes x to 1635, which wraps, so a row
        // holds nine rivals (285 to 1485). Each new row is 150 lower than the one before.
        float x = 285, y = 350;

        for (Character character : characters) {
            character.placeAt(x, y);

            x += 150;
            if (x > 1485) {
                y -= 150;
                x = 285;
            }
        }
    }

    /**
     * Passing null only clears the current selection.
     */
    private void selectCharacter(Character character) {
        clearSelection();

        if (character != null) {
            selectedCharacter = character;

            // The portrait goes 200 scaled units right of the vs image, at the height of the
            // Claudine image.
            selectedCharacter.portrait.setPosition(vsImage.getX() + SceneScaling.scaleX(200), claudineImage.getY());
            selectedCharacter.portrait.setVisible(true);

            rivalDescriptionLabel.setText(MessageBase.getMessage(selectedCharacter.messageId));
            fightButton.setVisible(true);
        }
    }

    /**
     * Skips the selection UI and starts the next battle directly. Callers must first check
     * canAdvanceToNext, which the asserts restate.
     */
    final void selectNextCharacter() {
        assert selectedCharacter != null;
        assert characters.size > selectedCharacter.bossIndex + 1;

        selectedCharacter = characters.get(selectedCharacter.bossIndex + 1);

        startBattle();
    }

    final boolean isLastCharacterDefeated() {
        // After sorting, peek gives the rival with the highest bossIndex.
        final Character lastCharacter = characters.peek();
        final User user = (User) app.profiles.getActiveProfile();

        return lastCharacter.isDefeated(user);
    }

    private void refreshCharacterViews() {
        final User user = (User) app.profiles.getActiveProfile();

        for (int i = 0; i < characters.size; ++i) {
            characters.get(i).updateView(i, user);
        }
    }

    /**
     * The next rival can be fought only if it exists, the current one has been defeated (which
     * isAvailable checks), and the profile does not mark it as locked. For example, after beating
     * bossIndex 3, index 4 qualifies once getBossDefeatCount(3) > 0.
     */
    final boolean canAdvanceToNext() {
        final int nextIndex = selectedCharacter.bossIndex + 1;

        if (nextIndex >= characters.size) {
            return false;
        }

        final Character next = characters.get(nextIndex);
        final User user = (User) app.profiles.getActiveProfile();

        return next.isAvailable(user) && !user.hasLockedBoss(next.bossIndex);
    }

    /**
     * Restores the default description (message 47) and hides the fight button, but only when a
     * rival was selected.
     */
    private void clearSelection() {
        if (selectedCharacter != null) {
            selectedCharacter.portrait.setVisible(false);
            selectedCharacter = null;

            rivalDescriptionLabel.setText(MessageBase.getMessage(47));
            fightButton.setVisible(false);
        }
    }

    /**
     * Boss numbers passed on are one-based: bossIndex 0 becomes colosseum count 1 and BossType id
     * 1. The asserts keep this within 1 to 18.
     */
    final void startBattle() {
        final User user = (User) app.profiles.getActiveProfile();

        assert selectedCharacter.bossIndex + 1 >= 1;
        assert selectedCharacter.bossIndex + 1 <= 18;
        user.setColosseumCount(selectedCharacter.bossIndex + 1);

        Gdx.app.log("SceneColosseum", "Battle VS " + selectedCharacter.portrait.getName());

        SceneColosseumBattle.configure(BossType.fromId(selectedCharacter.bossIndex + 1), selectedCharacter.bossIndex + 1, selectedCharacter.level, battleEndListener);
        // The scene name carries the level as a suffix: level 2 pushes "SceneColosseumBattle2".
        app.scenes.pushScene(SceneColosseumBattle.class.getSimpleName() + selectedCharacter.level);
    }

    final void quitGame() {
        app.scenes.clearStack();
    }

    final void goToEnding() {
        app.scenes.pushScene(SceneColosseumEnding.class.getSimpleName());
    }

    final void returnToModeSelect() {
        // Clearing first hides the portrait and fight button, so they are not left showing when
        // this scene is pushed again.
        clearSelection();
        app.scenes.pushScene(SceneModeSelect.class.getSimpleName());
    }

    public SceneColosseum(String name, IKIApplicationListener app) {
        super(name, app);
    }

    /**
     * Characters must be built before refreshCharacterViews and before any click can reach
     * selectCharacter. selectCharacter in turn needs the vs image, label and fight button looked
     * up below.
     */
    @Override
    public void create() {
        ((IKITextButton) getActor("btnMainMenu")).addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                returnToModeSelect();
            }
        });

        ((IKITextButton) getActor("btnQuitGame")).addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                quitGame();
            }
        });

        buildCharacters();
        refreshCharacterViews();

        vsImage = getActor("vs");
        claudineImage = getActor("selClaudine");
        rivalDescriptionLabel = getActor("lblRivalDescription");
        rivalDescriptionLabel.setWidth(750);
        rivalDescriptionLabel.setAlign(Align.topLeft);
        rivalDescriptionLabel.setWrap(true);
        // Turns on markup parsing for the label's font data, so color tags in description messages
        // take effect.
        rivalDescriptionLabel.getStyle().font.getData().markupEnabled = true;
        rivalDescriptionLabel.getStyle().fontColor = Color.WHITE;
        rivalDescriptionLabel.setText(MessageBase.getMessage(47));
        fightButton = getActor("btnFight");
        fightButton.setVisible(false);

        addListenerOnce(fightButton, fightClickListener);

        IKILabel topBarLabel = getActor("lblTopBarText");
        topBarLabel.autosize();
        // Centers the autosized top bar around x 960. A preferred width of 400 puts it at x 760.
        topBarLabel.setPosition(960 - 0.5f * topBarLabel.getPrefWidth(), SceneScaling.scaleY(1078));
    }

    @Override
    public void show() {
        super.show();

        clearSelection();
        refreshCharacterViews();
        app.music.playLooped("MainMenu");
    }

    /**
     * Groups one rival's actors, all placed at the same grid point. Of the four grid actors,
     * updateView makes exactly one visible; the portrait is shown separately, only while the rival
     * is selected.
     */
    public class Character implements Comparable {
        final IKIImage portrait;
        final IKIImage lockedImage;
        final IKIImageButton defeatedButton;
        final IKIImageButton challengeButton;
        final IKIImage characterImage;
        final int bossIndex;
        final int messageId;
        final int level;

        public void placeAt(float x, float y) {
            portrait.setPosition(x, y);
            lockedImage.setPosition(x, y);
            defeatedButton.setPosition(x, y);
            challengeButton.setPosition(x, y);
            characterImage.setPosition(x, y);
        }

        public Character(ColosseumButtonDescription desc, IKIImage incognito) {
            // The actors are looked up through the description's keys, and all of them start
            // hidden.
            portrait = getActor(desc.selectedKey);
            lockedImage = getActor(desc.lockedKey);
            defeatedButton = getActor(desc.doneKey);
            challengeButton = getActor(desc.readyKey);
            characterImage = incognito;

            assert portrait != null;
            assert lockedImage != null;
            assert defeatedButton != null;
            assert challengeButton != null;
            assert incognito != null;

            portrait.setVisible(false);
            lockedImage.setVisible(false);
            defeatedButton.setVisible(false);
            challengeButton.setVisible(false);
            incognito.setVisible(false);

            bossIndex = desc.slot;
            messageId = bossIndex + 48; // Rival description messages start at id 48
            level = desc.level;

            // Both buttons carry this Character so the shared click listener can find it.
            defeatedButton.setUserObject(this);
            challengeButton.setUserObject(this);

            addListenerOnce(defeatedButton, characterClickListener);
            addListenerOnce(challengeButton, characterClickListener);
        }

        private void hideAll() {
            portrait.setVisible(false);
            lockedImage.setVisible(false);
            defeatedButton.setVisible(false);
            challengeButton.setVisible(false);
            characterImage.setVisible(false);
        }

        /**
         * A three-way comparison on bossIndex alone, used by compareTo for sorting.
         */
        public int compareIndex(Character other) {
            return bossIndex < other.bossIndex ? -1 : (bossIndex == other.bossIndex ? 0 : 1);
        }

        /**
         * The profile's locked flag takes priority and shows the incognito image. Otherwise a
         * rival whose predecessor is beaten shows its defeated or challenge button, and any other
         * rival shows the locked image.
         */
        public void updateView(int index, User user) {
            hideAll();

            if (user.hasLockedBoss(bossIndex)) {
                characterImage.setVisible(true);
            } else if (isAvailable(user)) {
                if (isDefeated(user)) {
                    defeatedButton.setVisible(true);
                } else {
                    challengeButton.setVisible(true);
                    // The bounce is added only when no action is running, so repeated refreshes do
                    // not stack animations. Its moves add up to 20 - 25 + 10 - 5 = 0, so the
                    // button ends where it began.
                    if (challengeButton.getActions().size == 0) {
                        challengeButton.addAction(sequence(delay(0.3f), moveBy(0.0f, 20.0f, 0.2f), moveBy(0.0f, -25.0f, 0.2f), moveBy(0.0f, 10.0f, 0.2f), moveBy(0.0f, -5.0f, 0.1f)));
                    }
                }
            } else {
                lockedImage.setVisible(true);
            }
        }

        /**
         * The first rival is always open. Every later one opens once the rival one index before
         * it, by list position, has been defeated.
         */
        public boolean isAvailable(User user) {
            return (bossIndex == 0) || characters.get(bossIndex - 1).isDefeated(user);
        }

        @Override
        public int compareTo(Object o) {
            return compareIndex((Character) o);
        }

        /**
         * A rival counts as defeated once the profile records at least one win against its
         * bossIndex.
         */
        public boolean isDefeated(User user) {
            return user.getBossDefeatCount(bossIndex) > 0;
        }
    }
}
