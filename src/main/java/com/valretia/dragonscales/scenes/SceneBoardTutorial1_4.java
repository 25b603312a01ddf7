/*
 * Runs a tutorial scene that teaches the reset-level button. startScene caches the button, its
 * caption and a pointer arrow, and works out where the caption sits on the button. It then calls
 * startPhaseOne, which depends on those cached values. startPhaseOne slides the button and caption
 * upward, blinks the arrow and turns the menu buttons off while the avatar talks. onTalkFinished,
 * which is passed to showAfterDelay, slides them back, stops and hides the arrow, and turns touch
 * and the menus back on.
 */
package com.valretia.dragonscales.scenes;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.valretia.PUIG2.actors.widgets.IKILabel;
import com.valretia.dragonscales.boards.b.TutorialStep;
import com.valretia.dragonscales.scenes.extra.MessageBase;
import com.valretia.dragonscales.scenes.extra.SceneScaling;
import com.valretia.osiki.app.IKIApplicationListener;
import com.valretia.osiki.extra.Callback;

public class SceneBoardTutorial1_4 extends SceneBoardTutorial {
	Actor btnResetLevel = null;
	IKILabel lblBtnResetCaption = null;
	float buttonX = 50;
	float buttonY = 30;
	float captionX, captionY;
	Actor arrow = null;

	public SceneBoardTutorial1_4(String iSceneName, IKIApplicationListener listener) {
		super(iSceneName, listener);
	}

	public SceneBoardTutorial1_4(String iSceneName, IKIApplicationListener listener, String boardConfigurationFile) {
		super(iSceneName, listener, boardConfigurationFile);
	}

	@Override
	protected void onBoardCreated() {
		TutorialStep sm = new TutorialStep(board, boardView, hintController, this);
		setBoardController(sm);
	}

	@Override
	protected void startScene() {
		btnResetLevel = getActor("btnResetLevel");
		lblBtnResetCaption = (IKILabel)getActor("lblBtnResetCaption");
		// Centres the caption horizontally on the button; for example, a 200-wide button and a
		// label with a preferred width of 120 give 50 + 40 = 90.
		captionX = buttonX + ((btnResetLevel.getWidth()-lblBtnResetCaption.getPrefWidth())*0.5f);
		captionY = buttonY + SceneScaling.scaleY(6);
		
		arrow = getActor("imgFlechaTut");
		startPhaseOne();
	}

	@Override
	public void startPhaseOne() {
		arrow.clearActions();
		arrow.addAction(Actions.sequence(
				Actions.delay(4.5f),
				Actions.alpha(1f),
				Actions.moveTo(buttonX+SceneScaling.scaleX(20), buttonY+SceneScaling.scaleY(290)),
				Actions.show(),
				Actions.forever(
						Actions.sequence(
								Actions.fadeOut(0.3f),
								Actions.fadeIn(0.3f)
								)
						)
				));
		
		btnResetLevel.setPosition(buttonX, buttonY);
		// The button stays untouchable until the return slide in onTalkFinished ends, so it can't
		// be pressed mid-animation.
		btnResetLevel.setTouchable(Touchable.disabled);
		btnResetLevel.clearActions();
		// The slide starts after 3.5 s and takes 1 s, so the button reaches buttonY plus
		// scaleY(400) at 4.5 s, the same moment the arrow's delay ends.
		btnResetLevel.addAction(Actions.sequence(
				Actions.delay(3.5f),
				Actions.moveBy(0, SceneScaling.scaleY(400), 1)
				));
		
		lblBtnResetCaption.setPosition(captionX, captionY);
		lblBtnResetCaption.clearActions();
		lblBtnResetCaption.addAction(Actions.sequence(
				Actions.delay(3.5f),
				Actions.moveBy(0, SceneScaling.scaleY(400), 1)
				));
		disableMenuButtons();

		avatarTalk.showAfterDelay(MessageBase.getMessage(144), onTalkFinished, 4);
	}

	final Callback onTalkFinished= new Callback() {
		@Override public void run(Object extra) {
			// Clearing first stops any slide still running from startPhaseOne before the button
			// moves back to its start spot.
			btnResetLevel.clearActions();
			btnResetLevel.addAction(Actions.sequence(
					Actions.moveTo(buttonX, buttonY, 0.3f),
					Actions.run(new Runnable() {
						@Override public void run() {
							btnResetLevel.setTouchable(Touchable.enabled);
						}
					})
					));
			lblBtnResetCaption.clearActions();
			lblBtnResetCaption.addAction(Actions.sequence(
					Actions.moveTo(captionX, captionY, 0.3f)
					));
			
			// The arrow's forever blink never completes on its own, so it has to be cleared as
			// well as hidden.
			arrow.clearActions();
			arrow.setVisible(false);
			boardView.enableTouch();
			enableMenuButtons();
		}
	};    

}
