/*
 * Plays the ending scene as a numbered sequence of stages. nextStep increments step and dispatches
 * to one stage method for steps 1 to 10, and any later step returns to the main menu. Stages 1 to
 * 9 each queue a delayed nextStep on background1, so the sequence advances itself on timers; stage
 * 10 shows the credits and a menu button and queues nothing. create looks up the actors, builds
 * the typewriter labels if they are absent, resets step and all actions, and starts stage 1; enter
 * calls create, so each visit restarts. Clicks on background4 call nextStep only while
 * messageRevealed is true.
 */
package com.valretia.dragonscales.scenes;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.valretia.PUIG2.actors.widgets.IKIImage;
import com.valretia.PUIG2.actors.widgets.IKILabel;
import com.valretia.PUIG2.actors.widgets.IKIParticles;
import com.valretia.PUIG2.c.GameScene;
import com.valretia.dragonscales.User;
import com.valretia.dragonscales.boards.e.Stopwatch;
import com.valretia.dragonscales.scenes.extra.MessageBase;
import com.valretia.dragonscales.scenes.extra.SceneScaling;
import com.valretia.osiki.app.IKIApplicationListener;
import com.valretia.osiki.b.MarkupLabel;

public class SceneColosseumEnding extends GameScene{
    
    
    public SceneColosseumEnding(String assetFile, IKIApplicationListener app) {
        super(assetFile, app);
    }
    public SceneColosseumEnding(String assetFile, IKIApplicationListener app, String scheme){
        super(assetFile, app, scheme);
    }
    
    /**
     * Looked up by actor name in create and null until then.
     */
    IKILabel messageLabel = null;
    IKILabel messageBigLabel = null;
    IKILabel thanksLabel = null;
    IKILabel copyrightLabel = null;
    IKILabel endLabel = null;
    
    IKIImage logoImage = null;
    
    /**
     * background1 also carries the timer actions that advance the sequence, so clearing its
     * actions stops auto-advance.
     */
    IKIImage background1 = null;
    IKIImage background2 = null;
    IKIImage background3 = null;
    IKIImage background4 = null;
    
    /**
     * Non-looping confetti effects, hidden until the final stage.
     */
    IKIParticles confetti1;
    IKIParticles confetti2;
    IKIParticles confetti3;    
    
    /**
     * Gates advanceListener; create resets it to false, and MessageRevealer sets it to true.
     */
    boolean messageRevealed = false;
    /**
     * Stays 0 before the first stage; nextStep increments before dispatching, so the first call
     * runs stage 1.
     */
    int step = 0;
    
    /**
     * Attached to background4 in create; it ignores clicks until messageRevealed is true.
     */
    final InputListener advanceListener = new ClickListener(){
        @Override
        public void clicked(InputEvent event, float x, float y) {
            if(messageRevealed==true) nextStep();
        }
    };
    
    /**
     * Attached to the menu button in the final stage.
     */
    final InputListener menuListener = new ClickListener(){
        @Override
        public void clicked(InputEvent event, float x, float y) {
            goToMainMenu();
        }
    };
    
    /**
     * Stage 1: hides every actor, then shows only background1 tinted black as a backdrop for
     * message 627.
     */
    private void startIntro(){
        hideAllActors();
        
        background1.setVisible(true);
        background1.setColor(Color.BLACK);
        
        showMessage(627);
    }
    
    /**
     * Uses the default 5 s wait before the next stage and a scaled y of 620.
     */
    private void showMessage(int code){
        showBigMessage(code, 5f, SceneScaling.scaleY(620));
    }
    
    /**
     * Same 5 s wait as showMessage, but the caller picks the height.
     */
    private void showDelayedMessage(int code, float scaled_y){
        showBigMessage(code, 5f, scaled_y);
    }
    
