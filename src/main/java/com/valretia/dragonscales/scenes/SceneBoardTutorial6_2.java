/*
 * Sets up a tutorial board whose avatar talk window carries a bomb image and an empty hexagon
 * image. setupBoard clones both images into the talk window once, before the base setup runs.
 * startPhaseOne places the bomb near the panel's top edge and centers the hexagon on it. It then
 * hides both and schedules them to appear 4.5 seconds later while the menu is off and the avatar
 * talks. The talk's finish callback enables touch and the menu again.
 */
package com.valretia.dragonscales.scenes;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.valretia.PUIG2.actors.widgets.IKIImage;
import com.valretia.PUIG2.actors.widgets.IKIWindow;
import com.valretia.dragonscales.boards.builder.BoardConfiguration;
import com.valretia.dragonscales.boards.ScaleKind;
import com.valretia.dragonscales.boards.b.TutorialStep;
import com.valretia.dragonscales.scenes.extra.MessageBase;
import com.valretia.dragonscales.scenes.extra.SceneScaling;
import com.valretia.osiki.app.IKIApplicationListener;
import com.valretia.osiki.extra.Callback;

public class SceneBoardTutorial6_2 extends SceneBoardTutorial {
	
	protected IKIImage emptyHexagonImage;
	protected IKIImage bombImage;
	
	
	final Array<ScaleKind> colors = new Array<ScaleKind>(3);
	final Callback onTalkFinished = new Callback() { public void run(Object params) {
		boardView.enableTouch();
		enableMenuButtons();
	}};
	
	
	public SceneBoardTutorial6_2(String name, IKIApplicationListener game) {
		super(name, game);
	}

	public SceneBoardTutorial6_2(String name, IKIApplicationListener game, String data) {
		super(name, game, data);
	}

	@Override
	protected void setupBoard(BoardConfiguration boardConfiguration) {
		IKIWindow win_avatarTalk = (IKIWindow)getActor("winAvatarTalk");
		// Each clone is made only if the window lacks an actor with that name, so a repeated setup
		// does not stack copies.
		if (win_avatarTalk.findActor("emptyHexagon")==null) {
			emptyHexagonImage = (IKIImage)((IKIImage)getActor("basehexagonempty")).cloneWidget(win_avatarTalk);
			emptyHexagonImage.setName("emptyHexagon");
		}
		
		if (win_avatarTalk.findActor("bombClone")==null) {
			bombImage = (IKIImage)((IKIImage)getActor("bombsmall")).cloneWidget(win_avatarTalk);
			bombImage.setName("bombClone");
		}

		super.setupBoard(boardConfiguration);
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
		//Position the bomb.
		bombImage.setPosition(panelWidth, panelHeight-SceneScaling.scaleY(28));
		
		
		//Position the empty hexagon image on the right place.
		float x_e = (bombImage.getWidth() - emptyHexagonImage.getWidth())*0.5f;
		float y_e = (bombImage.getHeight() - emptyHexagonImage.getHeight())*0.5f;
		// With a bomb 50 high and a hexagon 40 high, y_e = (50-40)*0.5 = 5, so the hexagon sits
		// centered on the bomb.
		emptyHexagonImage.setPosition(bombImage.getX() + x_e, bombImage.getY() + y_e);

		emptyHexagonImage.setVisible(false);
		bombImage.setVisible(false);

		//Show the empty hexagon image after 4.5 seconds.
		emptyHexagonImage.clearActions();
		// The clearActions call just before drops a reveal left from an earlier call, so only this
		// one runs.
		emptyHexagonImage.addAction(Actions.sequence(Actions.delay(4.5f), Actions.show()));
		
		//Show the bomb after 4.5 seconds.
		bombImage.clearActions();
		bombImage.addAction(Actions.sequence(Actions.delay(4.5f), Actions.show()));
		
		
		//Disable the menu buttons BEFORE revealing the board.
		disableMenuButtons();
		avatarTalk.showAfterDelay(MessageBase.getMessage(8), onTalkFinished, 3);
	}
	
	
	
	
}
