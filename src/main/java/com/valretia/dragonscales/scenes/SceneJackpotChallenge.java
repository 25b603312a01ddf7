/*
 * Runs a three-reel bonus slot round inside a scene2d scene. Each entry rebuilds the scene through
 * create, which looks up layout actors by name, clones 12 symbol images per reel into a slot
 * group, shuffles the reels and plays a countdown behind a full-screen overlay that swallows
 * touches. A repeating action on the stage root steps one shared cursor every 0.07 s and shows
 * that position on every reel not yet stopped. Clicking a reel's selector freezes that reel at the
 * cursor; once all three are frozen, finishRound scores the symbols, pays the active profile,
 * animates the win or loss and opens a coins window. That window's close button saves profiles and
 * pushes the scene named by the static signal name.
 */
package com.valretia.dragonscales.scenes;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.valretia.PUIG2.actors.widgets.IKIImage;
import com.valretia.PUIG2.actors.widgets.IKIImageButton;
import com.valretia.PUIG2.actors.widgets.IKILabel;
import com.valretia.PUIG2.actors.widgets.IKIParticles;
import com.valretia.PUIG2.actors.widgets.IKITextButton;
import com.valretia.PUIG2.actors.widgets.IKIWindow;
import com.valretia.PUIG2.a.SkinRegistry;
import com.valretia.PUIG2.c.GameScene;
import com.valretia.dragonscales.User;
import com.valretia.dragonscales.scenes.extra.MessageBase;
import com.valretia.dragonscales.scenes.extra.OverlayActor;
import com.valretia.dragonscales.scenes.extra.SceneScaling;
import com.valretia.osiki.app.IKIApplicationListener;

/**
 * Scene state lives in fields filled by create and setupSlots, so enter must run before any
 * listener or animation callback touches them.
 */
public class SceneJackpotChallenge extends GameScene {

    /**
     * Pairs one symbol value with its own on-screen copy of the symbol image; the same SlotImage
     * objects are shared between an active reel and its base reel.
     */
    public static class SlotImage {
        final SceneJackpotChallenge challenge;
        SlotValue slotValue;
        IKIImage image;

        /**
         * Looks up the template image named by the value's asset name under baseGroup and clones
         * it into destinationGroup; scene2d's findActor returns null for an unknown name, so a
         * missing template makes the clone call throw.
         */
        SlotImage (final SceneJackpotChallenge challenge, final SlotValue slotValue, final Group baseGroup, final Group destinationGroup) {
            this.challenge = challenge;
            this.slotValue = slotValue;

            // clone the template image into the destination group
            IKIImage sourceImage = (IKIImage) baseGroup.findActor(slotValue.getAssetName());
            IKIImage newImage = (IKIImage) sourceImage.cloneWidget(destinationGroup);

            this.image = newImage;

        }

        public void setPosition (float x, float y) {
            image.setPosition(x,y);
        }

        /**
         * A reel shows a symbol by making its clone visible; hidden clones stay in the group at
         * the same position.
         */
        public void setShown (boolean compensationIsVisible) {
            image.setVisible(compensationIsVisible);
        }
    }

    /**
     * Static, so one value is shared by every instance of this scene; it must be set through
     * setSignalName before signal runs, and signal asserts it is not empty.
     */
    static private String signalName = "";

    // layout data
    // ---------------

    protected Group slotGroup;
    final float firstSlotX = 342;
    /**
     * Left x of each reel's symbols: 342, 862 and 1377 for reels 1 to 3. Every symbol in a reel is
     * stacked at the same point, and the reel animates by toggling which one is visible.
     */
    final float[] slotXs = {firstSlotX, firstSlotX + 520, firstSlotX + 1035};
    final float[] slotYs = {473, 473, 473};

    /**
     * Symbol kinds for the reels. Scoring reads BANANA's pairPayout and triplePayout as the base
     * payout for any symbol, and STAR's and RAINBOW's pairPayout as their bonus amounts.
     */
    public enum SlotValue {
        BANANA("imgSlot1", 20, 30),
        STRAWBERRY("imgSlot2", 20, 30),
        PINEAPPLE("imgSlot3", 20, 30),
        WATERMELON("imgSlot4", 20, 30),
        CHERRY("imgSlot5", 20, 30),
        STAR("imgSlot6", 40, 60),
        RAINBOW("imgSlot7", 70, 100),
        ;

        private final String assetName;
        public final int pairPayout;
        public final int triplePayout;

        private SlotValue(String assetName, int pairPayout, int triplePayout) {
            this.assetName = assetName;
            this.pairPayout = pairPayout;
            this.triplePayout = triplePayout;
        }

        public String getAssetName() {
            return assetName;
        }
    };

    // asset instances
    // ---------------

    Actor slotBg1, slotBg2, slotBg3;
    Actor shadow1, shadow2, shadow3;
    IKIImage slotSelect1, slotSelect2, slotSelect3;

    IKIParticles bubbleParticles1, bubbleParticles2, bubbleParticles3;

    IKIImage winResult, lostResult;
    IKILabel resultSubLabel;
    IKIImage bonus1Image, bonus2Image;
    IKIImage bonusCompensationImage;
    IKILabel bonusCompensationLabel;

    IKIParticles victoryParticles;
    IKIParticles confetti1Particles;
    IKIParticles confetti2Particles;
    IKIParticles confetti3Particles;

    Actor infoBonus1, infoBonus2;
    IKILabel info1Label, info2Label, info3Label, info4Label, info5Label;
    IKILabel gameDescLabel;

    protected IKIImage readyImage1, readyImage2, readyImage3, readyGoImage;
    IKIWindow yourCoinsWindow;
    IKILabel oldCoinsLabel, wonCoinsLabel, newCoinsLabel;
    Actor overlayActor;

    IKIImageButton nextButton;

    // slot data
    // ---------------

    // number of coins given when player fails the round
    final int compensationCoins = 10;

    /**
     * -1 marks a reel that is still spinning. selectReel stores the cursor position here, which
     * freezes that reel in advanceSlotCursor and counts toward ending the round.
     */
    int selectedIndex1 = -1, selectedIndex2 = -1, selectedIndex3 = -1;
    /**
     * One cursor shared by all three reels, in the range 0 to 11. Fruit positions differ between
     * reels because each reel's halves are shuffled separately, while the star at 5 and the
     * rainbow at 11 line up on every reel.
     */
    int cursorIndex = 0;

