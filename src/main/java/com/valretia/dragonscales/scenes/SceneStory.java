/*
 * Plays the intro story as ten numbered steps, each showing some mix of backgrounds, character
 * images, particles, sounds, a typewriter text from MessageBase and a delayed prompt message.
 * create, which each enter also runs, looks up the actors, puts advanceListener on the four
 * backgrounds, builds the typewriter labels when the scene file lacks them, resets step and
 * canAdvance, cancels running actions and calls nextStep for step 1. nextStep increments step and
 * dispatches to that step's method. A background click advances only after the prompt has set
 * canAdvance, while step 1 advances on its own timer. After step 10, or on skip, finishStory marks
 * the profile's story as seen, saves and pushes SceneAskTutorial.
 */
package com.valretia.dragonscales.scenes;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;
import static com.valretia.dragonscales.scenes.extra.SceneScaling.scaleX;
import static com.valretia.dragonscales.scenes.extra.SceneScaling.scaleY;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.valretia.PUIG2.actors.widgets.IKIImage;
import com.valretia.PUIG2.actors.widgets.IKILabel;
import com.valretia.PUIG2.actors.widgets.IKIParticles;
import com.valretia.PUIG2.actors.widgets.IKITextButton;
import com.valretia.PUIG2.c.GameScene;
import com.valretia.dragonscales.User;
import com.valretia.dragonscales.scenes.extra.MessageBase;
import com.valretia.osiki.app.IKIApplicationListener;
import com.valretia.osiki.b.MarkupLabel;

public class SceneStory extends GameScene
{

    /**
     * Shows the prompt that follows each step's text; its delayed appearance is what allows the
     * next click to advance.
     */
    IKILabel messageLabel = null;
    IKILabel messageLabelBig = null;

    IKIImage background1 = null;
    IKIImage background2 = null;
    IKIImage background3 = null;
    IKIImage background4 = null;
    IKIImage darkMentor = null;
    IKIImage lilith = null;
    IKIImage claudine = null;
    IKIParticles lilithParticles = null;
    IKIParticles moonParticles = null;
    IKITextButton skipButton = null;

    /**
     * Cleared by showColoredMessage and set again only when the prompt appears, so clicks on a
     * background are ignored until then.
     */
    boolean canAdvance = false;
    /**
     * 0 before the first nextStep; values 1 to 10 select a story step, and anything higher
     * finishes the story.
     */
    int step = 0;

    /**
     * Taken from the scene file when present, otherwise created in create.
     */
    MarkupLabel typewriterMessage = null;
    MarkupLabel typewriterMessageBig = null;

    public SceneStory(String scene_name, IKIApplicationListener producer, String scene_file)
    {
        super(scene_name, producer, scene_file);
    }

    public SceneStory(String scene_name, IKIApplicationListener producer)
    {
        super(scene_name, producer);
    }

    
    /**
     * Step 1 has no prompt, so canAdvance stays false from create and the step advances by itself.
     * Message 600 shows first and is swapped for 601 at 6 s, which becomes visible at 7 s;
     * nextStep runs at 6 + 7 = 13 s, the same moment background2 starts fading out.
     */
    private void showOpening()
    {
        beginStep();
        background2.setVisible(true);

        typewriterMessageBig.setPosition(scaleX(200), scaleY(600));
        showTypewriterTextAt(typewriterMessageBig, 600, scaleY(635));

        // The next part appears after 6 seconds -- then we proceed
        typewriterMessageBig.addAction
                (
                        sequence
                                (
                                        delay(6),
                                        run(new Runnable() {
                                            public void run() {
                                                showTypewriterTextAt(typewriterMessageBig, 601, scaleY(635));
                                            }
                                        }),
                                        delay(7),
                                        run(new Runnable() {
                                            public void run() {
                                                nextStep();
                                            }
                                        })
                                )
                );

        // ends up after about 13 seconds
        background2.addAction
                (
                        sequence(
                                delay(13),
                                fadeOut(0.3f)
                        )
                );
    }
    

    private void showMessage(float delay)
    {
        showColoredMessage(delay, Color.SALMON);
    }

    /**
     * Always shows message 92 whatever the step; only the color varies. The message is centered on
     * x = 960 from its preferred width, so a 400-wide label lands at x = 760.
     */
    private void showColoredMessage(float delay, Color color)
    {
        messageLabel.setText(MessageBase.getMessage(92));
        messageLabel.setY(scaleY(1090));
        messageLabel.setColor(color);
        messageLabel.setX(960 - messageLabel.getPrefWidth() * 0.5f);

        canAdvance = false;

        // Clearing drops a reveal still pending from an earlier step, so only this delay can set
        // canAdvance.
        messageLabel.clearActions();
        messageLabel.setVisible(false);
        messageLabel.addAction
                (
                        sequence
                                (
                                        delay(delay),
                                        run(new Runnable() {
                                            public void run() {
                                                messageLabel.toFront();
                                                messageLabel.setVisible(true);
                                                canAdvance = true;
                                            }
                                        })
                                )
                );
    }