    /**
     * Hides the big label, fills and positions it, fades it in, and queues nextStep after wait
     * seconds. A text containing %s gets the active profile's name substituted; other text is set
     * unchanged.
     */
    private void showBigMessage(int code, float wait, float scaled_y){
        messageBigLabel.setVisible(false);        
        messageBigLabel.setY(scaled_y);
                
        String messageText = MessageBase.getMessage(code);
        if(messageText.contains("%s")){
            String name = app.profiles.getActiveProfile().getName();
            messageBigLabel.setText(String.format(messageText, name));            
        }else{
            messageBigLabel.setText(messageText);
        }        
        messageBigLabel.autosize();
        //Center the message horizontally
        messageBigLabel.setX(960f-0.5f*(float)messageBigLabel.getWidth());
        
        // The label appears after 1 s and fades in over 0.3 s; alpha is set to 0 before show so it
        // never flashes at full opacity.
        messageBigLabel.addAction(
            Actions.sequence(
                Actions.delay(1.0f),
                Actions.alpha(0),
                Actions.show(),
                Actions.fadeIn(0.3f)
            )
        );
        
        final float delay = wait;
        
        //Advance to the next step after the wait
        background1.addAction(
            Actions.sequence(
                Actions.delay(delay),
                Actions.run(new Runnable(){
                    @Override
                    public void run(){
                        nextStep();
                    }
                })
            )
        );
    }
    
    /**
     * Found in the scene by name, or created and added to the stage in create.
     */
    MarkupLabel typewriterMessage;
    MarkupLabel typewriterMessageBig;
    
    /**
     * Unlike showBigMessage, this does not autosize, so centering uses the width given in create,
     * and the label appears after 1 s with no fade.
     */
    private void showTypewriter(MarkupLabel label, String messageText, float scaled_y){
        //Hide the label
        label.setVisible(false);
        label.setY(scaled_y);
        label.setText(messageText);
        
        //Center the message horizontally
        label.setX(960f-0.5f*label.getWidth());
        
        label.addAction(
            Actions.sequence(
                Actions.delay(1.0f),
                Actions.show()
            )
        );
    }
    
    /**
     * Stage 4: message 635 is a format string that receives score, coins, plays, chains and time
     * in that order, so its specifiers must match that order and those types.
     */
    private void showScore(){
        
        User user = (User)app.profiles.getActiveProfile();
        
        int score = user.getScore();
        int coins = user.getTotalCoins();
        String time = String.valueOf(Stopwatch.formatElapsed(user.getTotalTime()));
        long plays = user.getTotalPlays();
        long chains = user.getTotalChains();
        
        String messageText = MessageBase.getMessage(635);
        
        String scoreText = String.format(
            messageText, 
            score, coins, plays, chains, time
        );
        
        //Show score
        showTypewriter(typewriterMessageBig, scoreText, SceneScaling.scaleY(460f));
        
        // The score stays on screen for 10 s before the next stage.
        final float delay = 10f;
        
        background1.addAction(
            Actions.sequence(
                Actions.delay(delay),
                Actions.run(new Runnable(){
                    @Override
                    public void run(){
                        nextStep();
                    }
                })
            )
        );
    }
    
    /**
     * Stage 9: hides background3, which was faded in at stage 8, and shows message 634.
     */
    private void showFinalBackground(){
        background3.setVisible(false);
        showMessage(634);
    }
    
    private void showSecondMessage(){
        showMessage(628);
    }
    
    /**
     * Reached from the menu button and from nextStep once step passes 10.
     */
    final void goToMainMenu(){
        app.scenes.pushScene("SceneMainMenu");
    }
    
    /**
     * Stage 3: the applause is queued on background1 alongside the 5 s advance timer, so it plays
     * about 1 s into stage 4.
     */
    private void showApplause(){
        showMessage(629);
        
        background1.addAction(
            Actions.sequence(
                Actions.delay(6.0f),
                Actions.run(new Runnable(){
                    @Override
                    public void run(){
                        app.sounds.playSound("endingApplause");
                    }
                })
            )
        );
    }
    
    /**
     * Stage 6: shows only message 631, like the other text stages.
     */
    private void showMenuButtons(){
        showMessage(631);
    }
    
    /**
     * Stage 8: swaps background2 for a fading-in background3 and keeps message 633 high on screen
     * for 9 s.
     */
    private void showThanksBackground(){
        background2.setVisible(false);
        
        background3.addAction(
            Actions.sequence(
                Actions.alpha(0), Actions.show(), Actions.fadeIn(0.3f)
            )
        );
        
        showBigMessage(633, 9f, SceneScaling.scaleY(890f));    
    }
    