    /**
     * Capacity works out to (7 - 2) * 2 + 2 = 12: two copies of each of the five fruits plus one
     * star and one rainbow, matching what setupSlots adds.
     */
    final Array<SlotImage> reel1Slots = new Array<>((SlotValue.values().length - 2) * 2 + 2);
    final Array<SlotImage> reel2Slots = new Array<>((SlotValue.values().length - 2) * 2 + 2);
    final Array<SlotImage> reel3Slots = new Array<>((SlotValue.values().length - 2) * 2 + 2);

    // master reels; the active reels are rebuilt from these
    final Array<SlotImage> baseReel1Slots = new Array<>((SlotValue.values().length - 2) * 2 + 2);
    /**
     * Base reels keep the setup order, with fruit pairs at 0 to 9, the star at 10 and the rainbow
     * at 11. shuffleReels relies on this when it picks even, odd and last indices.
     */
    final Array<SlotImage> baseReel2Slots = new Array<>((SlotValue.values().length - 2) * 2 + 2);
    final Array<SlotImage> baseReel3Slots = new Array<>((SlotValue.values().length - 2) * 2 + 2);

    /**
     * Handle of the looped roll sound started after the countdown; signal and finishRound pass it
     * to stopSound.
     */
    long rollSoundId;

    // listeners
    // ---------------

    final InputListener nextClickListener = new ClickListener() {
        @Override
        public void clicked (InputEvent event, float x, float y) {
            // Leaves the scene without the saveAll call that the coins window's close button
            // makes. finishRound disables this button, and only shuffleReels enables it again.
            signal();
        }
    };

    final InputListener closeCoinsListener = new ClickListener() {
        @Override
        public void clicked (InputEvent event, float x, float y) {
            // Calls saveAll on the profiles before signalling, so the write happens after
            // finishRound has added the coins.
            onNextClicked();
        }
    };

    final InputListener slotSelect1Listener = new ClickListener() {
        @Override
        public void clicked (InputEvent event, float x, float y) {
            // Disabling touch first means a second click on the same selector cannot overwrite the
            // stored index; shuffleReels turns touch back on.
            slotSelect1.setTouchable(Touchable.disabled);
            selectReel(1);
        }
    };
    final InputListener slotSelect2Listener = new ClickListener() {
        @Override
        public void clicked (InputEvent event, float x, float y) {
            slotSelect2.setTouchable(Touchable.disabled);
            selectReel(2);
        }
    };
    final InputListener slotSelect3Listener = new ClickListener() {
        @Override
        public void clicked (InputEvent event, float x, float y) {
            slotSelect3.setTouchable(Touchable.disabled);
            selectReel(3);
        }
    };