    private void fadeInActor(final Actor actor)
    {
        fadeInActorAndParticles(actor, (IKIParticles) null);
    }

    /**
     * With a null actor nothing is scheduled, and the particles are not started either.
     */
    private void fadeInActorAndParticles(final Actor actor, final IKIParticles particles)
    {
        if (actor != null) {
            actor.clearActions();
            // The instant moveBy(150) and the 0.7 s moveBy(-150) cancel out. The actor slides in
            // from 150 units to the right and ends where it started while fading in over 1 s; the
            // particles, if given, start after that second.
            actor.addAction
                    (
                            sequence
                                    (
                                            Actions.hide(),          // hide actor
                                            alpha(0.0f),
                                            moveBy(150, 0), // move to the right
                                            Actions.show(),          // show
                                            parallel
                                                    (
                                                            fadeIn(1.0f),
                                                            moveBy(-150, 0, 0.7f)
                                                    ),
                                            run(new Runnable() {
                                                public void run() {
                                                    if (particles != null) {
                                                        particles.setActive(true);
                                                        particles.setVisible(true);
                                                    }
                                                }
                                            })
                                    )
                    );
        }
    }

    private void showTypewriterText(MarkupLabel label, int msgIndex)
    {
        showTypewriterTextAt(label, msgIndex, scaleY(230));
    }

    final void showTypewriterTextAt(MarkupLabel label, int msgIndex, float y)
    {
        label.setVisible(false);
        label.setY(y);

        String txt = MessageBase.getMessage(msgIndex);
        // Messages containing %s get the active profile's name formatted in; all others are used
        // as they are.
        if (txt.contains("%s"))
        {
            label.setText(String.format(txt, app.profiles.getActiveProfile().getName()));
        }
        else
        {
            label.setText(txt);
        }

        // Centered on x = 960 from the current width and revealed one second later; a 1100-wide
        // label lands at x = 410.
        label.setX(960 - label.getWidth() * 0.5f);

        label.addAction
                (
                        sequence(
                                delay(1.0f),
                                Actions.show()
                        )
                );
    }

    /**
     * Step 4 keeps step 3's background because it does not call beginStep. The dark mentor fades
     * out over 1 s while Lilith slides in; her particles start at once rather than after the
     * slide, and the prompt appears after 5 s.
     */
    private void showLilithScene()
    {
        darkMentor.addAction
                (
                        sequence(
                                fadeOut(1.0f),
                                Actions.hide()
                        )
                );

        fadeInActor(lilith);

        lilithParticles.setActive(true);
        lilithParticles.setVisible(true);

        showTypewriterText(typewriterMessage, 604);
        app.sounds.playSound("storyLilith");
        final float msgOffset = 5f;
        showMessage(msgOffset);
    }

    /**
     * Step 8 keeps step 7's background and particles because it does not call beginStep. Claudine
     * and the barBot actor are raised to the front above them, and the text sits lower, at y 150,
     * with a white prompt after 5 s.
     */
    private void showClaudine()
    {
        app.sounds.stopAll();
        app.sounds.playSound("storyClaudineShown");


        claudine.toFront();
        fadeInActor(claudine);
        final Actor barbot = getActor("barBot");
        barbot.toFront();
        barbot.setVisible(true);
        
        showTypewriterTextAt(typewriterMessage, 608, scaleY(150));
        typewriterMessage.toFront();
        showColoredMessage(5, Color.WHITE);
    }

    /**
     * Step 2 starts with beginStep, fades in background1 and slides the dark mentor in, with the
     * prompt after 5 s.
     */
    private void showDarkMentor()
    {
        beginStep();
        background1.addAction
                (
                        sequence(
                                alpha(0.0f),
                                Actions.show(),
                                fadeIn(0.3f)
                        )
                );

        typewriterMessage.setPosition(scaleX(200), scaleY(200));
        darkMentor.setPosition(scaleX(489), scaleY(80));
        fadeInActor(darkMentor);

        showTypewriterText(typewriterMessage, 602);
        showMessage(5f);

        app.sounds.playSound("storyDarkMentor");


        // The bobbing is added after fadeInActor, because fadeInActor clears the actor's actions
        // first and would remove it. It starts after 2 s and repeats forever, rising 10 units over
        // 2 s and falling 10 units over 1.7 s, so the figure returns to the same height each
        // cycle.
        Action moveUp = moveBy(0, 10, 2.0f, Interpolation.sine);
        Action moveDown = moveBy(0, -10, 1.7f, Interpolation.sine);
        Action wiggle = sequence(delay(2.0f), forever(sequence(moveUp, moveDown)));
        darkMentor.addAction(wiggle);
    }

