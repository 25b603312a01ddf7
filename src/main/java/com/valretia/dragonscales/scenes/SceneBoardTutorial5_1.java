/*
 * Starts a tutorial board scene by disabling the menu buttons and showing one avatar message. When
 * that talk finishes, the callback enables board touch and the menu buttons again. Once the board
 * is created, a TutorialStep controller drives it.
 */
package com.valretia.dragonscales.scenes;

import com.valretia.dragonscales.boards.b.TutorialStep;
import com.valretia.dragonscales.scenes.extra.MessageBase;
import com.valretia.osiki.app.IKIApplicationListener;
import com.valretia.osiki.extra.Callback;

public class SceneBoardTutorial5_1 extends SceneBoardTutorial {
	
	
	final Callback onTalkFinished = new Callback() { public void run(Object params) {
		boardView.enableTouch();
		enableMenuButtons();
	}};
	
	
	public SceneBoardTutorial5_1(String name, IKIApplicationListener game) {
		super(name, game);
	}

	public SceneBoardTutorial5_1(String name, IKIApplicationListener game, String data) {
		super(name, game, data);
	}

	@Override
	protected void onBoardCreated() {
		setBoardController(new TutorialStep(board, boardView, hintController, this));
	}
	
	@Override
	protected void startScene() {
		
		startPhaseOne();
	}

	@Override
	public void startPhaseOne() {
		disableMenuButtons();
		// onTalkFinished runs at the end of this talk and reverses the disable just above.
		avatarTalk.showAfterDelay(MessageBase.getMessage(131), onTalkFinished, 3);
	}
	
	
}
