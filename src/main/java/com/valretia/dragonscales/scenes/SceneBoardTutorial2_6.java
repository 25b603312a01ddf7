/*
 * Runs a tutorial scene that shows an empty hexagon over a treasure chest with a coin halo.
 * setupBoard clones those three widgets into the avatar talk window, each only if a widget with
 * its clone name isn't already there, and then calls the base setup. startPhaseOne freezes the
 * play chain on pink, red, blue, lays the widgets out around the chest, hides them and reveals all
 * three together after 4 s. The menu buttons stay off until onTalkFinished shows steps 0 to 2 and
 * turns touch and the menus back on. startPhaseThree only unfreezes the chain.
 */
package com.valretia.dragonscales.scenes;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.valretia.PUIG2.actors.widgets.IKIImage;
import com.valretia.PUIG2.actors.widgets.IKIParticles;
import com.valretia.PUIG2.actors.widgets.IKIWindow;
import com.valretia.dragonscales.boards.ScaleKind;
import com.valretia.dragonscales.boards.b.TutorialStep;
import com.valretia.dragonscales.boards.builder.BoardConfiguration;
import com.valretia.dragonscales.scenes.extra.MessageBase;
import com.valretia.dragonscales.scenes.extra.SceneScaling;
import com.valretia.osiki.app.IKIApplicationListener;
import com.valretia.osiki.extra.Callback;
import com.valretia.osiki.extra.Pair;

public class SceneBoardTutorial2_6 extends SceneBoardTutorial {
	protected IKIImage hexagon;
	protected IKIImage chest;
	protected IKIParticles coins;
	final Array<ScaleKind> colors= new Array<ScaleKind>(3);

	public SceneBoardTutorial2_6(String iSceneName, IKIApplicationListener listener) {
		super(iSceneName, listener);
	}

	public SceneBoardTutorial2_6(String iSceneName, IKIApplicationListener listener, String boardConfigurationFile) {
		super(iSceneName, listener, boardConfigurationFile);
	}

	@Override
	protected void setupBoard(BoardConfiguration configuration) {
		setupPowerInfoWindow();
		// Appends three fixed coordinates to the array returned by pickRandomPlayableHex.
		Array<Pair<Integer,Integer>> nona = pickRandomPlayableHex();
		nona.add(new Pair<Integer, Integer>(5, 3));
		nona.add(new Pair<Integer, Integer>(4, 4));
		nona.add(new Pair<Integer, Integer>(3, 5));


		IKIWindow avatarTalk = (IKIWindow)getActor("winAvatarTalk");
		if(avatarTalk.findActor("emptyHexagon")==null) {
			IKIImage original = (IKIImage)getActor("basehexagonempty");
			hexagon = (IKIImage)original.cloneWidget(avatarTalk);
			hexagon.setName("emptyHexagon");
		}				
		if(avatarTalk.findActor("treasureClone")==null) {
			IKIImage original = (IKIImage)getActor("treasurechest_small");
			chest = (IKIImage)original.cloneWidget(avatarTalk);
			chest.setName("treasureClone");
		}
		if(avatarTalk.findActor("coinBagHaloClone")==null) {
			IKIParticles original = (IKIParticles)getActor("particlesCoinBagHalo");
			coins = (IKIParticles)original.cloneWidget(avatarTalk);
			coins.setName("coinBagHaloClone");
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
		colors.add(ScaleKind.PINK);
		colors.add(ScaleKind.RED);
		colors.add(ScaleKind.BLUE);
		board.getPlayChain().setFrozen(true);
		board.getPlayChain().fillFixed(colors);
		//Setup initial state
		float hexagonOffset = 0.0f;
		chest.setPosition(panelWidth, panelHeight + SceneScaling.scaleY(7));
		// Centres the hexagon on the chest; for example, a 100 by 80 chest and a 60 by 60 hexagon
		// give offsets of 20 and 10.
		hexagonOffset = (chest.getWidth()-hexagon.getWidth())*0.5f;
		float hexagonOffsetY = (chest.getHeight()-hexagon.getHeight())*0.5f;
		hexagon.setPosition(chest.getX()+hexagonOffset, chest.getY()+hexagonOffsetY);
		// Uses the same offsets as the hexagon plus a scaled 55 and 65, so the halo sits at a
		// fixed spot relative to the hexagon's corner.
		coins.setPosition(hexagonOffset+chest.getX()+SceneScaling.scaleX(55), hexagonOffsetY+chest.getY()+SceneScaling.scaleY(65));
		hexagon.setVisible(false);
		chest.setVisible(false);
		// The effect is reset while hidden, so it starts over when the delayed show makes it
		// visible.
		coins.getParticleEffect().reset();
		coins.setVisible(false);
		
		//Start hint animation
		hexagon.clearActions();
		// All three sequences use the same 4 s delay, so the hexagon, chest and coins appear at
		// once.
		hexagon.addAction(Actions.sequence(
				Actions.delay(4.0f),
				Actions.show()
				)
				);
		
		chest.clearActions();
		chest.addAction(Actions.sequence(
				Actions.delay(4.0f),
				Actions.show()
				)
				);
		
		coins.clearActions();
		coins.addAction(Actions.sequence(
				Actions.delay(4.0f),
				Actions.show()
				)
				);

		disableMenuButtons();
		avatarTalk.showAfterDelay(MessageBase.getMessage(6), onTalkFinished, 3);
	}

	@Override
	public void startPhaseThree() {
		board.getPlayChain().setFrozen(false);
	}

	final Callback onTalkFinished= new Callback() {
		@Override public void run(Object extra) {
			showSteps(0, 1, 2);
			boardView.enableTouch();
			enableMenuButtons();
		}
	};
}