    /**
     * Reached from the skip button at any step, or after step 10. The profile is saved before
     * SceneAskTutorial is pushed, and the cast requires the active profile to be a User.
     */
    final void finishStory()
    {
        ((User) app.profiles.getActiveProfile()).setStorySeen(true);
        app.profiles.saveAll();
        app.scenes.pushScene("SceneAskTutorial");
    }

    final void nextStep()
    {
        step++;

        // Steps 3, 4, 8 and 10 do not call beginStep, so they draw over the previous step's
        // actors; the other steps clear the stage first.
        switch (step)
        {
            case 1:
                showOpening();
                break;

            case 2:
                showDarkMentor();
                break;

            case 3:
                showIntroLine();
                break;

            case 4:
                showLilithScene();
                break;

            case 5:
                scrollBackground();
                break;

            case 6:
                showMinions();
                break;

            case 7:
                showBurning();
                break;

            case 8:
                showClaudine();
                break;

            case 9:
                showMoon();
                break;

            case 10:
                showFinalMessage();
                break;

            default:
                finishStory();
                break;

        }
    }
    

    /**
     * Step 3 only changes the text, to message 603, over the step 2 background and dark mentor,
     * with the prompt after 5 s.
     */
    private void showIntroLine()
    {
        showTypewriterText(typewriterMessage, 603);
        showMessage(5f);
    }

    /**
     * Step 6 fades in background3 and plays the minions sound once the 0.3 s fade ends.
     */
    private void showMinions()
    {
        beginStep();
        background3.addAction
                (
                        sequence
                                (
                                        alpha(0.00f),
                                        Actions.show(),
                                        fadeIn(0.3f),
                                        run(new Runnable() {
                                            public void run() {
                                                app.sounds.playSound("storyMinions");
                                            }
                                        })
                                )
                );

        showTypewriterText(typewriterMessage, 606);

        showMessage(5.0f);
    }

    /**
     * Step 7 fades in background4, starts a looped burning sound and lights the twelve particle
     * actors, with a white prompt after 5 s.
     */
    private void showBurning()
    {
        beginStep();
        background4.addAction
                (
                        sequence
                                (
                                        alpha(0.00f),
                                        Actions.show(),
                                        fadeIn(0.3f)
                                )
                );

        showTypewriterTextAt(typewriterMessage, 607, scaleY(150));

        app.sounds.playLooped("storyBurning");

        showColoredMessage(5, Color.WHITE);

        activateParticles();
    }

    /**
     * Step 9 fades background2 in again without moving it; the moon particles were activated in
     * step 5 and are only made visible here.
     */
    private void showMoon()
    {
        beginStep();
        background2.addAction
                (
                        sequence
                                (
                                        alpha(0.00f),
                                        Actions.show(),
                                        fadeIn(0.3f)
                                )
                );

        showTypewriterTextAt(typewriterMessageBig, 609, scaleY(513.5f));

        showMessage(5);
        
        moonParticles.setVisible(true);
    }

    /**
     * Step 5 moves background2 to the origin, fades it in, waits 2 s and scrolls it down 640 units
     * over 4 s, then starts the moon particles and sound. Both start at 0.3 + 2 + 4 = 6.3 s,
     * shortly before the prompt at 7 s.
     */
    private void scrollBackground()
    {
        beginStep();
        background2.addAction
                (
                        sequence
                                (
                                        moveTo(0.0f, 0),
                                        alpha(0.00f),
                                        Actions.show(),
                                        fadeIn(0.3f),
                                        delay(2.0f),
                                        moveBy(0, -640, 4),
                                        run(new Runnable() {
                                            public void run() {
                                                moonParticles.setActive(true);
                                                moonParticles.setVisible(true);
                                                app.sounds.playSound("storyMoonShown");
                                            }
                                        })
                                )
                );
        showTypewriterText(typewriterMessage, 605);
        showMessage(7);
    }

    private void activateParticles()
    {
        // Looks up the actors part1 through part12 by name and starts each one; all twelve are
        // expected to exist as particle actors.
        for (int i = 1; i <= 12; i++)
        {
            IKIParticles particles = (IKIParticles) getActor(String.format("part%d", i));
            particles.setActive(true);
            particles.setVisible(true);
        }
    }

