/*
 * Runs a tutorial scene that shows a red and a blue tinted cell, with an empty hexagon over the
 * red one. setupBoard clones the three images into the avatar talk window, each only when its
 * clone name isn't there yet, and then calls the base setup. startPhaseOne lays the images out,
 * hides them and reveals them together after 4 s while the menu buttons are off. onTalkFinished
 * only turns touch and the menus back on.
 */
package com.valretia.dragonscales.scenes;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.valretia.PUIG2.actors.widgets.IKIImage;
import com.valretia.PUIG2.actors.widgets.IKIWindow;
import com.valretia.dragonscales.boards.ScaleKind;
import com.valretia.dragonscales.boards.b.TutorialStep;
import com.valretia.dragonscales.boards.builder.BoardConfiguration;
import com.valretia.dragonscales.scenes.extra.MessageBase;
import com.valretia.dragonscales.scenes.extra.SceneScaling;
import com.valretia.osiki.app.IKIApplicationListener;
import com.valretia.osiki.extra.Callback;

public class SceneBoardTutorial3_10 extends SceneBoardTutorial {
	protected IKIImage emptyHexagon;
	protected IKIImage blueTintedCell;
	protected IKIImage redTintedCell;
	final Array<ScaleKind> colors= new Array<ScaleKind>(3);

	public SceneBoardTutorial3_10(String iSceneName, IKIApplicationListener listener) {
		super(iSceneName, listener);
	}

	public SceneBoardTutorial3_10(String iSceneName, IKIApplicationListener listener, String boardConfigurationFile) {
		super(iSceneName, listener, boardConfigurationFile);
	}

	@Override
	protected void setupBoard(BoardConfiguration configuration) {
	
		IKIWindow avatarTalk = (IKIWindow)getActor("winAvatarTalk");
		// Each guard checks for the clone name assigned just below, so a window that already holds
		// a clone doesn't get a second copy.
		if(avatarTalk.findActor("emptyHexagon")==null) {
			IKIImage original = (IKIImage)getActor("basehexagonempty");
			emptyHexagon = (IKIImage)original.cloneWidget(avatarTalk);
			emptyHexagon.setName("emptyHexagon");
		}				
		if(avatarTalk.findActor("redtintetedcellClone")==null) {
			IKIImage original = (IKIImage)getActor("redtintetedcell");
			redTintedCell = (IKIImage)original.cloneWidget(avatarTalk);
			redTintedCell.setName("redtintetedcellClone");
		}
		if(avatarTalk.findActor("bluetintetedcellClone")==null) {
			IKIImage original = (IKIImage)getActor("bluetintetedcell");
			blueTintedCell = (IKIImage)original.cloneWidget(avatarTalk);
			blueTintedCell.setName("bluetintetedcellClone");
		}
		super.setupBoard(configuration);
	}

	@Override
	protected void onBoardCreated() {
		TutorialStep sm = new TutorialStep(board, boardView, hintController, this);
		setBoardController(sm);
	}

	@Override
	protected void startScene() {
		startPhaseOne();
	}



	@Override
	public void startPhaseOne() {
		//Setup initial state
		float hexagonOffset = 0.0f;
		// The red cell is the anchor: the hexagon and the blue cell are both placed from its
		// position, so it has to be set first.
		redTintedCell.setPosition(panelWidth-SceneScaling.scaleX(40), panelHeight-SceneScaling.scaleY(15));
		// Centres the hexagon on the red cell; for example, a 70 by 70 cell and a 50 by 50 hexagon
		// give offsets of 10 and 10.
		hexagonOffset = (redTintedCell.getWidth()-emptyHexagon.getWidth())*0.5f;
		float hexagonOffsetY = (redTintedCell.getHeight()-emptyHexagon.getHeight())*0.5f;
		emptyHexagon.setPosition(redTintedCell.getX()+hexagonOffset, redTintedCell.getY()+hexagonOffsetY);
		// Places the blue cell to the right of the red one with a scaleX(20) gap at the same Y;
		// for example, a red cell at x 100 with width 70 puts the blue cell at 170 plus the gap.
		blueTintedCell.setPosition(redTintedCell.getX()+redTintedCell.getWidth()+SceneScaling.scaleX(20), redTintedCell.getY());
		emptyHexagon.setVisible(false);
		redTintedCell.setVisible(false);
		blueTintedCell.setVisible(false);
		
		//Start hint animation
		emptyHexagon.clearActions();
		// All three use the same 4 s delay, so they appear together.
		emptyHexagon.addAction(Actions.sequence(
				Actions.delay(4.0f),
				Actions.show()
				)
				);
		
		redTintedCell.clearActions();
		redTintedCell.addAction(Actions.sequence(
				Actions.delay(4.0f),
				Actions.show()
				)
				);
		
		blueTintedCell.clearActions();
		blueTintedCell.addAction(Actions.sequence(
				Actions.delay(4.0f),
				Actions.show()
				)
				);
		
		disableMenuButtons();
		avatarTalk.showAfterDelay(MessageBase.getMessage(34), onTalkFinished, 3);
	}

	final Callback onTalkFinished= new Callback() {
		@Override public void run(Object extra) {
			// Undoes the disableMenuButtons call made in startPhaseOne and opens the board to
			// touch again.
			boardView.enableTouch();
			enableMenuButtons();
		}
	};
}
