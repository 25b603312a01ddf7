/*
 * Runs a tutorial scene that shows an empty hexagon over an upward arrow. setupBoard appends three
 * coordinates to the hex list from pickRandomPlayableHex and clones the hexagon and arrow into the
 * avatar talk window, each once, before the base setup. startPhaseOne freezes the play chain on
 * pink, blue, red, centres the hexagon on the arrow and reveals both after 4 s while the menu
 * buttons are off. onTalkFinished then shows steps 0 to 2 and restores touch and the menus.
 * startPhaseThree unfreezes the chain and calls generate on it.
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
import com.valretia.osiki.app.IKIApplicationListener;
import com.valretia.osiki.extra.Callback;
import com.valretia.osiki.extra.Pair;

public class SceneBoardTutorial3_3 extends SceneBoardTutorial {
	protected IKIImage hexagon;
	protected IKIImage arrow;
	final Array<ScaleKind> colors= new Array<ScaleKind>(3);

	public SceneBoardTutorial3_3(String iSceneName, IKIApplicationListener listener) {
		super(iSceneName, listener);
	}

	public SceneBoardTutorial3_3(String iSceneName, IKIApplicationListener listener, String boardConfigurationFile) {
		super(iSceneName, listener, boardConfigurationFile);
	}

	@Override
	protected void setupBoard(BoardConfiguration configuration) {
		setupPowerInfoWindow();
		Array<Pair<Integer,Integer>> noPlayHexagons = pickRandomPlayableHex();
		noPlayHexagons.add(new Pair<Integer, Integer>(2, 2));
		noPlayHexagons.add(new Pair<Integer, Integer>(3, 1));
		noPlayHexagons.add(new Pair<Integer, Integer>(4, 0));

		IKIWindow avatarTalk = (IKIWindow)getActor("winAvatarTalk");
		// A clone is made only if no widget with that name is in the window yet; the clone gets
		// that name right after.
		if(avatarTalk.findActor("emptyHexagon")==null) {
			IKIImage original = (IKIImage)getActor("basehexagonempty");
			hexagon = (IKIImage)original.cloneWidget(avatarTalk);
			hexagon.setName("emptyHexagon");
		}				
		if(avatarTalk.findActor("arrowUpClone")==null) {
			IKIImage original = (IKIImage)getActor("arrowup_small");
			arrow = (IKIImage)original.cloneWidget(avatarTalk);
			arrow.setName("arrowUpClone");
		}
		super.setupBoard(configuration);
	}

	@Override
	protected void onBoardCreated() {
		TutorialStep sm = new TutorialStep(board, boardView, hintController, this);
		setBoardController(sm);
	}

	@Override
	public void startPhaseThree() {
		board.getPlayChain().setFrozen(false);
		// Called right after unfreezing the chain that startPhaseOne filled with fixed colours.
		board.getPlayChain().generate();
	}

	@Override
	protected void startScene() {
		startPhaseOne();
	}


	@Override
	public void startPhaseOne() {
		//Limit input
		colors.clear();
		colors.add(ScaleKind.PINK);
		colors.add(ScaleKind.BLUE);
		colors.add(ScaleKind.RED);
		board.getPlayChain().setFrozen(true);
		board.getPlayChain().fillFixed(colors);
		//Setup initial state
		float hexagonOffset = 0.0f;
		arrow.setPosition(panelWidth,panelHeight);
		// Centres the hexagon on the arrow; for example, a 60 by 90 arrow and a 40 by 40 hexagon
		// give offsets of 10 and 25.
		hexagonOffset = (arrow.getWidth()-hexagon.getWidth())*0.5f;
		float hexagonOffsetY = (arrow.getHeight()-hexagon.getHeight())*0.5f;
		hexagon.setPosition(arrow.getX()+hexagonOffset, arrow.getY()+hexagonOffsetY);
		hexagon.setVisible(false);
		arrow.setVisible(false);

		hexagon.clearActions();
		// Both use the same 4 s delay, so the hexagon and the arrow appear together.
		hexagon.addAction(Actions.sequence(
				Actions.delay(4.0f),
				Actions.show()
				)
				);
		
		arrow.clearActions();
		arrow.addAction(Actions.sequence(
				Actions.delay(4.0f),
				Actions.show()
				)
				);
		disableMenuButtons();
		avatarTalk.showAfterDelay(MessageBase.getMessage(7), onTalkFinished, 3);
	}

	@Override
	public void startPhaseTwo() {
	}

	final Callback onTalkFinished= new Callback() {
		@Override public void run(Object extra) {
			showSteps(0, 1, 2);
			boardView.enableTouch();
			enableMenuButtons();
		}
	};
}
