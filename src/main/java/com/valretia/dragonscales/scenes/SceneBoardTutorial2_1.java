/*
 * Runs a tutorial scene built around a red goal hexagon. setupBoard clones the goal image into the
 * avatar talk window and then calls the base setup; startScene goes straight to startPhaseOne.
 * That phase freezes the play chain on a fixed blue, red, green order and reveals the goal image
 * after 4 s, then shows steps 0 to 2. The menu buttons stay off until onTalkFinished points the
 * arrow and turns touch and the menus back on. startPhaseThree unfreezes the chain and blinks two
 * board pieces.
 */
package com.valretia.dragonscales.scenes;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.valretia.PUIG2.actors.widgets.IKIImage;
import com.valretia.PUIG2.actors.widgets.IKIWindow;
import com.valretia.dragonscales.boards.ScaleKind;
import com.valretia.dragonscales.boards.b.TutorialStep;
import com.valretia.dragonscales.boards.builder.BoardConfiguration;
import com.valretia.dragonscales.boards.e.PieceActor;
import com.valretia.dragonscales.scenes.extra.MessageBase;
import com.valretia.dragonscales.scenes.extra.SceneScaling;
import com.valretia.osiki.app.IKIApplicationListener;
import com.valretia.osiki.extra.Callback;
import com.valretia.osiki.extra.Pair;

public class SceneBoardTutorial2_1 extends SceneBoardTutorial {
	protected IKIImage redGoalImage;
	final Array<ScaleKind> colors= new Array<ScaleKind>(3);

	public SceneBoardTutorial2_1(String iSceneName, IKIApplicationListener listener) {
		super(iSceneName, listener);
	}

	public SceneBoardTutorial2_1(String iSceneName, IKIApplicationListener listener, String boardConfigurationFile) {
		super(iSceneName, listener, boardConfigurationFile);
	}

	@Override
	protected void setupBoard(BoardConfiguration configuration) {
		setupPowerInfoWindow();
		// Appends three fixed coordinates to the array returned by pickRandomPlayableHex.
		Array<Pair<Integer,Integer>> noPlayHexagons = pickRandomPlayableHex();
		noPlayHexagons.add(new Pair<Integer, Integer>(4, 0));
		noPlayHexagons.add(new Pair<Integer, Integer>(5, 1));
		noPlayHexagons.add(new Pair<Integer, Integer>(4, 2));

		IKIWindow avatarTalk = (IKIWindow)getActor("winAvatarTalk");
		// The name check means a clone is made only when the window doesn't already hold one; the
		// new clone is given the very name looked up here.
		if(avatarTalk.findActor("redhexagongoalClone")==null) {
			IKIImage original = (IKIImage)getActor("redhexagongoal");
			redGoalImage = (IKIImage)original.cloneWidget(avatarTalk);
			redGoalImage.setName("redhexagongoalClone");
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
		//Limit input
		colors.clear();
		colors.add(ScaleKind.BLUE);
		colors.add(ScaleKind.RED);
		colors.add(ScaleKind.GREEN);
		// The chain stays frozen until startPhaseThree calls setFrozen(false).
		board.getPlayChain().setFrozen(true);
		board.getPlayChain().fillFixed(colors);
		//Setup initial state
		redGoalImage.setPosition(panelWidth, panelHeight + SceneScaling.scaleY(11));
		redGoalImage.setVisible(false);
		redGoalImage.setScale(0.9f);
		redGoalImage.clearActions();
		redGoalImage.addAction(Actions.sequence(
				Actions.delay(4.0f),
				Actions.show(),
				Actions.run(new Runnable() {
					@Override public void run() {
						showSteps(0, 1, 2);
						refreshBoard();
					}
				})
				)
				);

		disableMenuButtons();
		avatarTalk.showAfterDelay(MessageBase.getMessage(4), onTalkFinished, 3);
	}

	@Override
	public void startPhaseThree() {
		board.getPlayChain().setFrozen(false);
		PieceActor piece00 =  (PieceActor)board.getHex(0, 2).getViews().first();
		PieceActor piece73 =  (PieceActor)board.getHex(1, 7).getViews().first();

		// Waits 1.5 s and forces full opacity, then blinks five times at 0.4 s each, ending 3.5 s
		// after the call; the second piece runs the same sequence in step.
		piece00.addAction(Actions.sequence(
				Actions.delay(1.5f),
				Actions.alpha(1.0f),
				Actions.fadeOut(0.2f), Actions.fadeIn(0.2f),
				Actions.fadeOut(0.2f), Actions.fadeIn(0.2f),
				Actions.fadeOut(0.2f), Actions.fadeIn(0.2f),
				Actions.fadeOut(0.2f), Actions.fadeIn(0.2f),
				Actions.fadeOut(0.2f), Actions.fadeIn(0.2f)
				));

		piece73.addAction(Actions.sequence(
				Actions.delay(1.5f),
				Actions.alpha(1.0f),
				Actions.fadeOut(0.2f), Actions.fadeIn(0.2f),
				Actions.fadeOut(0.2f), Actions.fadeIn(0.2f),
				Actions.fadeOut(0.2f), Actions.fadeIn(0.2f),
				Actions.fadeOut(0.2f), Actions.fadeIn(0.2f),
				Actions.fadeOut(0.2f), Actions.fadeIn(0.2f)
				));
	}

	final Callback onTalkFinished= new Callback() {
		@Override public void run(Object extra) {
			// Undoes the disableMenuButtons call made in startPhaseOne.
			pointArrow(0);		    			
			boardView.enableTouch();
			enableMenuButtons();
		}
	};
}
