/*
 * Runs a tutorial board that starts with a frozen play chain of three fixed scale kinds while the
 * avatar talks. setupBoard first clones a goal cover image and an empty hexagon image into the
 * talk window, then runs the base setup. startPhaseOne places both images, hides them and
 * schedules them to appear. When the talk ends, onTalkFinished shows steps 0 to 2 and gives back
 * touch and menu input. startPhaseThree unfreezes the chain and makes the pieces on three cells
 * blink together.
 */
package com.valretia.dragonscales.scenes;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.valretia.PUIG2.actors.widgets.IKIImage;
import com.valretia.PUIG2.actors.widgets.IKIWindow;
import com.valretia.dragonscales.boards.builder.BoardConfiguration;
import com.valretia.dragonscales.boards.e.PieceActor;
import com.valretia.dragonscales.boards.ScaleKind;
import com.valretia.dragonscales.boards.b.TutorialStep;
import com.valretia.dragonscales.scenes.extra.MessageBase;
import com.valretia.dragonscales.scenes.extra.SceneScaling;
import com.valretia.osiki.app.IKIApplicationListener;
import com.valretia.osiki.extra.Callback;
import com.valretia.osiki.extra.Pair;

public class SceneBoardTutorial4_1 extends SceneBoardTutorial {
	
	protected IKIImage emptyHexagonImage;
	protected IKIImage goalCoverImage;
	
	
	/**
	 * Reused list of scale kinds for the chain; startPhaseOne clears it first, so calling it again
	 * still gives exactly three entries.
	 */
	final Array<ScaleKind> colors = new Array<ScaleKind>(3);
	/**
	 * Runs when the talk started in startPhaseOne ends, which is the point where touch and the
	 * menu buttons come back.
	 */
	final Callback onTalkFinished = new Callback() { public void run(Object params) {
		showSteps(0, 1, 2);
		boardView.enableTouch();
		enableMenuButtons();
	}};
	
	
	public SceneBoardTutorial4_1(String name, IKIApplicationListener game) {
		super(name, game);
	}

	public SceneBoardTutorial4_1(String name, IKIApplicationListener game, String data) {
		super(name, game, data);
	}

	@Override
	protected void setupBoard(BoardConfiguration boardConfiguration) {
		setupPowerInfoWindow();

		//Create the layout.
		Array<Pair<Integer, Integer>> layout = pickRandomPlayableHex();
		layout.add(new Pair<Integer, Integer>(6, 0));
		layout.add(new Pair<Integer, Integer>(4, 0));
		layout.add(new Pair<Integer, Integer>(2, 0));
		
		IKIWindow win_avatarTalk = (IKIWindow)getActor("winAvatarTalk");
		// Clones only if the window has no actor of that name yet, so setting up the board again
		// on the same window adds no second copy.
		if (win_avatarTalk.findActor("emptyHexagon")==null) {
			emptyHexagonImage = (IKIImage)((IKIImage)getActor("basehexagonempty")).cloneWidget(win_avatarTalk);
			emptyHexagonImage.setName("emptyHexagon");
		}
		
		if (win_avatarTalk.findActor("goalcoverClone")==null) {
			goalCoverImage = (IKIImage)((IKIImage)getActor("goalcover")).cloneWidget(win_avatarTalk);
			goalCoverImage.setName("goalcoverClone");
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
		//This scene needs three available hue of scales, so let's create them.
		colors.clear();
		colors.add(ScaleKind.BLUE);
		colors.add(ScaleKind.GREEN);
		colors.add(ScaleKind.PINK);
		// The chain stays frozen until startPhaseThree unfreezes it.
		board.getPlayChain().setFrozen(true);
		board.getPlayChain().fillFixed(colors);
		
		//Position the goal cover.
		goalCoverImage.setPosition(panelWidth, panelHeight-SceneScaling.scaleY(25));
		
		
		//Position the empty hexagon image on the right place.
		float x_e = (goalCoverImage.getWidth() - emptyHexagonImage.getWidth())*0.5f;
		float y_e = (goalCoverImage.getHeight() - emptyHexagonImage.getHeight())*0.5f;
		// Centers the hexagon on the cover: a 100-wide cover and a 60-wide hexagon give x_e =
		// (100-60)*0.5 = 20, leaving 20 on each side.
		emptyHexagonImage.setPosition(goalCoverImage.getX() + x_e, goalCoverImage.getY() + y_e);

		emptyHexagonImage.setVisible(false);
		goalCoverImage.setVisible(false);
		
		//Show the empty hexagon image after 4 seconds.
		emptyHexagonImage.clearActions();
		// clearActions drops any reveal still pending from an earlier call, so only one delayed
		// show runs.
		emptyHexagonImage.addAction(Actions.sequence(Actions.delay(4), Actions.show()));
		
		//Show the goal cover after 4 seconds.
		goalCoverImage.clearActions();
		goalCoverImage.addAction(Actions.sequence(Actions.delay(4), Actions.show()));
		
		
		//Disable the menu buttons BEFORE revealing the board.
		disableMenuButtons();
		// The talk's finish callback is what undoes the disable just above.
		avatarTalk.showAfterDelay(MessageBase.getMessage(5), onTalkFinished, 3);
	}

	@Override
	public void startPhaseThree() {
		board.getPlayChain().setFrozen(false);
		//Flash the pieces on these three cells.
		PieceActor tmp;
		// getViews().first() needs the cell to hold at least one view, and that view must be a
		// PieceActor for the cast.
		tmp = (PieceActor)board.getHex(2, 2).getViews().first();
		final float wait = 1.5f;
		float fast = 0.2f;
		// After the 1.5 second wait, alpha(1) forces full opacity. Five fade-out/fade-in pairs of
		// 0.2 seconds then take 2 seconds, so the piece ends fully visible 3.5 seconds after the
		// call. The shared wait keeps all three cells blinking in step.
		tmp.addAction(Actions.sequence(Actions.delay(wait), Actions.alpha(1), Actions.fadeOut(fast), Actions.fadeIn(fast), Actions.fadeOut(fast), Actions.fadeIn(fast), Actions.fadeOut(fast), Actions.fadeIn(fast), Actions.fadeOut(fast), Actions.fadeIn(fast), Actions.fadeOut(fast), Actions.fadeIn(fast)));
		tmp = (PieceActor)board.getHex(3, 3).getViews().first();
		tmp.addAction(Actions.sequence(Actions.delay(wait), Actions.alpha(1), Actions.fadeOut(fast), Actions.fadeIn(fast), Actions.fadeOut(fast), Actions.fadeIn(fast), Actions.fadeOut(fast), Actions.fadeIn(fast), Actions.fadeOut(fast), Actions.fadeIn(fast), Actions.fadeOut(fast), Actions.fadeIn(fast)));
		tmp = (PieceActor)board.getHex(2, 4).getViews().first();
		tmp.addAction(Actions.sequence(Actions.delay(wait), Actions.alpha(1), Actions.fadeOut(fast), Actions.fadeIn(fast), Actions.fadeOut(fast), Actions.fadeIn(fast), Actions.fadeOut(fast), Actions.fadeIn(fast), Actions.fadeOut(fast), Actions.fadeIn(fast), Actions.fadeOut(fast), Actions.fadeIn(fast)));

		
	}
	
	
	
	
	

}
