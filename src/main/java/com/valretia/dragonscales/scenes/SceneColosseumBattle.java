/*
 * A colosseum battle built on the board battle scene. The static configure() stores the rival
 * mode, level id, battle index and callback, and the overridden hooks read those values.
 * loadLevelBoard builds a configuration from the rival and sets up the board. onBoardCreated wires
 * the battle board, the VariantBattleBoard controller and the captured chain view, so rival hits
 * and player turns alternate. After a win, the defeat count is raised and saved, moving on runs
 * the stored callback, and exit or restart push colosseum scenes by name.
 */
package com.valretia.dragonscales.scenes;

import com.badlogic.gdx.Gdx;
import com.valretia.PUIG2.actors.widgets.IKIImage;
import com.valretia.PUIG2.actors.widgets.IKILabel;
import com.valretia.dragonscales.User;
import com.valretia.dragonscales.boards.BoardLayout;
import com.valretia.dragonscales.boards.BoardTarget;
import com.valretia.dragonscales.boards.MinSize;
import com.valretia.dragonscales.boards.ScaleSet;
import com.valretia.dragonscales.boards.e.GoalTracker;
import com.valretia.dragonscales.boards.e.PieceActor;
import com.valretia.dragonscales.boards.b.BoardDynamicsBattle;
import com.valretia.dragonscales.boards.b.VariantBattleBoard;
import com.valretia.dragonscales.boards.builder.BoardConfiguration;
import com.valretia.dragonscales.boards.builder.PlayChainType;
import com.valretia.dragonscales.boards.a.BossType;
import com.valretia.dragonscales.boards.updates.UpdateTag;
import com.valretia.dragonscales.boards.updates.UpdateTracker;
import com.valretia.dragonscales.scenes.extra.MessageBase;
import com.valretia.dragonscales.scenes.extra.SceneScaling;
import com.valretia.osiki.app.IKIApplicationListener;
import com.valretia.osiki.extra.Callback;