    /**
     * Step 10 shows message 610 at the step 9 position. The click after its prompt takes nextStep
     * to step 11, which finishes the story.
     */
    private void showFinalMessage()
    {
        showTypewriterTextAt(typewriterMessageBig, 610, scaleY(513.5f));
        showMessage(5);
    }

    // CALLBACKS
    final InputListener advanceListener = new ClickListener()
    {
        @Override
        public void clicked(InputEvent event, float x, float y)
        {
            // Steps 2 to 10 each clear canAdvance synchronously through showMessage or
            // showColoredMessage, so a second quick click is ignored until the new prompt appears.
            if (canAdvance)
            {
                nextStep();
            }
        }
    };

    final InputListener skipListener = new ClickListener()
    {
        @Override
        public void clicked(InputEvent event, float x, float y)
        {
            // Skips whatever remains, at any step.
            finishStory();
        }
    };


    @Override
    public void create()
    {
        // Runs again from enter on each visit, so everything below, down to the step counter, is
        // set up anew.
        app.music.playLooped("Story");

        messageLabel = (IKILabel) getActor("lblMessage");
        messageLabelBig = (IKILabel) getActor("lblMessageBig");

        background1 = (IKIImage) getActor("imgBg1");
        background2 = (IKIImage) getActor("imgBg2");
        background3 = (IKIImage) getActor("imgBg3");
        background4 = (IKIImage) getActor("imgBg4");

        background1.setTouchable(Touchable.enabled);
        // Clearing first means each background ends up with only the advance listener, however
        // often create runs.
        background1.clearListeners();
        addListenerOnce(background1, advanceListener);

        background2.setTouchable(Touchable.enabled);
        background2.clearListeners();
        addListenerOnce(background2, advanceListener);

        background3.setTouchable(Touchable.enabled);
        background3.clearListeners();
        addListenerOnce(background3, advanceListener);

        background4.setTouchable(Touchable.enabled);
        background4.clearListeners();
        addListenerOnce(background4, advanceListener);


        darkMentor = (IKIImage) getActor("imgDarkMentor");
        lilith = (IKIImage) getActor("imgLilith");
        claudine = (IKIImage) getActor("imgClaudine");
        // Disabled characters let clicks pass through to the background behind them, which carries
        // the advance listener.
        darkMentor.setTouchable(Touchable.disabled);
        lilith.setTouchable(Touchable.disabled);
        claudine.setTouchable(Touchable.disabled);

        lilithParticles = (IKIParticles) getActor("particles_lilith");
        moonParticles = (IKIParticles) getActor("particles_moon");

        skipButton = (IKITextButton) getActor("btnSkip");
        addListenerOnce(skipButton, skipListener);

        // create the typewriter labels if the scene file does not define them
        typewriterMessage = (MarkupLabel) findActor2("lblMessageTypewritter");
        if (typewriterMessage == null)
        {
            // Built from the regular label's font, 130 scaled units above it, and added under the
            // name searched for, so a later create finds this label instead of building another.
            typewriterMessage = new MarkupLabel(messageLabel.getStyle().font);
            typewriterMessage.setName("lblMessageTypewritter");
            typewriterMessage.setPosition(messageLabel.getX(), messageLabel.getY() + scaleY(130));
            typewriterMessage.setWidth(scaleX(1100));
            getDefaultStage().addActor(typewriterMessage);
        }
        assert typewriterMessage != null;

        typewriterMessageBig = (MarkupLabel) findActor2("lblMessageTypewritterBig");
        if (typewriterMessageBig == null)
        {
            typewriterMessageBig = new MarkupLabel(messageLabelBig.getStyle().font);
            typewriterMessageBig.setName("lblMessageTypewritterBig");
            typewriterMessageBig.setPosition(messageLabelBig.getX(), messageLabelBig.getY() + scaleY(130));
            typewriterMessageBig.setWidth(scaleX(1200));
            getDefaultStage().addActor(typewriterMessageBig);
        }
        assert typewriterMessageBig != null;

        // Restarting at 0 means the nextStep below always opens with step 1.
        canAdvance = false;
        step = 0;
        // A run started by an earlier call (create, then enter on the same visit) is cancelled.
        for (Actor actor : getDefaultStage().getActors()) actor.clearActions();

        nextStep();
    }

    @Override
    public void enter()
    {
        super.enter();
        // Each entry re-runs create, restarting the story from step 1.
        create();
    }

    // override base scene method, to show the skip button
    protected void beginStep()
    {
        // The skip button is made visible after all actors are hidden, so it stays on screen
        // through every step that begins here.
        hideAllActors();

        skipButton.setVisible(true);
    }

}
