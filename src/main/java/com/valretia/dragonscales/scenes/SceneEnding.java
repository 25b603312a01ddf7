/*
 * Plays the game's ending as a tap-driven slideshow of backgrounds, character images, particle
 * effects and typed lines of text, then closes on a credits screen with a button back to the main
 * menu. Every entry runs create(), which finds the scene's actors, wires the tap listeners, resets
 * the active profile's saved progress and calls advanceStep() once. Each tap on a background calls
 * advanceStep(), which raises the step counter and picks one show method. Most show methods type a
 * text and call showMessage, which blocks further taps until its delayed continue label appears.
 */
package com.valretia.dragonscales.scenes;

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
import com.valretia.PUIG2.c.GameScene;
import com.valretia.dragonscales.User;
import com.valretia.dragonscales.scenes.extra.MessageBase;
import com.valretia.dragonscales.scenes.extra.SceneScaling;
import com.valretia.osiki.app.IKIApplicationListener;
import com.valretia.osiki.b.MarkupLabel;

public class SceneEnding extends GameScene
{
/*****************************
  VARIABLES
**/
   //Actors
   IKILabel messageLabel = null;
   IKILabel messageBigLabel = null;
   IKILabel thanksLabel = null;
   IKILabel copyrightLabel = null;
   IKILabel endLabel = null;
   IKIImage logoImage = null;

   IKIImage bg1Image = null;
   IKIImage bg2Image = null;
   IKIImage bg3Image = null;
   
   IKIImage barBottomImage = null;
   IKIImage barTopImage = null;
   
   IKIImage darkMentorImage = null;
   IKIImage elfImage = null;
   IKIImage claudineImage = null;
   
   IKIParticles mentorParticles = null;
   
   IKIParticles confettiLeft, confettiMiddle, confettiRight;
     
   MarkupLabel typewriterMessage;
   MarkupLabel typewriterBig;
   
   //Input
   boolean canAdvance = false;   
   /**
    * Counts taps already taken; advanceStep increments it before dispatching, so 0 means nothing
    * shown yet and 13 or more falls through to the main menu.
    */
   int step = 0;
  
   //Listeners
   final InputListener advanceListener = new ClickListener()
   {
      @Override
      public void clicked(InputEvent event, float x, float y)
      {
         // Taps that arrive while a line is still being revealed are dropped rather than queued,
         // so steps cannot be skipped ahead of the animation.
         if (canAdvance)
            advanceStep();
      }
   };
   
   final InputListener menuListener = new ClickListener()
   {
      @Override
      public void clicked(InputEvent event, float x, float y)
      {
         // Unlike the advance listener this one ignores canAdvance, so the menu button works as
         // soon as it is visible.
         goToMainMenu();
      }
   };

/************************
  CONSTRUCTOR / OVERRIDE
**/
   public SceneEnding(String sceneName, IKIApplicationListener listener)
   {
      super(sceneName, listener);
   }

   public SceneEnding(String packageName, IKIApplicationListener listener, String sceneName)
   {
      super(packageName, listener, sceneName);
   }

/************************
  PRIVATE FUNCTIONS
**/
   /**
    * First step: the first background with the dark mentor.
    */
   private void showFirstLine()
   {
      // Here bg1, elf and mentor end up stacked bottom to top within their parent: each toBack
      // moves its actor to index 0, so mentor goes first, then elf below it, then bg1 below both.
      hideAllActors();
      
      bg1Image.setVisible(true);
      barBottomImage.setVisible(true);
      barTopImage.setVisible(true);
      
      //Show the text
      typeText(typewriterMessage, 611);
      showMessage(5.0f);
      
      //Show the evil mentor
      darkMentorImage.toBack();
      elfImage.toBack();
      bg1Image.toBack();
      
      darkMentorImage.setVisible(true);
      
      //Animate the evil mentor
      Action anim_move = Actions.sequence(Actions.delay(3.0f), 
                                  Actions.moveBy(-10, 0.0f, 0.1f), Actions.moveBy(12, 0.0f, 0.1f), Actions.delay(3.0f), Actions.moveBy(8, 0.0f, 0.1f), Actions.moveBy(-10, 0.0f, 0.1f));
      // Blinks the mentor every 1.7 seconds with a 0.02-second fade out and in, layered over the
      // jitter by the parallel below.
      Action anim_glitch = Actions.sequence(Actions.delay(1.7f), Actions.fadeOut(0.01f), Actions.fadeIn(0.01f));
      // The jitter moves -10, +12, +8 and -10 pixels, netting 0 per cycle, so looping it forever
      // never drifts the mentor away from its start.
      darkMentorImage.addAction(Actions.parallel(Actions.forever(anim_move), Actions.forever(anim_glitch)));
   }
   