    /**
     * Returning true claims the touch. While the full-screen overlay is visible and on top,
     * presses stop there instead of reaching the selectors or buttons under it.
     */
    final InputListener overlayListener = new InputListener() {
        @Override
        public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
            return true;
        }
    };

    // scene data
    // ------------------------

    private int matchCoins = 0;
    /**
     * Payout parts for the last evaluated round. evaluateMatches resets both and recordWin fills
     * them; on a loss finishRound puts the compensation into bonusCoins. finishRound pays their
     * sum, and showWinResult reads bonusCoins to choose a bonus image.
     */
    private int bonusCoins = 0;

    /**
     * Per-reel match flags set by evaluateMatches; showWinResult makes the selectors of matched
     * reels flash.
     */
    private boolean slot1Matched = false;
    private boolean slot2Matched = false;
    private boolean slot3Matched = false;

    // --- METHODS ---------------------------------------------------------------------------

    public SceneJackpotChallenge (String name, IKIApplicationListener gameRef) {
        super(name, gameRef);
    }

    /**
     * Rebuilds the whole scene on every entry by calling create, which resets reels, listeners,
     * overlay and audio.
     */
    @Override
    public void enter() {
        super.enter();

        create();
    }

    /**
     * Checks the current reel selection for matches and records wins appropriately.
     *
     * @return the number of matches in the selection
     */
    private int evaluateMatches() {
        // Requires all three reels to be stopped, which selectReel ensures before it calls
        // finishRound.
        assert selectedIndex1 > -1;
        assert selectedIndex2 > -1;
        assert selectedIndex3 > -1;

        // Resetting here keeps flags and coins from an earlier round out of this result, including
        // the case where nothing matches and 0 is returned.
        matchCoins = 0;
        bonusCoins = 0;

        slot1Matched = false;
        slot2Matched = false;
        slot3Matched = false;

        // The triple test must come first, or a pair branch would claim it. Without a triple at
        // most one pair can exist, because two pairs among three reels would make all three equal.
        // Example: STAR, STAR, CHERRY takes the reels 1 and 2 branch and returns 2.
        if (reel1Slots.get(selectedIndex1).slotValue == reel2Slots.get(selectedIndex2).slotValue
            && reel1Slots.get(selectedIndex1).slotValue == reel3Slots.get(selectedIndex3).slotValue) {
            // reels 1, 2, and 3 all match

            slot1Matched = true;
            slot2Matched = true;
            slot3Matched = true;

            recordWin(reel1Slots.get(selectedIndex1).slotValue, 3);

            return 3;

        } else if (reel1Slots.get(selectedIndex1).slotValue == reel2Slots.get(selectedIndex2).slotValue) {
            // reels 1 and 2 match

            slot1Matched = true;
            slot2Matched = true;
            slot3Matched = false;

            recordWin(reel1Slots.get(selectedIndex1).slotValue, 2);

            return 2;

        } else if (reel1Slots.get(selectedIndex1).slotValue == reel3Slots.get(selectedIndex3).slotValue) {
            // reels 1 and 3 match

            slot1Matched = true;
            slot2Matched = false;
            slot3Matched = true;

            recordWin(reel1Slots.get(selectedIndex1).slotValue, 2);

            return 2;

        } else if (reel2Slots.get(selectedIndex2).slotValue == reel3Slots.get(selectedIndex3).slotValue) {
            // reels 2 and 3 match

            slot1Matched = false;
            slot2Matched = true;
            slot3Matched = true;

            recordWin(reel2Slots.get(selectedIndex2).slotValue, 2);

            return 2;
        }

        // no wins -- guess this guy lost
        return 0;
    }

    /**
     * Fades an actor in over 2 seconds from fully transparent, replacing any action it was
     * running.
     */
    private void fadeInActor(Actor actor) {
        actor.clearActions();
        actor.setVisible(false);
        // Alpha is zeroed before the show action so the actor does not appear for a frame at its
        // previous opacity.
        actor.getColor().a = 0;

        actor.addAction(sequence(
                Actions.show(),
                fadeIn(2)));
    }

    /**
     * Base payout is count times BANANA's value whatever the symbol: a pair gives 2 * 20 = 40 and
     * a triple 3 * 30 = 90. Only STAR and RAINBOW add a flat bonus that does not grow with count,
     * so a star triple pays 90 + 40 = 130 and a rainbow pair pays 40 + 70 = 110.
     */
    private void recordWin (SlotValue slotValue, int count) {
        // add match payout
        matchCoins = count * (count == 2 ? SlotValue.BANANA.pairPayout : SlotValue.BANANA.triplePayout);

        // add star and rainbow bonuses, if any
        if (SlotValue.STAR == slotValue) {
            bonusCoins = SlotValue.STAR.pairPayout;
        } else if (SlotValue.RAINBOW == slotValue) {
            bonusCoins = SlotValue.RAINBOW.pairPayout;
        }
    }

    /**
     * Sets the scene name that signal pushes; because the field is static, it applies to every
     * instance of this scene.
     */
    static public void setSignalName (String s) {
        signalName = s;
    }

    /**
     * Builds fresh reels and starts the cursor timer. The three selectors must already be looked
     * up, since their sizes place the bubble emitters; create does that before calling here.
     */
    private void setupSlots() {
        selectedIndex1 = -1;
        selectedIndex2 = -1;
        selectedIndex3 = -1;

        // Reuses the slot group from an earlier entry when one exists, otherwise adds a new one to
        // the default stage. Clearing it drops the old clones, so repeated entries do not stack
        // images.
        slotGroup = (Group)findActor2("slotGroup");

        if (null == slotGroup) {
            slotGroup = new Group();
            slotGroup.setName("slotGroup");
            stages.get("default").stage.addActor(slotGroup);
        }
        slotGroup.clear();
        slotGroup.setVisible(true);

        // Templates are looked up from the stage root, so an image named by each asset must exist
        // in the loaded layout.
        Group baseGroup = stages.get("default").stage.getRoot();

        reel1Slots.clear();
        reel2Slots.clear();
        reel3Slots.clear();

        baseReel1Slots.clear();
        baseReel2Slots.clear();
        baseReel3Slots.clear();

        // fill the first reel
        reel1Slots.add(new SlotImage(this, SlotValue.BANANA, baseGroup, slotGroup));
        // The two copies of each fruit sit side by side: even indices 0 to 8 hold one copy of each
        // fruit and odd indices 1 to 9 hold the other, which shuffleReels depends on.
        reel1Slots.add(new SlotImage(this, SlotValue.BANANA, baseGroup, slotGroup));
        reel1Slots.add(new SlotImage(this, SlotValue.STRAWBERRY, baseGroup, slotGroup));
        reel1Slots.add(new SlotImage(this, SlotValue.STRAWBERRY, baseGroup, slotGroup));
        reel1Slots.add(new SlotImage(this, SlotValue.PINEAPPLE, baseGroup, slotGroup));
        reel1Slots.add(new SlotImage(this, SlotValue.PINEAPPLE, baseGroup, slotGroup));
        reel1Slots.add(new SlotImage(this, SlotValue.WATERMELON, baseGroup, slotGroup));
        reel1Slots.add(new SlotImage(this, SlotValue.WATERMELON, baseGroup, slotGroup));
        reel1Slots.add(new SlotImage(this, SlotValue.CHERRY, baseGroup, slotGroup));
        reel1Slots.add(new SlotImage(this, SlotValue.CHERRY, baseGroup, slotGroup));
        reel1Slots.add(new SlotImage(this, SlotValue.STAR, baseGroup, slotGroup)); // the magic star
        reel1Slots.add(new SlotImage(this, SlotValue.RAINBOW, baseGroup, slotGroup)); // the fateful rainbow

        // duplicate these slots in the other two reels
        for (int i = 0; i < reel1Slots.size; i++) {
            // Each reel gets its own clones, so showing or hiding a symbol on one reel does not
            // affect another.
            reel2Slots.add(new SlotImage(this, reel1Slots.get(i).slotValue, baseGroup, slotGroup));
            reel3Slots.add(new SlotImage(this, reel1Slots.get(i).slotValue, baseGroup, slotGroup));
        }

        // base reel **is** the reel at this point. copy references to keep the arrays separate
        for (int i = 0; i < reel1Slots.size; i++) {
            // The same SlotImage references go into both arrays. shuffleReels reorders only the
            // active arrays and rebuilds them from these.
            baseReel1Slots.add(reel1Slots.get(i));
            baseReel2Slots.add(reel2Slots.get(i));
            baseReel3Slots.add(reel3Slots.get(i));
        }

        // set positions and settings
        for (int i = 0; i < reel1Slots.size; i++) {
            // All clones start hidden; advanceSlotCursor makes one per spinning reel visible at a
            // time.
            reel1Slots.get(i).setPosition(slotXs[0], slotYs[0]);
            reel1Slots.get(i).setShown(false);
            reel2Slots.get(i).setPosition(slotXs[1], slotYs[1]);
            reel2Slots.get(i).setShown(false);
            reel3Slots.get(i).setPosition(slotXs[2], slotYs[2]);
            reel3Slots.get(i).setShown(false);
        }

        // Bubble emitters sit near the centre of each reel's selector, offset by -120 and -130,
        // using the selector's size rather than the symbol's.
        bubbleParticles1 = (IKIParticles)getActor("particlesBubble1");
        bubbleParticles2 = (IKIParticles)getActor("particlesBubble2");
        bubbleParticles3 = (IKIParticles)getActor("particlesBubble3");

        // center bubble emitter on top the selector rectangle
        bubbleParticles1.setPosition(
                slotXs[0] + (slotSelect1.getWidth() *  0.5f) - 120,
                slotYs[0] + (slotSelect1.getHeight() * 0.5f) - 130f
        );
        bubbleParticles2.setPosition(
                slotXs[1] + (slotSelect2.getWidth() *  0.5f) - 120,
                slotYs[1] + (slotSelect2.getHeight() * 0.5f) - 130f
        );
        bubbleParticles3.setPosition(
                slotXs[2] + (slotSelect3.getWidth() *  0.5f) - 120,
                slotYs[2] + (slotSelect3.getHeight() * 0.5f) - 130f
        );

        // Non-looping, so each setActive in selectReel plays a single burst.
        bubbleParticles1.setLoop(false);
        bubbleParticles2.setLoop(false);
        bubbleParticles3.setLoop(false);

        // raise bubble selectors so they are above the slot reels
        slotSelect1.toFront();
        slotSelect2.toFront();
        slotSelect3.toFront();


        // start the spinning reels
        baseGroup.clearActions();
        // Clearing first stops a timer from an earlier entry from running alongside this one. The
        // forever sequence calls advanceSlotCursor every 0.07 s, so a 12-slot reel cycles in about
        // 12 * 0.07 = 0.84 s until finishRound clears the root's actions. The timer starts here,
        // during the countdown, while the overlay blocks selection.
        baseGroup.addAction(Actions.sequence(
            Actions.forever(
                sequence(
                    run(new Runnable() {
                        @Override
                        public void run () {
                            advanceSlotCursor (); // show next image on active rolling reel
                        }
                    }),
                    Actions.delay(0.07f)))));

    }

    /**
     * Used by the coins window's close button: saves every profile, then leaves the scene through
     * signal.
     */
    final void onNextClicked() {
        app.profiles.saveAll();
        signal();
    }

    /**
     * Centres the game description at x 960, flashes it three times in 1.2 s, holds it for 6 s and
     * fades it out over 1 s. That is 8.2 s in total, the same moment the countdown's final image
     * hides.
     */
    private void animateGameDesc () {
        // get current width
        gameDescLabel.setX(960 - gameDescLabel.getPrefWidth() * 0.5f);
        gameDescLabel.clearActions();
        gameDescLabel.toFront();
        gameDescLabel.setVisible(false);
        // Alpha goes back to 1 so the first fadeOut starts from full opacity even if an earlier
        // run left the label faded.
        gameDescLabel.getColor().a = 1.0f;
        gameDescLabel.addAction(sequence(
            Actions.show(),
            Actions.fadeOut(0.2f),
            Actions.fadeIn(0.2f),
            Actions.fadeOut(0.2f),
            Actions.fadeIn(0.2f),
            Actions.fadeOut(0.2f),
            Actions.fadeIn(0.2f),
            delay(6.0f),
            fadeOut(1),
            Actions.hide()
        ));
    }

    /**
     * Stops the given reel, 1 to 3, at the shared cursor, and any other value stores nothing. Once
     * the third reel stops, the round ends.
     */
    private void selectReel(int reelIndex) {
        app.sounds.playSound("jackpotBubbles");

        // turn on bubble emitter for the reel
        if (reelIndex == 1) {
            selectedIndex1 = cursorIndex;
            bubbleParticles1.setActive(true);
            bubbleParticles1.setVisible(true);
        } else if (reelIndex == 2) {
            selectedIndex2 = cursorIndex;
            bubbleParticles2.setActive(true);
            bubbleParticles2.setVisible(true);
        } else if (reelIndex == 3) {
            selectedIndex3 = cursorIndex;
            bubbleParticles3.setActive(true);
            bubbleParticles3.setVisible(true);
        }

        if (selectedIndex1 > -1 && selectedIndex2 > -1 && selectedIndex3 > -1) {
            // we have all the selection we need

            finishRound();
        }
    }

    /**
     * Perform 3-2-1-go! sequence.
     */
    private void startReadyAnimation () {
        // set up animation actions for info elements
        overlayActor.toFront();
        // The overlay goes on top and stays visible until the go image finishes, so nothing can be
        // selected during the countdown.
        overlayActor.setVisible(true);

        animateGameDesc();

        readyImage3.toFront();
        readyImage2.toFront();
        readyImage1.toFront();
        readyGoImage.toFront();

        readyImage3.clearActions();
        readyImage2.clearActions();
        readyImage1.clearActions();
        readyGoImage.clearActions();

        // Each image is reset to full alpha, hidden and centred at x 960 before its timed
        // sequence, so a repeated run starts clean.
        readyImage3.getColor().a = 1;
        readyImage3.setVisible(false);
        readyImage3.setX(960 - readyImage3.getWidth() * 0.5f);
        readyImage2.getColor().a = 1;
        readyImage2.setVisible(false);
        readyImage2.setX(960 - readyImage2.getWidth() * 0.5f);
        readyImage1.getColor().a = 1;
        readyImage1.setVisible(false);
        readyImage1.setX(960 - readyImage1.getWidth() * 0.5f);
        readyGoImage.getColor().a = 1;
        readyGoImage.setVisible(false);
        readyGoImage.setX(960 - readyGoImage.getWidth() * 0.5f);

        // Staggered delays chain the images. Image 3 shows at 1.3 s, fades in for 0.3 s, holds for
        // 0.9 s and fades out for 0.3 s, ending at 2.8 s, when image 2 starts; image 2 ends at 4.3
        // s, when image 1 starts; image 1 ends at 5.8 s, when go starts.
        readyImage3.addAction(
                sequence(
                        delay(1.3f),
                        alpha(0),
                        Actions.show(),
                        fadeIn(0.3f), // ready come in
                        delay(0.9f),
                        fadeOut(0.3f),
                        Actions.hide()));

        readyImage2.addAction(
                sequence(
                        delay(2.7999997f),
                        alpha(0),
                        Actions.show(),
                        fadeIn(0.3f), // ready come in
                        delay(0.9f),
                        fadeOut(0.3f),
                        Actions.hide()));

        readyImage1.addAction(
                sequence(
                        delay(4.3f),
                        alpha(0),
                        Actions.show(),
                        fadeIn(0.3f), // ready come in
                        delay(0.9f),
                        fadeOut(0.3f),
                        Actions.hide()));

        // Go fades in, flashes twice and holds: 0.3 + 4 * 0.3 + 0.9 = 2.4 s, so it hides at 8.2 s.
        // Only then is the overlay hidden, the info elements faded in and the roll sound looped.
        readyGoImage.addAction(
                sequence(
                        delay(5.8f),
                        alpha(0),
                        Actions.show(),
                        fadeIn(0.3f), // ready come in
                        fadeOut(0.3f),
                        fadeIn(0.3f),
                        fadeOut(0.3f),
                        fadeIn(0.3f),
                        delay(0.9f),
                        Actions.hide(),
                        run(new Runnable() {
                            @Override
                            public void run() {
                                overlayActor.setVisible(false);
                                fadeInActor(infoBonus1);
                                fadeInActor(infoBonus2);
                                fadeInActor(info1Label);
                                fadeInActor(info2Label);
                                fadeInActor(info3Label);
                                fadeInActor(info4Label);
                                fadeInActor(info5Label);

                                // The handle is kept so signal and finishRound can stop this loop.
                                rollSoundId = app.sounds.playLooped("jackpotRoll");
                            }
                        })));
    }

    /**
     * Starts a round from the existing clones: re-enables input, hides the result visuals and
     * rebuilds each reel's order. setupSlots must have run first, since this reads the base reels
     * and the current reel size.
     */
    private void shuffleReels() {
        // allow pressing 'next'
        nextButton.setTouchable(Touchable.enabled);

        // hide your coins window
        yourCoinsWindow.setVisible(false);

        // Clearing actions ends the endless flashing that showWinResult gives matched selectors,
        // and alpha 1 undoes whatever fade that flashing stopped at.
        slotSelect1.clearActions();
        slotSelect1.getColor().a = 1;
        slotSelect2.clearActions();
        slotSelect2.getColor().a = 1;
        slotSelect3.clearActions();
        slotSelect3.getColor().a = 1;

        slotSelect1.setTouchable(Touchable.enabled);
        slotSelect2.setTouchable(Touchable.enabled);
        slotSelect3.setTouchable(Touchable.enabled);

        slotSelect1.setVisible(true);
        slotSelect2.setVisible(true);
        slotSelect3.setVisible(true);

        infoBonus1.setVisible(false);
        infoBonus2.setVisible(false);
        info1Label.setVisible(false);
        info1Label.setVisible(false);
        info2Label.setVisible(false);
        info3Label.setVisible(false);
        info4Label.setVisible(false);
        info5Label.setVisible(false);

        winResult.setVisible(false);
        lostResult.setVisible(false);

        resultSubLabel.setVisible(false);

        bonus1Image.setVisible(false);
        bonus2Image.setVisible(false);
        bonusCompensationImage.setVisible(false);
        bonusCompensationLabel.setVisible(false);

        victoryParticles.setVisible(false);
        confetti1Particles.setVisible(false);
        confetti2Particles.setVisible(false);
        confetti3Particles.setVisible(false);

        // shuffle reel
        final int numberOfSlots = reel1Slots.size;

        // clear active reels
        reel1Slots.clear();
        reel2Slots.clear();
        reel3Slots.clear();

        // add in the base set
        for (int i = 0; i < numberOfSlots - 2; i += 2) {
            // With 12 slots this adds base indices 0, 2, 4, 6 and 8, one copy of each fruit.
            reel1Slots.add(baseReel1Slots.get(i));
            reel2Slots.add(baseReel2Slots.get(i));
            reel3Slots.add(baseReel3Slots.get(i));
        }

        // shuffle
        reel1Slots.shuffle();
        reel2Slots.shuffle();
        reel3Slots.shuffle();

        // the star goes in the middle of each reel
        reel1Slots.add(baseReel1Slots.get(baseReel1Slots.size - 2));
        // Index size - 2 is the star, placed at index 5 after the five shuffled fruits.
        reel2Slots.add(baseReel2Slots.get(baseReel2Slots.size - 2));
        reel3Slots.add(baseReel3Slots.get(baseReel3Slots.size - 2));

        final Array<SlotImage> secondHalf1 = new Array<>(), secondHalf2 = new Array<>(), secondHalf3 = new Array<>();
        // Odd indices 1, 3, 5, 7 and 9 hold the second copy of each fruit; they are shuffled
        // separately and appended after the star.
        for (int i = 1; i < numberOfSlots - 2; i+=2) {
            secondHalf1.add(baseReel1Slots.get(i));
            secondHalf2.add(baseReel2Slots.get(i));
            secondHalf3.add(baseReel3Slots.get(i));
        }
        secondHalf1.shuffle();
        secondHalf2.shuffle();
        secondHalf3.shuffle();
        reel1Slots.addAll(secondHalf1);
        reel2Slots.addAll(secondHalf2);
        reel3Slots.addAll(secondHalf3);

        // the rainbow goes last
        reel1Slots.add(baseReel1Slots.get(baseReel1Slots.size - 1));
        // Index size - 1 is the rainbow, so every reel ends up as 5 fruits, the star, 5 fruits and
        // the rainbow, with each fruit once per half.
        reel2Slots.add(baseReel2Slots.get(baseReel2Slots.size - 1));
        reel3Slots.add(baseReel3Slots.get(baseReel3Slots.size - 1));
    }

    /**
     * Stops the roll loop and pushes the scene named by setSignalName. It is reached from the next
     * button directly and from the close button after saving.
     */
    final void signal () {
        app.sounds.stopSound("jackpotRoll", rollSoundId);
        assert ! signalName.equals("");
        app.scenes.pushScene(signalName);
    }

    private void finishRound () {
        app.sounds.stopSound("jackpotRoll", rollSoundId);

        // Clearing the root's actions stops the cursor timer started in setupSlots.
        stages.get("default").stage.getRoot().clearActions(); // stop incrementing slots

        // check for wins
        int matches = evaluateMatches();

        // A loss still pays: the compensation goes into bonusCoins, so the single payout below
        // covers both cases.
        if (0 == matches) {
            // the player loses
            bonusCoins = compensationCoins; // use bonus coins to give compensation
            showLostResult();
        } else {
            showWinResult(matches);
        }

        // disable "Next" while showing result
        nextButton.setTouchable(Touchable.disabled);

        // add in won coins
        User user = (User)app.profiles.getActiveProfile();

        // The old balance is read before addCoins, and the new total shown is old plus won rather
        // than a fresh read. Example: 100 coins and a star pair give 40 + 40 = 80 won and 180
        // shown; a loss gives +10 and 110.
        int oldCoins = user.getCoins();
        int wonCoins = matchCoins + bonusCoins;

        user.addCoins(wonCoins);
        // Fixed 300-wide, right-aligned labels keep the three numbers lined up on their last
        // digit.
        oldCoinsLabel.setWidth(300);
        wonCoinsLabel.setWidth(300);
        newCoinsLabel.setWidth(300);

        oldCoinsLabel.setAlignment(Align.right);
        wonCoinsLabel.setAlignment(Align.right);
        newCoinsLabel.setAlignment(Align.right);

        oldCoinsLabel.setText(String.format("%d", oldCoins));
        wonCoinsLabel.setText(String.format("%d", wonCoins));
        newCoinsLabel.setText(String.format("%d", oldCoins + wonCoins));

        // show your coins dialog
        yourCoinsWindow.clearActions();
        // The window and the overlay stay hidden while the result animations play.
        yourCoinsWindow.setVisible(false);
        overlayActor.setVisible(false);

        // center your coins on screen
        yourCoinsWindow.toFront();
        yourCoinsWindow.setPosition(
                960 - yourCoinsWindow.getWidth() * 0.5f,
                600 - yourCoinsWindow.getHeight() * 0.5f
        );
        // Scaling about the centre makes the window grow from its middle.
        yourCoinsWindow.setOrigin(Align.center);

        yourCoinsWindow.setModal(true);
        // After 5 s the window is set to 0.3 scale and the overlay is shown again. Then the window
        // appears and grows to full size in 0.2 s.
        yourCoinsWindow.addAction(sequence(
            delay(5),
            scaleTo(0.3f, 0.3f),
            run(new Runnable() {
                @Override
                public void run() {
                    overlayActor.setVisible(true);
                }
            }),
            Actions.show(),
            scaleTo(1, 1, 0.2f) // grow your coins window
        ));
    }

    /**
     * Advances the slot cursor on each of the active reels.
     */
    final void advanceSlotCursor () {
        // hide current slot cursor;
        if (-1 == selectedIndex1) {
            // Only spinning reels hide their current symbol, so a stopped reel keeps its chosen
            // image visible.
            reel1Slots.get(cursorIndex).image.setVisible(false);
        }
        if (-1 == selectedIndex2) {
            reel2Slots.get(cursorIndex).image.setVisible(false);
        }
        if (-1 == selectedIndex3) {
            reel3Slots.get(cursorIndex).image.setVisible(false);
        }

        // advance slot cursor
        cursorIndex++;
        // Wraps on reel 1's size, which equals the other reels' sizes because all three hold 12
        // slots.
        if (cursorIndex >= reel1Slots.size) { cursorIndex = 0; }

        // show next slot cursor;
        if (-1 == selectedIndex1) {
            reel1Slots.get(cursorIndex).image.setVisible(true);
        }
        if (-1 == selectedIndex2) {
            reel2Slots.get(cursorIndex).image.setVisible(true);
        }
        if (-1 == selectedIndex3) {
            reel3Slots.get(cursorIndex).image.setVisible(true);
        }
    }

    /**
     * Shows the loss: a dropping title and the shared sub label, then the compensation coins at
     * 1.5 s and the amount at 2 s.
     */
    protected void showLostResult () {
        // show results
        Gdx.app.log("JACKPOT", "Player lost. Zero matches");

        lostResult.setVisible(false);
        lostResult.autosize();
        // Starts at scaled height 980 and bounces 80 units down over 0.7 s.
        lostResult.setPosition(
                960 - lostResult.getWidth() * 0.5f,
                SceneScaling.scaleY(980)
        );
        lostResult.setVisible(true);
        lostResult.clearActions();
        lostResult.addAction(sequence(
                moveBy(0, -80, 0.7f, Interpolation.bounceOut)
        ));


        // shared result label
        resultSubLabel.setText(MessageBase.getMessage(70));
        resultSubLabel.autosize();
        resultSubLabel.setAlignment(Align.left);
        resultSubLabel.setX(960 - resultSubLabel.getPrefWidth() * 0.5f);
        // Actions only run later in act, so getY still reads the title's starting height. The
        // label is placed 140 scaled units below where the title starts, not where it lands.
        resultSubLabel.setY(lostResult.getY() - SceneScaling.scaleY(140));
        resultSubLabel.setVisible(true);

        // animate coins appearing
        bonusCompensationImage.setPosition(
                SceneScaling.scaleX (560),
                resultSubLabel.getY() - bonusCompensationImage.getHeight() + SceneScaling.scaleY(20)
        );
        bonusCompensationImage.clearActions();
        bonusCompensationImage.getColor().a = 1;
        bonusCompensationImage.setOrigin(Align.center);
        // The coin image appears at 1.5 s, pops from 0.8 to full scale in 0.3 s, then flashes
        // three times while the consolation sound plays.
        bonusCompensationImage.addAction(sequence(
                delay(1.5f),
                scaleTo(0.8f, 0.8f),
                Actions.show(),

                run(new Runnable() {
                    @Override
                    public void run() {
                        app.sounds.playSound("jackpotConsolation");
                    }
                }),

                scaleTo(1, 1, 0.3f),
                fadeOut(0.07f),
                fadeIn(0.07f),
                fadeOut(0.07f),
                fadeIn(0.07f),
                fadeOut(0.07f),
                fadeIn(0.07f)
        ));

        // The text comes from compensationCoins directly, so it matches the 10 that finishRound
        // pays.
        bonusCompensationLabel.setText(String.format("+%d", compensationCoins));
        bonusCompensationLabel.setAlignment(Align.left);
        bonusCompensationLabel.autosize();
        bonusCompensationLabel.setPosition(
                bonusCompensationImage.getX() + bonusCompensationImage.getWidth() + SceneScaling.scaleX(10),
                bonusCompensationImage.getY() + SceneScaling.scaleY(18)
        );
        bonusCompensationLabel.clearActions();
        // Alpha 0 before the show at 2 s makes the one-second fadeIn start from transparent.
        bonusCompensationLabel.getColor().a = 0;

        bonusCompensationLabel.addAction(sequence(
                delay(2),
                Actions.show(),
                fadeIn(1)
        ));

        app.sounds.playSound("jackpotLoss");
    }

    /**
     * Shows a win of 2 or 3 matches: a popping title, the sub label with coin amounts, an optional
     * bonus image, particles, flashing matched selectors and the win sound.
     */
    protected void showWinResult (int matchesCount) {
        // show results
        Gdx.app.log("JACKPOT", "Victory. Matches: " + matchesCount);

        winResult.setPosition(960 - winResult.getWidth() * 0.5f, SceneScaling.scaleY(790));
        winResult.toFront();
        winResult.setVisible(false);
        winResult.setOrigin(Align.center);
        winResult.getColor().a = 1;
        winResult.clearActions();
        winResult.addAction(sequence(
                scaleTo(0.8f, 0.8f),
                Actions.show(),
                scaleTo(1.0f, 1.0f, 0.3f),
                fadeOut(0.07f),
                fadeIn(0.07f),
                fadeOut(0.07f),
                fadeIn(0.07f),
                fadeOut(0.07f),
                fadeIn(0.07f)
        ));

        // bonusCoins identifies the bonus: 40 means star, 70 means rainbow and 0 means neither.
        // This needs the two pairPayout values to differ and to be non-zero. The image's
        // visibility then serves as the flag for the steps below.
        if (bonusCoins == SlotValue.STAR.pairPayout)  {
            bonus1Image.setVisible(true);
        } else if (bonusCoins == SlotValue.RAINBOW.pairPayout) {
            bonus2Image.setVisible(true);
        }


        // shared result label
        if (bonus1Image.isVisible()) {
            // Both bonus cases append message 147 and pass the count, match coins and bonus coins;
            // without a bonus only message 72 is formatted, with the count and match coins.
            resultSubLabel.setText( String.format( MessageBase.getMessage(72) + MessageBase.getMessage(147), matchesCount, matchCoins, bonusCoins) );
        } else if (bonus2Image.isVisible()) {
            resultSubLabel.setText( String.format( MessageBase.getMessage(72) + MessageBase.getMessage(147), matchesCount, matchCoins, bonusCoins) );
        } else {
            resultSubLabel.setText( String.format( MessageBase.getMessage(72), matchesCount, matchCoins) );
        }

        resultSubLabel.autosize();
        resultSubLabel.setAlignment(Align.left);
        resultSubLabel.setX(960 - resultSubLabel.getPrefWidth() * 0.5f);
        // Placed 40 scaled units below the title, shown at 1.5 s and flashed three times.
        resultSubLabel.setY(winResult.getY() - SceneScaling.scaleY(40));
        resultSubLabel.getColor().a = 1;
        resultSubLabel.clearActions();
        resultSubLabel.addAction(sequence(
                delay(1.5f),
                alpha(1),
                Actions.show(),
                fadeOut(0.07f),
                fadeIn(0.07f),
                fadeOut(0.07f),
                fadeIn(0.07f),
                fadeOut(0.07f),
                fadeIn(0.07f)
        ));

        if (bonus1Image.isVisible())  {
            // Anchored 170 scaled units left of the label's right edge. The image is hidden again
            // here, and its sequence shows it at 1.5 s, 15 units higher, sliding down as it fades
            // in over 0.3 s.
            bonus1Image.setPosition(
                    resultSubLabel.getX() + resultSubLabel.getWidth() - SceneScaling.scaleX(170),
                    resultSubLabel.getY() - SceneScaling.scaleY(25)
            );
            bonus1Image.clearActions();
            bonus1Image.setVisible(false);
            bonus1Image.addAction(sequence(
                    delay(1.5f),
                    alpha(0),
                    moveBy(0, 15),
                    Actions.show(),
                    parallel(
                            moveBy(0, -15, 0.3f),
                            fadeIn(0.3f)
                    )
            ));
        } else if (bonus2Image.isVisible()) {
            bonus2Image.setPosition(
                    resultSubLabel.getX() + resultSubLabel.getWidth() - SceneScaling.scaleX(170),
                    resultSubLabel.getY() - SceneScaling.scaleY(25)
            );
            bonus2Image.clearActions();
            bonus2Image.setVisible(false);
            bonus2Image.addAction(sequence(
                    delay(1.5f),
                    alpha(0),
                    moveBy(0, 15),
                    Actions.show(),
                    parallel(
                            moveBy(0, -15, 0.3f),
                            fadeIn(0.3f)
                    )
            ));
        }

        // start the party!
        victoryParticles.setVisible(false);
        // Centred at x 960 just above the title; the confetti keeps the top-edge position set in
        // create.
        victoryParticles.setPosition(960, winResult.getY() + SceneScaling.scaleY(94));
        victoryParticles.setActive(true);
        victoryParticles.setVisible(true);

        confetti1Particles.setActive(true);
        confetti1Particles.setVisible(true);

        confetti2Particles.setActive(true);
        confetti2Particles.setVisible(true);

        confetti3Particles.setActive(true);
        confetti3Particles.setVisible(true);


        // hilight your matches
        if (slot1Matched) {
            // These forever flashes run until shuffleReels clears the selectors' actions.
            slotSelect1.addAction(Actions.forever(sequence(
                    fadeIn(0.2f),
                    fadeOut(0.2f)
            )));
        }
        if (slot2Matched) {
            slotSelect2.addAction(Actions.forever(sequence(
                    fadeIn(0.2f),
                    fadeOut(0.2f)
            )));
        }
        if (slot3Matched) {
            slotSelect3.addAction(Actions.forever(sequence(
                    fadeIn(0.2f),
                    fadeOut(0.2f)
            )));
        }

        app.music.reset();
        app.sounds.playSound("BonusWin");
    }

    /**
     * Finds the layout actors by name, sets visibility and stacking, attaches listeners and builds
     * the overlay. It then calls setupSlots, shuffleReels and startReadyAnimation in that order:
     * the shuffle needs the base reels, and the countdown needs the images looked up here.
     */
    @Override
    public void create () {
        // The actors needed for play are made visible one by one after this call; the result
        // visuals are left hidden until a round ends.
        hideAllActors();

        // background
        Actor actor = getActor("imgBg");
        actor.setVisible(true);

        // shadows
        shadow1 = getActor("imgShadow1");
        shadow2 = getActor("imgShadow2");
        shadow3 = getActor("imgShadow3");

        shadow1.setVisible(true);
        shadow2.setVisible(true);
        shadow3.setVisible(true);

        // selectors
        slotSelect1 = (IKIImage) getActor("imgSlotSelect1");
        slotSelect2 = (IKIImage) getActor("imgSlotSelect2");
        slotSelect3 = (IKIImage) getActor("imgSlotSelect3");

        slotSelect1.setVisible(true);
        slotSelect2.setVisible(true);
        slotSelect3.setVisible(true);

        // backgrounds
        slotBg1 = getActor("imgSlotSelectBg1");
        slotBg2 = getActor("imgSlotSelectBg2");
        slotBg3 = getActor("imgSlotSelectBg3");

        slotBg1.setVisible(true);
        slotBg2.setVisible(true);
        slotBg3.setVisible(true);

        // particle emitters
        Actor baseParticles1 = getActor("IKIParticles1");
        Actor baseParticles2 = getActor("IKIParticles2");
        Actor baseParticles3 = getActor("IKIParticles3");

        baseParticles1.setVisible(true);
        baseParticles2.setVisible(true);
        baseParticles3.setVisible(true);

        // candle particle emitters
        Actor actor1 = getActor("particles_candle1");
        Actor actor2 = getActor("particles_candle2");

        actor1.setVisible(true);
        actor2.setVisible(true);

        winResult = (IKIImage) getActor("imgWinResult");
        lostResult = (IKIImage) getActor("imgLostResult");
        resultSubLabel = (IKILabel) getActor("lblGeneralResultSub");
        bonus1Image = (IKIImage) getActor("imgBonus1");
        bonus2Image = (IKIImage) getActor("imgBonus2");
        bonusCompensationImage = (IKIImage) getActor("imgBonusCompensation");
        bonusCompensationLabel = (IKILabel) getActor("lblBonusCompensation");

        // hide victory animations while things scroll
        victoryParticles = (IKIParticles) getActor("particles_victory");
        // Non-looping emitters play one burst each time showWinResult activates them.
        victoryParticles.setLoop(false);
        victoryParticles.setVisible(false);
        confetti1Particles = (IKIParticles) getActor("particles_confetti_1");
        confetti1Particles.setLoop(false);
        confetti1Particles.setVisible(false);
        confetti2Particles = (IKIParticles) getActor("particles_confetti_2");
        confetti2Particles.setLoop(false);
        confetti2Particles.setVisible(false);
        confetti3Particles = (IKIParticles) getActor("particles_confetti_3");
        confetti3Particles.setLoop(false);
        confetti3Particles.setVisible(false);

        // move the confetti particles to the top edge right away
        confetti1Particles.setPosition(0, 1200);
        // y 1200 is the top of the 1920 by 1200 area that the overlay covers.
        confetti2Particles.setPosition(0, 1200);
        confetti3Particles.setPosition(0, 1200);

        // 'next' button
        nextButton = (IKIImageButton) findActor2("btnNext");
        nextButton.setVisible(true);
        // The listener objects are fields, so each entry hands the same instance to
        // addListenerOnce.
        addListenerOnce(nextButton, nextClickListener);

        // 'close (your coins)' button
        IKITextButton button = (IKITextButton) findActor2("btnCloseYourCoins");
        addListenerOnce(button, closeCoinsListener);

        // reel setup
        // ---------------

        slotBg1.toBack();
        // Each toBack puts an actor at the bottom of its parent, so later calls end lower. Among
        // siblings the background ends under the shadows, which end under the slot backgrounds.
        slotBg2.toBack();
        slotBg3.toBack();

        shadow1.toBack();
        shadow2.toBack();
        shadow3.toBack();

        actor.toBack();

        // The selectors go on top so their click listeners receive touches over the reel art.
        slotSelect1.toFront();
        slotSelect2.toFront();
        slotSelect3.toFront();

        slotSelect1.setVisible(true);
        addListenerOnce(slotSelect1, slotSelect1Listener);
        slotSelect2.setVisible(true);
        addListenerOnce(slotSelect2, slotSelect2Listener);
        slotSelect3.setVisible(true);
        addListenerOnce(slotSelect3, slotSelect3Listener);

        infoBonus1 = getActor("imgInfoBonus1");
        infoBonus2 = getActor("imgInfoBonus2");

        info1Label = (IKILabel) getActor("lblInfo1");
        info2Label = (IKILabel) getActor("lblInfo2");
        info3Label = (IKILabel) getActor("lblInfo3");
        info4Label = (IKILabel) getActor("lblInfo4");
        info5Label = (IKILabel) getActor("lblInfo5");

        infoBonus1.setVisible(true);
        infoBonus2.setVisible(true);

        // The info texts show the pair and triple payouts as 20 * 2 = 40 and 30 * 3 = 90, the same
        // totals recordWin pays, plus the +40 star and +70 rainbow bonuses.
        info1Label.setText(String.format(MessageBase.getMessage(67),
                SlotValue.BANANA.pairPayout * 2));
        info1Label.setVisible(true);
        info2Label.setText(String.format(MessageBase.getMessage(68),
                SlotValue.BANANA.triplePayout * 3));
        info2Label.setVisible(true);
        info3Label.setVisible(true);
        info4Label.setText(String.format("+%d", SlotValue.STAR.pairPayout));
        info4Label.setVisible(true);
        info5Label.setText(String.format("+%d", SlotValue.RAINBOW.pairPayout));
        info5Label.setVisible(true);

        // put on top of all other interactions that kick in
        assert null != SkinRegistry.getDefaultSkin();
        // A fresh overlay is made on each entry. The one left by an earlier entry is found by its
        // name and removed first, so the overlays do not stack.
        overlayActor = new OverlayActor(SkinRegistry.getDefaultSkin().getRegion("white"));
        overlayActor.setName("windowBackgroundActor");

        Actor tempActor = getRootGroup().findActor("windowBackgroundActor");

        if (null != tempActor) {
            tempActor.remove();
        }

        getDefaultStage().addActor(overlayActor);
        overlayActor.setVisible(true);
        overlayActor.toFront(); // show window modal on top of other windows
        // Sized to 1920 by 1200 from the origin, matching the centre x of 960 used throughout the
        // scene.
        overlayActor.setWidth(1920);
        overlayActor.setHeight(1200);
        overlayActor.setPosition(0, 0);
        overlayActor.setTouchable(Touchable.enabled);

        // Touchable and carrying the claiming listener, the overlay swallows presses while it is
        // visible.
        addListenerOnce(overlayActor, overlayListener);

        // ready animation
        gameDescLabel = (IKILabel)getActor("lblGameDesc");
        readyImage1 = (IKIImage)getActor("imgReady1");
        readyImage2 = (IKIImage)getActor("imgReady2");
        readyImage3 = (IKIImage)getActor("imgReady3");
        readyGoImage = (IKIImage)getActor("imgReadyGo");

        // your coins window
        yourCoinsWindow = (IKIWindow)getActor("winYourCoins");
        oldCoinsLabel = (IKILabel)getActor("lblOldCoins");
        wonCoinsLabel = (IKILabel)getActor("lblWonCoins");
        newCoinsLabel = (IKILabel)getActor("lblNewCoins");

        // setupSlots must follow the selector lookups above, and shuffleReels must follow
        // setupSlots.
        setupSlots();
        shuffleReels();

        // kickoff ready sequence
        startReadyAnimation();

        // handle audio
        app.sounds.stopAll();
        // Every playing sound is stopped before the bonus music loops.
        app.music.playLooped("BonusBg");
    }
}