    /**
     * Stage 10 queues no nextStep, so the scene waits here; a click on background4 while revealed
     * makes step 11, which goes to the main menu, as does the menu button.
     */
    private void showFinalLabels(){
        confetti1.setActive(true);
        confetti1.setVisible(true);
        confetti2.setActive(true);
        confetti2.setVisible(true);
        confetti3.setActive(true);
        confetti3.setVisible(true);
        
        background4.addAction(
            Actions.sequence(
                Actions.alpha(0), Actions.show(), Actions.fadeIn(0.3f)
            )
        );
        
        // The overlay is brought forward first and the score label after it, so the label stays
        // above the darkened overlay.
        Actor overlay = getActor("overlay");
        overlay.toFront();
        typewriterMessageBig.toFront();        
        
        //Button
        final Actor btnMenu = getActor("btnMenu");
        
        addListenerOnce(btnMenu, menuListener);
        
        // The button is hidden, then reappears after 8 s, once the credits have finished
        // appearing.
        btnMenu.addAction(
            Actions.sequence(
                Actions.hide(),
                Actions.delay(8f),
                Actions.show()
            )
        );        
        
        messageBigLabel.setVisible(false);
        messageLabel.setVisible(false);
        
        endLabel.setColor(Color.BLACK);
        thanksLabel.setColor(Color.BLACK);
        copyrightLabel.setColor(Color.BLACK);
        
        // Each toFront call stacks its actor above the earlier ones, so the button ends up on top.
        endLabel.toFront();
        thanksLabel.toFront();
        copyrightLabel.toFront();        
        logoImage.toFront();
        btnMenu.toFront();

        
        endLabel.setText(MessageBase.getMessage(623));
        thanksLabel.setText(MessageBase.getMessage(624));
        copyrightLabel.setText(MessageBase.getMessage(626));
        
        endLabel.autosize();
        thanksLabel.autosize();
        copyrightLabel.autosize();
        
        // Each label is centered horizontally at 960 minus half its autosized width.
        endLabel.setPosition(960f-0.5f*endLabel.getWidth(), SceneScaling.scaleY(900));        
        thanksLabel.setPosition(960f-0.5f*thanksLabel.getWidth(), SceneScaling.scaleY(800));
        copyrightLabel.setPosition(960f-0.5f*copyrightLabel.getWidth(), SceneScaling.scaleY(480));
        
        
        //Actions
        final float startAt = 6.f;
        
        copyrightLabel.addAction(
            Actions.sequence(
                Actions.delay(startAt),
                Actions.show()
            )
        );
        
        // The overlay begins transparent and darkens to 70% opacity over 2 s after a 2 s delay,
        // finishing at 4 s as the labels start.
        overlay.addAction(
            Actions.sequence(
                Actions.alpha(0),
                Actions.show(),
                Actions.delay(2.0f),
                Actions.alpha(0.7f, 2.0f)                
            )
        );
        
        // The label is first raised by 80, then slides down 80 while fading in over 0.7 s, ending
        // at the position set above.
        endLabel.addAction(
            Actions.sequence(
                Actions.hide(),
                Actions.alpha(0),
                Actions.moveBy(0.f, 80f),
                
                Actions.delay(4f),
                
                Actions.show(),
                Actions.parallel(
                    Actions.fadeIn(0.7f),
                    Actions.moveBy(0f, -80f, 0.7f)
                )
            )
        );
        
        
        thanksLabel.addAction(
            Actions.sequence(
                Actions.hide(),
                Actions.alpha(0),
                
                Actions.delay(4f),
                
                Actions.show(),
                Actions.fadeIn(0.7f)
            )
        );
        
        // The logo is halved in size and placed by scaled coordinates rather than centered by
        // width.
        logoImage.setScale(0.5f);
        logoImage.setPosition(SceneScaling.scaleX(820f), SceneScaling.scaleY(520f));
        
        logoImage.addAction(
            Actions.sequence(
                Actions.delay(startAt),
                Actions.alpha(0),
                Actions.show(),
                Actions.fadeIn(0.8f)
            )
        );
    }
    
    private void showSixthMessage(){
        showMessage(630);
    }
    
    /**
     * Stage 7: background1 is hidden but stays on the stage, so the advance timer queued on it
     * still runs.
     */
    private void showBackgroundTransition(){
        
        typewriterMessageBig.setVisible(false);
        
        background1.setVisible(false);
                
        background2.addAction(
            Actions.sequence(
                Actions.alpha(0), Actions.show(), Actions.fadeIn(0.3f)
            )
        );
        
        showDelayedMessage(632, SceneScaling.scaleY(890f));
    }
    