   //Set the message and display the continue label.
   private void showMessage(float delay)
   {
      showMessageWithColor(delay, Color.SALMON);
   }
   /**
    * Centres the continue label on x = 960: a preferred width of 400 gives x = 760.
    */
   private void showMessageWithColor(float delay, Color color)
   {
      messageLabel.setText(MessageBase.getMessage(92));
      messageLabel.setY(SceneScaling.scaleY(1090));
      messageLabel.setColor(color);
      messageLabel.setX(960.0f - (messageLabel.getPrefWidth() * 0.5f));
      
      canAdvance = false;
      // Clearing first cancels any pending reveal from an earlier call, so a stale action cannot
      // set canAdvance to true before this line's delay has passed.
      messageLabel.clearActions();
      messageLabel.setVisible(false);
      messageLabel.addAction(Actions.sequence(Actions.delay(delay), Actions.run(new Runnable() {public void run()
      {
         messageLabel.toFront();
         messageLabel.setVisible(true);
         // Only this delayed run re-enables taps; a show method that skips showMessage leaves
         // canAdvance as the previous line set it.
         canAdvance = true;
      }})));
   }
   
   private void fadeInActor(Actor actor)
   {
      fadeInActorWithParticles(actor, null);
   }
   private void fadeInActorWithParticles(Actor actor, final IKIParticles particles)
   {
      if (actor != null)
      {
         actor.clearActions();
         // The actor is shifted 150 pixels right while hidden, then fades in over 1 second while
         // sliding 150 back over 0.7 seconds, so it ends where it started.
         actor.addAction(Actions.sequence(Actions.hide(), Actions.alpha(0.0f), Actions.moveBy(150.0f, 0.0f), Actions.show(), 
               Actions.parallel(Actions.fadeIn(1.0f), Actions.moveBy(-150.0f, 0.0f, 0.7f)),
               Actions.run(new Runnable() {public void run()
               {
                  // Particles, when given, start only after the fade and slide complete, because
                  // the run action is last in the sequence.
                  if (particles != null)
                  {
                     particles.setActive(true);
                     particles.setVisible(true);
                  }
               }})
               ));
      }
   }
   
   private void typeText(MarkupLabel label, int textID)
   {
      typeTextAt(label, textID, SceneScaling.scaleY(160));
   }
   private void typeTextAt(MarkupLabel label, int textID, float y)
   {
      // Hidden here and revealed one second later by the action below, so the old text never shows
      // at the new place.
      label.setVisible(false);
      label.setY(y);
      String text = MessageBase.getMessage(textID);
      if (text.contains("%s"))
      {
         // A text holding %s is formatted with the active profile's name as its only argument; any
         // other text is set unchanged.
         label.setText(String.format(text, app.profiles.getActiveProfile().getName()));
      }
      else
      {
         label.setText(text);
      }
      
      // Centred on x = 960 with the label's current width, not its preferred width as the continue
      // label uses.
      label.setX(960.0f - (label.getWidth() * 0.5f));
      
      label.addAction(Actions.sequence(Actions.delay(1.0f), Actions.show()));
   }
   
   /**
    * Second step: the dark mentor vanishes in a burst of particles and the elf appears.
    */
   private void showDarkMentorLine()
   {
      typewriterMessage.setVisible(false);
      messageLabel.setVisible(false);
      // Taps stay blocked from here until the elf's run action calls showMessage, roughly 2 + 2 +
      // 5 = 9 seconds after this tap.
      canAdvance = false;
      
      //Animate the evil mentor
      darkMentorImage.clearActions();
      // clearActions above also stops the endless jitter and blink from step 1 before this exit
      // sequence starts.
      darkMentorImage.addAction(Actions.sequence(Actions.alpha(1.0f), //Show the mentor, release the particles, then drift down and fade out.
            Actions.run(new Runnable() {public void run()
            {
               mentorParticles.toFront();
               mentorParticles.setPosition(960.0f, (600.0f - SceneScaling.scaleY(290)));
               // Non-looping, so the burst plays once rather than repeating behind the following
               // lines.
               mentorParticles.setLoop(false);
               mentorParticles.setActive(true);
               mentorParticles.setVisible(true);
            }}),
                                          Actions.delay(0.1f), //give time for the particles to activate
                                          Actions.parallel(Actions.moveBy(0.0f, -100.0f, 25.0f, Interpolation.pow4Out), Actions.fadeOut(3.0f), Actions.scaleTo(1.0f, 1.0f, 3.0f)), Actions.hide()));
      
      //Show the Elf, and begin typewritting
      elfImage.addAction(Actions.sequence(Actions.delay(2.0f), Actions.alpha(0.0f), Actions.show(), Actions.fadeIn(2.0f),
               Actions.run(new Runnable() {public void run(){typeText(typewriterMessage, 612);showMessage(5.0f);}})));
   }
   