public class SceneColosseumBattle extends SceneBoardBattle {
	/**
	 * These fields are static, so every instance shares them and they keep the last configured
	 * battle. configure() must run before loadBoard, whose assert rejects BossType.NONE.
	 */
	private static BossType battleMode=BossType.NONE;
	private static int levelId=-1;
	private static int battleIndex=-1;
	private static Callback callback=Callback.NO_OP;
	public SceneColosseumBattle(String name,IKIApplicationListener app){
		super(name,app);
	}
	public SceneColosseumBattle(String name,IKIApplicationListener app,String scenePath){
		super(name,app,scenePath);
	}
	// Sets the rival, level and callback used by the next colosseum battle.
	public static void configure(BossType mode,int levelIdValue,int battleIndexValue,Callback callbackValue){
		battleMode=mode;
		levelId=levelIdValue;
		battleIndex=battleIndexValue;
		callback=callbackValue;
	}
	private void runCallback(){
		// callback starts as Callback.NO_OP, so leaving a won level without configure() does
		// nothing. It is always passed null.
		callback.run(null);
	}
	@Override
	protected IKIImage pickRandomPlayableHex(){
		assert unlockWindow!=null;
		// This does not pick at random: it always clones the DarkMentor image actor into
		// unlockWindow, which must already exist.
		return(IKIImage)((IKIImage)getActor(BossType.DarkMentor.getImageAsset())).cloneWidget(unlockWindow);
	}
	@Override
	protected BoardConfiguration buildConfiguration(){
		BoardConfiguration configuration=new BoardConfiguration();
		// The layout comes from the rival's boss id and level, while the target and both scale
		// sets are empty defaults. Chains use the 3-from-4 rule with a minimum combination of
		// three.
		int bossId=battleMode.getBossId();
		int size=battleMode.getLevel();
		configuration.shape=new BoardLayout(bossId,size);
		configuration.target=new BoardTarget();
		configuration.initialScaleSet=new ScaleSet();
		configuration.restriction=new ScaleSet();
		configuration.playChainConfiguration=PlayChainType.PLAYCHAIN_3_FROM_4;
		configuration.combination=MinSize.THREE;
		return configuration;
	}
	@Override
	protected void loadBoard(int level){
		assert BossType.NONE!=battleMode;
		// The level argument is ignored, because the enemy always comes from the configured
		// battleMode.
		currentEnemy=battleMode;
		battleBoard=createBoardState();
	}
	@Override
	protected void updateLevelLabel(int maxLevel,int currentLevel){
		((IKILabel)getActor("lblLevelID")).setText(String.format("%s %d",new Object[]{MessageBase.getMessage(66),Integer.valueOf(levelId)}));
	}
	@Override
	protected void resetGoalTracker(GoalTracker goalTracker){
		// Only resets the tracker and sets no colosseum goals.
		goalTracker.reset();
	}
	@Override
	protected void setupLevelSelectionWindow(){
		// Defeating the Elf unlocks boss 17.
		if(BossType.Elf==currentEnemy){
			User user=(User)app.profiles.getActiveProfile();
			assert user!=null;
			// The unlock and its pending callback happen only once, because a boss that is already
			// unlocked skips both.
			if(user.hasLockedBoss(17)){
				user.setLockedBoss(17,false);
				addPendingCallback(unlockCallback);
			}
		}
	}
	@Override
	protected void setupButtons(){
		exitLevelButton=getActor("btnExitLevel");
		exitLevelButton.setVisible(true);
		addClickListener(exitLevelButton,exitCallback);
		resetLevelButton=getActor("btnResetLevel");
		resetLevelButton.setVisible(true);
		addClickListener(resetLevelButton,resetCallback);
		levelSelectionButton=getActor("btnLevelSelection");
		levelSelectionButton.setVisible(false);
		// The Magilog button takes the place of the hidden level selection button.
		magilogButton=getActor("btnMagilog");
		// This reads levelSelectionButton's x position, so that button must be fetched before the
		// Magilog button is moved.
		magilogButton.setX(levelSelectionButton.getX());
		magilogButton.setVisible(true);
		getActor("lblBtnMagilogCaption").setVisible(true);
		addClickListener(magilogButton,magilogCallback);
		IKILabel resetLabel=(IKILabel)getActor("lblBtnResetCaption");
		IKILabel levelsLabel=(IKILabel)getActor("lblBtnLevelsCaption");
		IKILabel magilogLabel=(IKILabel)getActor("lblBtnMagilogCaption");
		resetLabel.setAlignment(8);
		magilogLabel.setAlignment(8);
		resetLabel.autosize();
		magilogLabel.autosize();
		// Centres the caption over its button: with the button at x 100, width 80 and a caption
		// width of 40, the caption sits at x 120, raised by a scaled 6 units.
		resetLabel.setPosition(resetLevelButton.getX()+(resetLevelButton.getWidth()-resetLabel.getPrefWidth())*0.5F,resetLevelButton.getY()+SceneScaling.scaleY(6.0F));
		magilogLabel.setPosition(magilogButton.getX()+(magilogButton.getWidth()-magilogLabel.getPrefWidth())*0.5F,magilogButton.getY()+SceneScaling.scaleY(6.0F));
		resetLabel.setVisible(true);
		levelsLabel.setVisible(false);
		magilogLabel.setVisible(true);
	}
	@Override
	protected void updateLevelTopBar(){
		assert levelTopBarLabel!=null;
		levelTopBarLabel.setText(String.format("%s %d",new Object[]{MessageBase.getMessage(66),Integer.valueOf(levelId)}));
	}
	@Override
	protected String getBossName(){
		return MessageBase.getMessage(BossType.DarkMentor.getImageId());
	}
	@Override
	protected void onBattleWon(){
		User user=(User)app.profiles.getActiveProfile();
		// Levels are numbered from one but boss ids from zero, so level 1 counts a defeat for boss
		// 0. All profiles are saved at once.
		int bossId=levelId-1;
		int currentValue=user.getBossDefeatCount(bossId);
		user.setBossDefeatCount(bossId,currentValue+1);
		app.profiles.saveAll();
	}
	@Override
	protected void saveLevelResult(){
		levelResult.computeColosseumResult();
		levelResult.saveColosseumResult();
	}
	@Override
	protected void onBoardCreated(){
		// The pending effect and damage hook are set on battleBoard before the controller that
		// receives it is built.
		battleBoard.setPendingEffect(board);
		battleBoard.onDamaged=new Callback(){
			@Override
			public void run(Object value){
				// The value passed must be an Integer damage amount.
				int damage=((Integer)value).intValue();
				showDamage(damage);
			}
		};
		// This local name hides the field, so the field is reached through
		// SceneColosseumBattle.this. The same controller becomes both battleField and the board
		// controller.
		BoardDynamicsBattle boardView=new VariantBattleBoard(board,SceneColosseumBattle.this.boardView,hintController,battleBoard);
		battleField=boardView;
		setBoardController(boardView);
		boardView.rivalPotionUsedCallback=new Callback(){
			@Override
			public void run(Object value){
				checkRivalRecovery();
			}
		};
		// After a play: let the rival strike back, or break the final hexagon once the battle is over.
		boardView.rivalHitCallback=new Callback(){
			@Override
			public void run(Object value){
				if(!battleBoard.isDead()){
					extraDelayPending=true;
					// rivalHitting stays true until capturedChainView.onQueueEmpty clears it.
					rivalHitting=true;
					// A living rival shows its wake message with a 3.0F duration, and a dead one
					// shows its hit message with 8.0F.
					if(shouldShowRivalMessage())showRivalMessage(battleBoard.randomWake(),3.0F);
					// With pieces already on the field, the rival enters recovery and the power
					// display is hidden while the info window is set up.
					if(battleField.alreadyPieces.size>0){
						rivalRecovering=true;
						setPowerVisible(false);
						setupPowerInfoWindow();
					}
				}else showRivalMessage(battleBoard.randomHit(),8.0F);
			}
		};
		capturedChainView.onFlightEnd=new Callback(){
			@Override
			public void run(Object value){
				animateHexView((PieceActor)value);
			}
		};
		capturedChainView.onQueueEmpty=new Callback(){
			@Override
			public void run(Object value){
				playSound("boardRivalHit");
				showDamagePopup();
				hideAvatarHighlight();
				startPlayerTurn();
				// Each emptied queue decrements both update tags once, then allows the next rival
				// hit.
				UpdateTracker.decrement(UpdateTag.RIVAL_HIT_VIEW_TERMINATED);
				UpdateTracker.decrement(UpdateTag.RIVAL_POTION_VIEW_ALLOWED);
				rivalHitting=false;
			}
		};
		boardView.setVictoryCallback(winCallback);
	}
	@Override
	protected void goToNextLevel(){
		runCallback();
	}
	@Override
	protected void exitLevel(){
		app.scenes.pushScene("SceneColosseum");
	}
	@Override
	protected void restartLevel(){
		// The scene name carries the battle index, so index 2 reopens "SceneColosseumBattle2".
		app.scenes.pushScene("SceneColosseumBattle"+battleIndex);
	}
	@Override
	protected void saveProgress(){
		assert getUser()!=null;
		// Records the colosseum as where the user was saved.
		getUser().setSavedWhere("SceneColosseum");
	}
	@Override
	protected void loadLevelBoard(){
		BoardConfiguration configuration=buildConfiguration();
		rows=configuration.shape.rows;
		cols=configuration.shape.cols;
		// The world index is the battle index and the level index is fixed at 1. Coins and score
		// are copied only when an active profile exists, and otherwise keep their previous values.
		worldIndex=battleIndex;
		levelIndex=1;
		User user=(User)app.profiles.getActiveProfile();
		if(user!=null){
			coins=user.getCoins();
			score=user.getScore();
		}
		Gdx.app.log("SceneBoardBattle","readBoard/rows x cols:"+rows+" x "+cols);
		// rows and cols are assigned before setupBoard runs.
		setupBoard(configuration);
	}
}
