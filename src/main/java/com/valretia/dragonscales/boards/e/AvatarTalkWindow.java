/*
 * Shows avatar messages in a window whose message text lives in a MarkupLabel, and slides that
 * window in and out. The constructor reuses or creates the label, installs the slide-out listener
 * and parks the window at x 1970. showMessage does the real work: it sets the text, raises the
 * window and slides it to the requested spot. It can also queue a return to 1970 followed by a
 * hide. slideInMessage and showAfterDelay first hide the window and drop its pending actions, then
 * queue a run action that calls back into this object later. hide() cancels whatever is pending
 * and sends the window back to 1970.
 */
package com.valretia.dragonscales.boards.e;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.valretia.PUIG2.actors.widgets.IKILabel;
import com.valretia.PUIG2.actors.widgets.IKIWindow;
import com.valretia.osiki.b.MarkupLabel;

/**
 * {@code AvatarTalkWindow} is the window object which displays avatar talking prompts.
 */

public class AvatarTalkWindow {
    final IKIWindow window;
    final IKILabel label;
    final MarkupLabel typewriter;
    /**
     * Set true by each of the three show methods.
     */
    boolean active = false;

    final InputListener hideListener = new SlideOutListener(this);

    /**
     * Looks the typewriter up by name first, so a window that already holds one keeps a single
     * label instead of gaining a second.
     */
    public AvatarTalkWindow(IKIWindow win, IKILabel lbl){
        window = win;
        label = lbl;
        window.setTitleAsString("");
        Actor actor = window.findActor("lblAvatarTalkTypewritter");
        if(actor==null) {
            typewriter = new MarkupLabel(lbl.getStyle().font);
            typewriter.setName("lblAvatarTalkTypewritter");
            window.addActor(typewriter);
            typewriter.setPosition(900, 420);
            typewriter.setWidth(1000);
        } else {
            // A child with that name that is not a MarkupLabel fails the cast below when
            // assertions are off.
            assert actor instanceof MarkupLabel;
            typewriter = (MarkupLabel)actor;
        }
        typewriter.setText("MessageBox String Test: " +
                "Robert Louis Balfour Stevenson was a Scottish novelist, poet, essayist, and travel writer. " +
                "His most famous works are Treasure Island, Kidnapped, and Strange Case of Dr Jekyll and Mr Hyde.");
        if(!window.getListeners().contains(hideListener, true)){
            window.addListener(hideListener);
        }
        window.setPosition(1970,0);

    }

    /**
     * Removes only this instance's listener, and a second call finds nothing to remove.
     */
    public void detach(){
        if(window.getListeners().contains(hideListener, true)){
            window.removeListener(hideListener);
        }
    }

    /**
     * Applies to the typewriter label only; the window keeps its own size and place.
     */
    public void setWidth(float px){
        typewriter.setWidth(px);
    }

    public void setPosition(float x, float y){
        typewriter.setPosition(x, y);
    }

    public void setColor(Color clr){
        typewriter.setColor(clr);
    }

    protected void showText(String text){
        typewriter.setText(text);
    }

    /**
     * Hiding the window and clearing its actions drops any pending slide, delay or earlier queued
     * message. The text appears on the next act() through TalkRunnable, which passes -1 so no
     * slide-out is scheduled and the window stays until hide() is called.
     */
    public void slideInMessage(final String text, final float x, final float y) {
        active = true;
        window.setVisible(false);
        window.clearActions();
        SequenceAction slideInMessage = Actions.sequence(
                Actions.run(new TalkRunnable(this, text, x, y))
        );
        window.addAction(slideInMessage);
    }

    /**
     * The slide-in and the optional slide-out are added as two separate actions that run side by
     * side. The slide-out delay therefore counts from this call, and a delay under 0.7 s starts
     * the exit before the entry has finished; a negative delay schedules no exit at all.
     */
    public void showMessage(String text, float x, float y, float slideOutDelay) {
        active = true;
        showText(text);
        // The window's plain label is hidden so only the typewriter text shows.
        label.setVisible(false);
        // Whether the window is already on screen.
        int onScreen = window.getX() < 1910 ? 1 : 0;
        window.setKeepWithinStage(false);
        window.setModal(false);
        // Make sure it is on top of other windows.
        window.toFront();
        window.setVisible(true);
        window.clearActions();
        // Coming from off screen, the window first jumps to x 1970 at the target height so that
        // only the x changes during the slide. For example, a target x of 600 means a 1370 px move
        // over 0.7 s.
        if(onScreen==0){
            window.addAction(
                    Actions.sequence(
                            Actions.moveTo(1970, y), // Initial position.
                            Actions.moveTo(x, y, 0.7f, Interpolation.exp5Out) // Slide to x.
                    )
            );
        } else {
            // Already on screen, the window slides straight from where it is, without snapping
            // back to 1970.
            window.addAction(Actions.sequence(Actions.moveTo(x, y, 0.7f, Interpolation.exp5Out)));
        }
        // Slide out after a delay in seconds.
        if(slideOutDelay>=0)window.addAction(Actions.sequence(
                Actions.delay(slideOutDelay),
                Actions.moveTo(1970, y, 0.7f, Interpolation.exp5In),
                Actions.hide()
        ));
    }

    /**
     * The window stays hidden for delay seconds before ShowMessageTask runs, and a later show or
     * hide call cancels it, because each of those clears the window's actions.
     */
    public void showAfterDelay(final String text, final float x, final float y, final float delay, final float slideOutDelay) {
        active = true;
        window.setVisible(false);
        window.clearActions();
        SequenceAction callMessage = Actions.sequence(
                Actions.delay(delay),
                Actions.run(new ShowMessageTask(this, text, x, y, slideOutDelay))
        );
        window.addAction(callMessage);
    }

    /**
     * Stays true while the window slides out, until the trailing hide action runs.
     */
    public boolean isShowing(){
        return window.isVisible();
    }

    public boolean hasText(String text) {
        return typewriter.getText().equals(text);
    }

    /**
     * Clearing actions first cancels queued messages and slide-outs. The linear 0.5 s move keeps
     * the current y, and the hide action only runs once the move ends.
     */
    public void hide() {
        window.clearActions();
        window.addAction(Actions.sequence(
                Actions.moveTo(1970, window.getY(), 0.5f),
                Actions.hide()
        ));
    }
}