   /**
    * Swap the elf for Claudine.
    */
   private void showElfLine()
   {
      // Steps 3 to 7 alternate the elf and Claudine: the outgoing one is hidden at once and the
      // incoming one slides in through fadeInActor.
      elfImage.setVisible(false);
      fadeInActor(claudineImage);
      typeText(typewriterMessage, 613);
      showMessage(5.0f);
   }
   
   /**
    * Swap Claudine for the elf.
    */
   private void showClaudineLine()
   {
      claudineImage.setVisible(false);
      fadeInActor(elfImage);
      typeText(typewriterMessage, 614);
      showMessage(2.0f);
   }
   
   /**
    * Identical to showClaudineLine except for the text and a 3-second instead of 2-second wait
    * before taps are accepted.
    */
   private void showReactingLine()
   {
      claudineImage.setVisible(false);
      fadeInActor(elfImage);
      typeText(typewriterMessage, 616);
      showMessage(3.0f);
   }
   
   /**
    * Slide in the second background.
    */
   private void showSignalLine()
   {
      hideAllActors();
      
      // bg2 starts 80 pixels left of x = 0, fades in over 0.3 seconds, then slides to x = 0 over 5
      // seconds.
      bg2Image.addAction(Actions.sequence(Actions.alpha(0.0f), Actions.moveTo(-80.0f, 0.0f), Actions.show(), 
            Actions.fadeIn(0.3f), Actions.moveBy(80.0f, 0.0f, 5.0f)));
      barBottomImage.setVisible(true);
      
      typeText(typewriterMessage, 618);
      // Black instead of the default salmon, as also in showWroteLine, the step that follows while
      // bg2 is still shown.
      showMessageWithColor(5.0f, Color.BLACK);
   }
   
   private void showThreadLine()
   {
      elfImage.setVisible(false);
      fadeInActor(claudineImage);
      typeText(typewriterMessage, 615);
      showMessage(4.0f);
   }
   
   private void showToLine()
   {
      elfImage.setVisible(false);
      fadeInActor(claudineImage);
      typeText(typewriterMessage, 617);
      showMessage(3.0f);
   }
   
   private void showStackLine()
   {
      hideAllActors();
      
      // Unlike bg2, bg3 only fades in and is not moved.
      bg3Image.addAction(Actions.sequence(Actions.alpha(0.0f), Actions.show(), 
            Actions.fadeIn(0.3f)));
      barBottomImage.setVisible(true);
      
      typeText(typewriterMessage, 620);
      showMessage(3.0f);
      
      // Raised above the background and bar so the confetti draws on top; create made all three
      // non-looping, so each burst plays once.
      confettiLeft.toFront();
      confettiMiddle.toFront();
      confettiRight.toFront();
      
      confettiLeft.setActive(true);
      confettiLeft.setVisible(true);
      confettiMiddle.setActive(true);
      confettiMiddle.setVisible(true);
      confettiRight.setActive(true);
      confettiRight.setVisible(true);
   }
   
   private void showWroteLine()
   {
      typeText(typewriterMessage, 619);
      showMessageWithColor(3.0f, Color.BLACK);
   }
   
   private void showTracesLine()
   {
      typeText(typewriterMessage, 621);
      showMessage(4.0f);
   }
   