    //Advances the ending sequence by one step
    final void nextStep(){
        step++;
        switch(step){
            default:
                goToMainMenu();
                break;
                
            case 1:
                startIntro();
                break;
                
            case 2:
                showSecondMessage();
                break;
                
            case 3:
                showApplause();
                break;
                
            case 4:
                showScore();
                break;

            case 5:
                showSixthMessage();
                break;
                
            case 6:
                showMenuButtons();
                break;
                
            case 7:
                showBackgroundTransition();
                break;
            
            case 8:
                showThanksBackground();
                break;                
            
            case 9:
                showFinalBackground();
                break;
                
            case 10:
                showFinalLabels();
                break;
        }
    }
    
    /**
     * Runs onAssetsLoaded before any getActor lookup, then starts the looped "Ending" music.
     */
    @Override
    public void create(){
        onAssetsLoaded();
        
        app.music.playLooped("Ending");
        
        messageLabel = (IKILabel)getActor("lblMessage");
        messageBigLabel = (IKILabel)getActor("lblMessageBig");
        thanksLabel = (IKILabel)getActor("lblThanks");
        endLabel = (IKILabel)getActor("lblEnd");
        copyrightLabel = (IKILabel)getActor("lblCopyright");
        logoImage = (IKIImage)getActor("imgLogo");
        
        //Background images
        background1 = (IKIImage)getActor("imgBg1");
        background2 = (IKIImage)getActor("imgBg2");
        background3 = (IKIImage)getActor("imgBg3");
        background4 = (IKIImage)getActor("imgBg4");
        
        //Particles        
        confetti1 = (IKIParticles)getActor("particles_confetti_1");
        // Confetti plays once rather than looping and starts hidden, positioned at (0, 1200).
        confetti1.setLoop(false);
        confetti1.setVisible(false);
        confetti2 = (IKIParticles)getActor("particles_confetti_2");
        confetti2.setLoop(false);
        confetti2.setVisible(false);
        confetti3 = (IKIParticles)getActor("particles_confetti_3");
        confetti3.setLoop(false);
        confetti3.setVisible(false);
        confetti1.setPosition(0, 1200);
        confetti2.setPosition(0, 1200);
        confetti3.setPosition(0, 1200);
        
        
        //Ignore touch events
        messageLabel.setTouchable(Touchable.disabled);
        messageBigLabel.setTouchable(Touchable.disabled);
        thanksLabel.setTouchable(Touchable.disabled);
        endLabel.setTouchable(Touchable.disabled);
        copyrightLabel.setTouchable(Touchable.disabled);
        logoImage.setTouchable(Touchable.disabled);
        
        background4.setTouchable(Touchable.enabled);
        // Removing existing listeners stops repeated create calls from stacking advance listeners
        // on background4.
        background4.clearListeners();
        
        addListenerOnce(background4, advanceListener);
        
        
        //Typewritter messages 
        typewriterMessage = (MarkupLabel)findActor2("lblMessageTypewritter");
        if(typewriterMessage==null){
            typewriterMessage = new MarkupLabel(messageLabel.getStyle().font);
            typewriterMessage.setName("lblMessageTypewritter");
            typewriterMessage.setPosition(
                messageLabel.getX(), 
                messageLabel.getY()+SceneScaling.scaleY(130f)
            );            
            typewriterMessage.setWidth(SceneScaling.scaleX(1100f));
            getDefaultStage().addActor(typewriterMessage);
        }
        // Checked only when assertions are enabled.
        assert(typewriterMessage!=null);
        
        typewriterMessageBig = (MarkupLabel)findActor2("lblMessageTypewritterBig");
        if(typewriterMessageBig==null){
            typewriterMessageBig = new MarkupLabel(messageBigLabel.getStyle().font);
            
            typewriterMessageBig.setName("lblMessageTypewritterBig");
            typewriterMessageBig.setPosition(
                messageBigLabel.getX(), 
                messageBigLabel.getY()+
                SceneScaling.scaleY(130f)
            );            
            typewriterMessageBig.setWidth(SceneScaling.scaleX(1200f));
            getDefaultStage().addActor(typewriterMessageBig);
        }        
        assert(typewriterMessageBig!=null);
        
        
        // The sequence resets here so each create restarts from stage 1.
        messageRevealed = false;
        step = 0;
        // A run started by an earlier call (create, then enter on the same visit) is cancelled.
        for (Actor actor : getDefaultStage().getActors()) actor.clearActions();
        
        nextStep();
    }
    
    @Override
    public void enter(){
        super.enter();
        
        create();
    }
}
