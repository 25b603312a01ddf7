/*
 * Drives a modal message window whose text sits in a markup label that is found by name in the
 * window or else created there. The constructor blanks the title, fills that label with
 * placeholder text and attaches one dismiss listener to the button. show sets the text, stores the
 * callback in context and slides the window up from below the stage. showAfterDelay hides the
 * window and queues a ShowDialogTask with the message and callback to run after the delay, while
 * detachListener undoes the listener registration.
 */
package com.valretia.dragonscales.boards.e;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.valretia.PUIG2.actors.widgets.IKILabel;
import com.valretia.PUIG2.actors.widgets.IKITextButton;
import com.valretia.PUIG2.actors.widgets.IKIWindow;
import com.valretia.osiki.extra.Callback;
import com.valretia.osiki.b.MarkupLabel;

/**
 * Dialog for avatar messages, shown with a typewriter label.
 */
public class AvatarTalkDialog {
	final IKIWindow window;
	final IKILabel label;
	final IKITextButton button;
	final MarkupLabel typewriterLabel;
	
	/**
	 * Starts as Callback.NO_OP so the field holds a callback rather than null before show is first
	 * called.
	 */
	Callback context = Callback.NO_OP;
	
	final InputListener dismissListener = new DismissClickListener(this);
	
	public AvatarTalkDialog (IKIWindow window, IKILabel label, IKITextButton button) {
		this.window = window;
		this.label = label;
		this.button = button;
		
		this.window.setTitleAsString("");
		
		// Reuse the typewriter label if the window already has one
		final Actor lastActor = window.findActor("lblAvatarTalkTypewritter");
		// Because the label is looked up by name, a second dialog built on the same window reuses
		// the first label instead of adding another; the name set below must match this lookup
		// string.
		if (lastActor == null){
			typewriterLabel = new MarkupLabel(label.getStyle().font);
			typewriterLabel.setName("lblAvatarTalkTypewritter");
			this.window.addActor(typewriterLabel);
			typewriterLabel.setPosition(900, 420);
			typewriterLabel.setWidth(1000);
		}else{
			assert (lastActor instanceof MarkupLabel);
			typewriterLabel = (MarkupLabel)lastActor;
		}
		typewriterLabel.setText("MessageBox String Test: Robert Louis Balfour Stevenson was a Scottish novelist, poet, essayist, and travel writer. His most famous works are Treasure Island, Kidnapped, and Strange Case of Dr Jekyll and Mr Hyde.");
		// The identity check (true) keeps the same listener instance from being added to the
		// button twice.
		if (!button.getListeners().contains(dismissListener, true))
			button.addListener(dismissListener);
	}
	
	public void detachListener(){
		if (button.getListeners().contains(dismissListener, true))
			button.removeListener(dismissListener);
	}
	
	public void setMessageWidth(float f){
		typewriterLabel.setWidth(f);
	}

	public void setMessagePosition(float x, float y){
		typewriterLabel.setPosition(x, y);
	}
	
	public void setMessageColor(Color c){
		typewriterLabel.setColor(c);
	}
	
	protected void setMessageText(String text){
		typewriterLabel.setText(text);
	}

	public void show(String msg, Callback context) {
		setMessageText(msg);
		this.context = context;
		
		label.setVisible(false);
		// The preferred height sets the start position, y = -height, so the whole window begins
		// just below the stage bottom.
		final float messageBoxHeight = window.getPrefHeight();
		
		// Slide the window up from below the screen
		window.setKeepWithinStage(false);
		window.setModal(true);
		window.toFront();
		// Clearing first drops any slide or delayed show still queued, for example one from
		// showAfterDelay.
		window.clearActions();
		window.addAction(Actions.sequence(Actions.moveTo(260,-messageBoxHeight),Actions.show(),
				Actions.moveTo(260, 0, 0.75f,Interpolation.exp5Out)));
	}
	
	public void showAfterDelay(final String msg, final Callback context, float delay){
		// The window stays hidden while the delay runs, and clearing actions first cancels a slide
		// still in progress.
		window.setVisible(false);
		window.clearActions();
		window.addAction(
				Actions.sequence(
						Actions.delay(delay),
						Actions.run(new ShowDialogTask(
								this, msg , context))));
	}
}