   /**
    * Final step: calls no showMessage, so canAdvance keeps the value left by step 11, and one more
    * accepted tap reaches step 13, which goes to the main menu.
    */
   private void showDataLine()
   {
      //Show the closing screen, from where you can navigate to Main Menu
      Actor overlay = getActor("overlay");
      overlay.toFront();
      typewriterBig.toFront();
      
      typewriterMessage.setVisible(false);
      typeText(typewriterBig, 622);
      typewriterBig.setColor(Color.BLACK);
      
      //Fade in a "Go to Main Menu" after a delay
      Actor homeButton = getActor("btnMenu");
      // Registered through addListenerOnce, so re-entering the scene and reaching this step again
      // does not stack listeners.
      addListenerOnce(homeButton, menuListener);
      homeButton.addAction(Actions.sequence(Actions.delay(8.0f), Actions.show()));
      
      //Show the rest of labels.
      messageLabel.setVisible(false);
      endLabel.setColor(Color.BLACK);
      thanksLabel.setColor(Color.BLACK);
      copyrightLabel.setColor(Color.BLACK);
      
      endLabel.toFront();
      thanksLabel.toFront();
      copyrightLabel.toFront();
      
      logoImage.toFront();
      
      homeButton.toFront();
      
      endLabel.setText(MessageBase.getMessage(623));
      thanksLabel.setText(MessageBase.getMessage(624));
      copyrightLabel.setText(MessageBase.getMessage(626));
      
      // Autosize comes before positioning because the centring below reads each label's width.
      endLabel.autosize();
      thanksLabel.autosize();
      copyrightLabel.autosize();
      
      endLabel.setPosition(960.0f - (endLabel.getWidth() * 0.5f), SceneScaling.scaleY(900));
      thanksLabel.setPosition(960.0f - (thanksLabel.getWidth() * 0.5f), SceneScaling.scaleY(800));
      copyrightLabel.setPosition(960.0f - (copyrightLabel.getWidth() * 0.5f), SceneScaling.scaleY(480));
      
      //Show the copyright after a delay
      copyrightLabel.addAction(Actions.sequence(Actions.delay(6.0f), Actions.show()));
      
      //Fade-in overlay, end, thank, logo
      overlay.addAction(Actions.sequence(Actions.alpha(0.0f), Actions.show(), Actions.alpha(0.7f, 2.0f)));
      // The end label starts 80 pixels above its place and drops back into it while fading in over
      // 0.7 seconds.
      endLabel.addAction(Actions.sequence(Actions.hide(), Actions.alpha(0.0f), Actions.moveBy(0.0f, 80.0f), Actions.delay(4.0f), Actions.show(), Actions.parallel(Actions.fadeIn(0.7f), Actions.moveBy(0.0f, -80.0f, 0.7f))));
      thanksLabel.addAction(Actions.sequence(Actions.hide(), Actions.alpha(0.0f), Actions.delay(4.0f), Actions.show(), Actions.fadeIn(0.7f)));
      
      logoImage.setScale(0.5f);
      logoImage.setPosition(SceneScaling.scaleX(820), SceneScaling.scaleY(520));
      logoImage.addAction(Actions.sequence(Actions.delay(6.0f), Actions.alpha(0.0f), Actions.show(), Actions.fadeIn(0.8f)));
   }
   
   /**
    * Go to the next line of the animation. Each advance is associated with a tap on the screen.
    */
   final void advanceStep()
   {
      step ++;
      // The case order is the playback order, which differs from the order the show methods are
      // declared in; for example step 5 is showThreadLine and step 8 is showSignalLine.
      switch (step)
      {
      case 1:
         showFirstLine();
         break;
      case 2:
         showDarkMentorLine();
         break;
      case 3:
         showElfLine();
         break;
      case 4:
         showClaudineLine();
         break;
      case 5:
         showThreadLine();
         break;
      case 6:
         showReactingLine();
         break;
      case 7:
         showToLine();
         break;
      case 8:
         showSignalLine();
         break;
      case 9:
         showWroteLine();
         break;
      case 10:
         showStackLine();
         break;
      case 11:
         showTracesLine();
         break;
      case 12:
         showDataLine();
         break;
      default:
         goToMainMenu();
         break;
      }           
   }
   
