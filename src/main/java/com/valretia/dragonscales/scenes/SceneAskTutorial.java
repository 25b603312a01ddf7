/*
 * Shows a screen that offers two choices: the tutorial board or the normal mode selection. create
 * hides the quit button and wires each choice's button, image and background image to the same
 * shared listener, so a click anywhere in a choice pushes the same scene. It also fills and
 * centers the question text and the two wrapped descriptions from MessageBase. The main-menu music
 * is started both in create and on every enter.
 */
package com.valretia.dragonscales.scenes;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.valretia.PUIG2.actors.widgets.IKIImageButton;
import com.valretia.PUIG2.actors.widgets.IKILabel;
import com.valretia.PUIG2.actors.widgets.IKITextButton;
import com.valretia.PUIG2.actors.widgets.IKIWindow;
import com.valretia.PUIG2.c.GameScene;
import com.valretia.dragonscales.scenes.extra.MessageBase;
import com.valretia.osiki.app.IKIApplicationListener;

public class SceneAskTutorial extends GameScene
{

	public SceneAskTutorial(String sceneName, IKIApplicationListener app)
	{
		super(sceneName, app);
	}

	public SceneAskTutorial(String sceneName, IKIApplicationListener app, String loading)
	{
		super(sceneName, app, loading);
	}
	
	final void openModeSelect()
	{
		app.scenes.pushScene("SceneModeSelect");
	}
	
	final void openBoardTutorial()
	{
		app.scenes.pushScene("SceneBoardTutorial1_1");
	}
	
	@Override
	public void create()
	{	
		IKIImageButton imgBtnQuit = (IKIImageButton) getActor("btnQuit");
		imgBtnQuit.setVisible(false);
		
		// One listener instance per choice is reused on the button and on both images, so every
		// part of a choice pushes the same scene.
		ClickListener tutorialListener =
				new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				openBoardTutorial();
			}
		};
		ClickListener selectModeListener =
				new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				openModeSelect();
			}
		};
		IKITextButton btnMode1 = (IKITextButton)getActor("btnMode1");
		btnMode1.setVisible(true);
		btnMode1.addListener(tutorialListener);
		IKITextButton btnMode2 = (IKITextButton)getActor("btnMode2");
		btnMode2.setVisible(true);
		btnMode2.addListener(selectModeListener);
		

		getActor("imgMode1").addListener(tutorialListener);
		getActor("imgBgMode1").addListener(tutorialListener);
		getActor("imgMode2").addListener(selectModeListener);
		getActor("imgBgMode2").addListener(selectModeListener);
		
		IKIWindow winAsk = (IKIWindow)getActor("winAsk");
		IKILabel lblQuestion = (IKILabel)getActor("lblQuestion");
		lblQuestion.setAlignment(Align.center);
		lblQuestion.setText(MessageBase.getMessage(89));
		lblQuestion.autosize();
		// Centers the autosized label horizontally inside the window; for example, a 800-wide
		// window and a 300-wide label give x = (800 - 300) * 0.5 = 250.
		lblQuestion.setX((winAsk.getWidth() - lblQuestion.getPrefWidth()) * 0.5f);
		
		IKILabel lblMode1 = (IKILabel)getActor("lblMode1Desc");
		IKILabel lblMode2 = (IKILabel)getActor("lblMode2Desc");
		
		// With touches disabled, pointer hits skip the description labels, so they don't take
		// clicks meant for the choice behind them.
		lblMode1.setTouchable(Touchable.disabled);
		lblMode2.setTouchable(Touchable.disabled);
		// A fixed 400 width together with wrap makes long descriptions break into several lines
		// instead of growing sideways.
		lblMode1.setWidth(400);
		lblMode1.setWrap(true);
		lblMode2.setWidth(400);
		lblMode2.setWrap(true);
		lblMode1.setText(MessageBase.getMessage(45));
		lblMode2.setText(MessageBase.getMessage(46));

		app.music.playLooped("MainMenu");
	}

	@Override
	public void enter()
	{
		super.enter();
		// Starting the loop again on enter means returning to this scene from a pushed scene
		// brings back the menu music.
		app.music.playLooped("MainMenu");
	}
}