   final void goToMainMenu()
   {
      // The main menu is reached by pushing a scene by name onto the application's scene stack.
      app.scenes.pushScene("SceneMainMenu");
   }

/************************
 INHERITED FUNCTIONS
**/
   /**
    * Find the scene's labels, images and particles, set up the listeners,
    * reset the saved progress and start the ending.
    */
   @Override public void create()
   {
      // Music starts before any actor lookup, so it plays on every entry, since enter() calls this
      // method each time.
      app.music.playLooped("Ending");
      
      messageLabel = (IKILabel)this.getActor("lblMessage");
      messageBigLabel = (IKILabel)this.getActor("lblMessageBig");
      thanksLabel = (IKILabel)this.getActor("lblThanks");
      endLabel = (IKILabel)this.getActor("lblEnd");
      copyrightLabel = (IKILabel)this.getActor("lblCopyright");
      logoImage = (IKIImage)this.getActor("imgLogo");
      
      bg1Image = (IKIImage)getActor("imgBg1");
      bg2Image = (IKIImage)getActor("imgBg2");
      bg3Image = (IKIImage)getActor("imgBg3");
      
      bg1Image.setTouchable(Touchable.enabled);
      // Old listeners are cleared before adding the advance listener, so the repeated calls from
      // enter() keep one tap handler per background.
      bg1Image.clearListeners();
      addListenerOnce(bg1Image, advanceListener);
      bg2Image.setTouchable(Touchable.enabled);
      bg2Image.clearListeners();
      addListenerOnce(bg2Image, advanceListener);
      bg3Image.setTouchable(Touchable.enabled);
      bg3Image.clearListeners();
      addListenerOnce(bg3Image, advanceListener);
      
      darkMentorImage = (IKIImage)getActor("imgDarkMentor");
      elfImage = (IKIImage)getActor("imgElf");
      claudineImage = (IKIImage)getActor("imgClaudine");
      
      // The character images and bars ignore touches so taps fall through to the background
      // beneath them and still advance.
      darkMentorImage.setTouchable(Touchable.disabled); //pass-through
      elfImage.setTouchable(Touchable.disabled); //pass-through
      claudineImage.setTouchable(Touchable.disabled); //pass-through
      
      barBottomImage = (IKIImage)getActor("barBot");
      barTopImage = (IKIImage)getActor("barTop");
      
      barBottomImage.setTouchable(Touchable.disabled); //pass-through
      barTopImage.setTouchable(Touchable.disabled); //pass-through
      
      mentorParticles = (IKIParticles)this.getActor("particles_mentor");
      
      confettiLeft = (IKIParticles)this.getActor("particles_confetti_1");
      confettiLeft.setLoop(false);
      confettiLeft.setVisible(false);
      confettiMiddle = (IKIParticles)this.getActor("particles_confetti_2");
      confettiMiddle.setLoop(false);
      confettiMiddle.setVisible(false);
      confettiRight = (IKIParticles)this.getActor("particles_confetti_3");
      confettiRight.setLoop(false);
      confettiRight.setVisible(false);
      
      // Every confetti emitter is placed at (0, 1200) here and only activated at step 10.
      confettiLeft.setPosition(0, 1200);
      confettiMiddle.setPosition(0, 1200);
      confettiRight.setPosition(0, 1200);
      
      // Reuses a typewriter label already on the stage so repeated entries do not add duplicates;
      // one is built only when the lookup finds none.
      typewriterMessage = (MarkupLabel)findActor2("lblMessageTypewritter");
      if (typewriterMessage == null)
      {
         // Built with the message label's font and placed 130 scaled units above it; typeTextAt
         // later resets its x and y for each line anyway.
         typewriterMessage = new MarkupLabel(messageLabel.getStyle().font);
         typewriterMessage.setName("lblMessageTypewritter");
         typewriterMessage.setPosition(messageLabel.getX(), messageLabel.getY() + SceneScaling.scaleY(130));
         typewriterMessage.setWidth(SceneScaling.scaleX(1100));
         getDefaultStage().addActor(typewriterMessage);
      }
      assert(typewriterMessage != null);
      
      typewriterBig = (MarkupLabel)findActor2("lblMessageTypewritterBig");
      if (typewriterBig == null)
      {
         typewriterBig = new MarkupLabel(messageBigLabel.getStyle().font);
         typewriterBig.setName("lblMessageTypewritterBig");
         typewriterBig.setPosition(messageBigLabel.getX(), messageBigLabel.getY() + SceneScaling.scaleY(130));
         typewriterBig.setWidth(SceneScaling.scaleX(1200));
         getDefaultStage().addActor(typewriterBig);
      }
      assert(typewriterBig != null);
      
      // Progress is reset to level 0, sublevel 0 and a saved location of SceneModeSelect, then
      // saved at once, before any of the ending is shown.
      User u = (User)app.profiles.getActiveProfile();
      u.setLevel(0);
      u.setSubLevel(0);
      u.setSavedWhere("SceneModeSelect");
      app.profiles.saveAll();
      
      //Initialize the whole thing
      canAdvance = false;
      // Resetting step to 0 makes the advanceStep call below run case 1, so every entry restarts
      // the ending from the first line.
      step = 0; //force Step 0, for a reset
      advanceStep();
   }

   /**
    * When the scene is shown, it is set up and the ending starts.
    */
   @Override public void enter()
   {
      super.enter();
      
      // Runs the full setup on each entry, so returning to this scene restarts the ending and
      // repeats the profile reset.
      create();      
   }
}
