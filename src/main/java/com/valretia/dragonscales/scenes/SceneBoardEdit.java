/*
 * Level editor scene that loads the board configuration for the current level and sub-level from
 * the local "lv" directory, builds a Board from it and shows the board, play-chain and goals
 * views. Tile clicks combined with held keys change a tile's placement, scale kind, state and
 * triggers, while shift-key shortcuts resize the board, switch levels, open the options window and
 * save. Tile edits live in the current board until syncConfiguration copies shape, scale sets,
 * capture and cover goals back into the configuration before a save or resize. Collect goals and
 * non-goal triggers are kept in the configuration itself. The UI is built by isReady, which also
 * makes the first readBoard call.
 */
package com.valretia.dragonscales.scenes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.List;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.UIUtils;
import com.badlogic.gdx.utils.Array;
import com.valretia.PUIG2.c.GameScene;
import com.valretia.PUIG2.a.SkinRegistry;
import com.valretia.dragonscales.Chapter;
import com.valretia.dragonscales.User;
import com.valretia.dragonscales.boards.Board;
import com.valretia.dragonscales.boards.BoardLayout;
import com.valretia.dragonscales.boards.Goal;
import com.valretia.dragonscales.boards.GoalCapture;
import com.valretia.dragonscales.boards.GoalCollect;
import com.valretia.dragonscales.boards.GoalCover;
import com.valretia.dragonscales.boards.GoalKind;
import com.valretia.dragonscales.boards.HexTile;
import com.valretia.dragonscales.boards.BoardTarget;
import com.valretia.dragonscales.boards.MinSize;
import com.valretia.dragonscales.boards.ScaleKind;
import com.valretia.dragonscales.boards.ScaleSet;
import com.valretia.dragonscales.boards.builder.BoardBuilder;
import com.valretia.dragonscales.boards.builder.BoardConfiguration;
import com.valretia.dragonscales.boards.builder.PlayChainType;
import com.valretia.dragonscales.boards.b.BoardDynamics;
import com.valretia.dragonscales.boards.d.ProgramSelector;
import com.valretia.dragonscales.boards.d.Trigger;
import com.valretia.dragonscales.boards.d.TriggerRunner;
import com.valretia.dragonscales.boards.d.TriggerProgram;
import com.valretia.dragonscales.boards.d.TriggerList;
import com.valretia.dragonscales.boards.e.BoardView;
import com.valretia.dragonscales.boards.e.GoalsPanel;
import com.valretia.dragonscales.boards.e.PlayChainView;
import com.valretia.dragonscales.boards.e.BoardDimensions;
import com.valretia.osiki.app.IKIApplicationListener;
import com.valretia.osiki.extra.Callback;

import java.util.Iterator;

public class SceneBoardEdit extends GameScene {

	
	Label statusLabel;
	final int maxLevel = 10;
	final int maxSubLevel = 15;
	/**
	 * Every registered trigger program, in the iteration order of programsByName; the trigger list
	 * shows names in this same order, so assignTrigger can turn the list's selected index straight
	 * into an entry here.
	 */
	Array<TriggerProgram> cells = new Array<TriggerProgram>(TriggerProgram.programsByName.size);
	BoardView boardView = null;
	PlayChainView targetView = null;
	GoalsPanel scaleSetView = null;
	TriggerRunner boardListener = null;
	/**
	 * Board files sit under this local directory, one per level and sub-level, named by
	 * Chapter.sceneKey.
	 */
	final FileHandle boardDir = Gdx.files.local("lv");
	BoardConfiguration configuration = null;
	/**
	 * Size of the edited board; readBoard copies it from the loaded file, and the row and column
	 * edits change it before building a new layout.
	 */
	int rows = 7, cols = 7;
	Board board = null;
	/**
	 * Level and sub-level select the file to load and save; the step methods clamp them to
	 * 1..maxLevel and 1..maxSubLevel.
	 */
	int level = 1;
	int subLevel = 1;
	TextField goalsField = null;
	SelectBox<String> playChainBox = null; 
	SelectBox<String> combinationBox = null;
	Window optionsWindow = null;
	List<String> triggerList = null;
	HexTile selectedCell = null;
	Window triggersWindow = null;

	
	public SceneBoardEdit(String name,
			IKIApplicationListener app) {
		super(name, app);
		
		// The array was presized to the map's size, so it holds each program once.
		for (TriggerProgram program : TriggerProgram.programsByName.values())
			cells.add(program);
	}

	private void buildUi() {
		Label.LabelStyle style = new Label.LabelStyle();
		style.font = new BitmapFont();
		statusLabel = new Label("", style);
		
		// The editor opens on the level after the active profile's progress, e.g. a profile at 2-4
		// opens 3-5; without a profile it stays at 1-1.
		User user = ((User)app.profiles.getActiveProfile());
		if (user != null) {
			level = user.getLevel() + 1;
			subLevel = user.getSubLevel() + 1;
		}
		
		readBoard();
		
		BoardDimensions.setUnitSize(62);
		
		optionsWindow = buildOptionsWindow();
		stages.get("default").stage.addActor(optionsWindow);
		optionsWindow.setVisible(false);
		optionsWindow.setY(150);
		
		triggersWindow = buildTriggersWindow();
		stages.get("default").stage.addActor(triggersWindow);
		triggersWindow.setVisible(false);
		
		stages.get("default").stage.addActor(statusLabel);
		
		statusLabel.setPosition(100, 150);
		stages.get("default").stage.addListener(new InputListener() {
			
			// Editor shortcuts work only while shift is held and the options window is closed
			@Override
			public boolean keyDown(InputEvent event, int keycode) {
				
				boolean result = false;
				if (UIUtils.shift() && !optionsWindow.isVisible()) {
					// Cases that return true consume the key, and the arrow cases do this even
					// without ctrl; E and D leave the switch and fall to the base listener's
					// keyDown, as do unlisted keys.
					switch (keycode) {
					case Keys.E:
						openOptions(); break;
					case Keys.S:
						save(); return true;
					case Keys.PLUS:
						goToResetScene(); return true;
					case Keys.PAGE_DOWN:
						if (UIUtils.ctrl())
							increaseLevel();
						else
							increaseSubLevel();
						return true;
					case Keys.PAGE_UP:
						if (UIUtils.ctrl())
							decreaseLevel();
						else
							decreaseSubLevel();
						return true;
					case Keys.DOWN:
						if (UIUtils.ctrl())
							removeRow();
						return true;
					case Keys.UP:
						if (UIUtils.ctrl())
							addRow();
						return true;
					case Keys.RIGHT:
						if (UIUtils.ctrl())
							addColumn();
						return true;
					case Keys.LEFT:
						if (UIUtils.ctrl())
							removeColumn();
						return true;
					case Keys.R:
						readBoard(); return true;
					case Keys.P:
						goToReset(); return true;
					case Keys.D:
						app.scenes.pushScene("SceneMainMenu");
					}
					result = super.keyDown(event, keycode);
				}
				return result;
			}
		});
	}
	
	/**
	 * Maps a combination size to its row in combinationBox, matched by length; any length other
	 * than FOUR's gives 0, the THREE row.
	 */
	private int combinationIndex ( MinSize size ) { 
		if ( size.length == MinSize.THREE.length ) return 0;
		else if (size.length == MinSize.FOUR.length) return 1;
		else return 0;
	}
	
	/**
	 * Index order matches the items of playChainBox; a type not listed selects the first row.
	 */
	private int playChainIndex (PlayChainType type) {
		if (type == PlayChainType.PLAYCHAIN_3_FROM_4)
			return 0;
		if (type == PlayChainType.PLAYCHAIN_4_FROM_5)
			return 1;
		if (type == PlayChainType.PLAYCHAIN_4_FROM_6) 
			return 2;
		if (type == PlayChainType.PLAYCHAIN_5_FROM_6) 
			return 3;
		return 0;
	}
	
	private Window buildTriggersWindow () {
		Skin defaultSkin = SkinRegistry.getDefaultSkin();
		Window window = new Window("Triggers", defaultSkin);
		
		triggerList = new List<String> (defaultSkin);
		window.row();
		Array<String> items = new Array<String>();
		// Names are added in cells order so list indices and cells indices stay aligned.
		for (TriggerProgram trigger : cells) {
			items.add(trigger.getName());
		}
		triggerList.setItems(items);
		window.add(triggerList).width(190);
		
		TextButton applyButton = new TextButton("Apply", defaultSkin);
		applyButton.addListener(new InputListener () {
			
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				
				assignTrigger();
				hideTriggersWindow();
				return false;
			}
		});
		
		TextButton cancelButton = new TextButton("Close", defaultSkin);
		cancelButton.addListener(new InputListener () {
			
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				hideTriggersWindow();
				return false;
			}
		});
		
		window.row().padTop(50);
		window.add(applyButton).width(80);
		window.add(cancelButton).width(80);
		
		window.setWidth(400);
		window.setHeight(500);
		
		return window;
	}
	
	/**
	 * Inverse of combinationIndex: 1 gives FOUR, every other index gives THREE.
	 */
	private MinSize combinationFromIndex (int index) {
		if ( index == 0 ) return MinSize.THREE;
		return index == 1 ? MinSize.FOUR : MinSize.THREE;
	}
	
	/**
	 * Also stores the result in the configuration field; readBoard writes it to a new file, using
	 * the current rows and cols, so a missing sub-level reached from a 9x7 board starts as an
	 * empty 9x7 board with a goal to collect 6 blue scales.
	 */
	private BoardConfiguration defaultConfiguration () {
		configuration = new BoardConfiguration();
		configuration.shape = new BoardLayout(rows, cols);
		configuration.target = new BoardTarget().addGoal(new GoalCollect(ScaleKind.BLUE, 6));
		configuration.playChainConfiguration = PlayChainType.PLAYCHAIN_3_FROM_4;
		configuration.combination = MinSize.THREE;
		configuration.restriction = ScaleSet.EMPTY;
		configuration.initialScaleSet = ScaleSet.EMPTY;
		
		return configuration;
	}
	
	/**
	 * Inverse of playChainIndex, using the same item order as playChainBox; an out-of-range index
	 * gives PLAYCHAIN_3_FROM_4.
	 */
	private PlayChainType playChainFromIndex (int index) {
		if (index == 0)
			return PlayChainType.PLAYCHAIN_3_FROM_4;
		if (index == 1)
			return PlayChainType.PLAYCHAIN_4_FROM_5;
		if (index == 2)
			return PlayChainType.PLAYCHAIN_4_FROM_6;
		if (index == 3)
			return PlayChainType.PLAYCHAIN_5_FROM_6;
		return PlayChainType.PLAYCHAIN_3_FROM_4;
	}

	/**
	 * Builds a fresh Board from the configuration and replaces all three views, so tile edits not
	 * yet synced into the configuration are lost on each call; the caller must already have set
	 * rows and cols, which the status line shows, e.g. "3-5 (7x7)".
	 */
	private void showConfiguration (BoardConfiguration configuration) {
		
		statusLabel.setText(level + "-" + subLevel + " (" + rows + "x" + cols + ")");
		this.configuration = configuration;
		board = BoardBuilder.create(configuration);
		
		// Old views are removed first so reloads don't stack views on the stage.
		if (boardView != null)
			stages.get("default").stage.getRoot().removeActor(boardView);
		
		if (targetView != null)
			stages.get("default").stage.getRoot().removeActor(targetView);
		
		if ( scaleSetView != null ) 
			stages.get("default").stage.getRoot().removeActor(scaleSetView);
		
		BoardView.useLabelViews = true;
		boardView = new BoardView(board);
		boardView.setPosition(400, 200);
		targetView = new PlayChainView();
		board.getPlayChain().attachView(targetView);
		targetView.setPosition(100, 600);
		scaleSetView = new GoalsPanel(null);
		scaleSetView.setPosition(-300, 450);
		board.getLevelGoals().attachView(scaleSetView);
		
		stages.get("default").stage.addActor(boardView);
		stages.get("default").stage.addActor(targetView);
		stages.get("default").stage.addActor(scaleSetView);
		// Each new board gets its own trigger runner and dynamics.
		boardListener = new TriggerRunner(board, this);
		new BoardDynamics(board, boardView, boardListener);
		
		// Clicks on tiles are routed to handleCellKeys, which reads the keys held at that moment.
		boardView.setClickCallback(new Callback() {
			
			@Override
			public void run(Object object) {
				handleCellKeys((HexTile)object);
			}
		});
	}
	
	/**
	 * Applies one edit chosen by the first held key in the order V, D, C, left ctrl, right ctrl,
	 * Escape, left alt. For example, left ctrl plus B marks the tile as a blue capture target,
	 * right ctrl plus B makes it a plain blue starting scale, and left alt plus R gives it a
	 * pending red kind that syncConfiguration stores as a restriction.
	 */
	private void handleCellKeys (HexTile cell) {
		if (Gdx.input.isKeyPressed(Keys.V)) {
			cell.setPlaced(!cell.isPlaced());
		}
		else if (Gdx.input.isKeyPressed(Keys.D)) {
			// Trigger edits go straight to the configuration, while tile state and kinds are
			// copied over only by syncConfiguration.
			configuration.triggers.clear(cell.getRow(), cell.getCol());
			cell.setState(ProgramSelector.DEFAULT);
		}
		else if (Gdx.input.isKeyPressed(Keys.C)) {
			cell.setState(ProgramSelector.COVER);
			configuration.triggers.clear(cell.getRow(), cell.getCol());
			configuration.triggers.add(TriggerProgram.COVER_GOAL, cell.getRow(), cell.getCol());
		}
		else if (Gdx.input.isKeyPressed(Keys.CONTROL_LEFT)) {
			ScaleKind kind = pressedScaleKind();
			// Ctrl with no scale letter held clears the tile back to its default state.
			if (ScaleKind.NONE == kind) {
				cell.clearKind();
				configuration.triggers.clear(cell.getRow(), cell.getCol());
				cell.setState(ProgramSelector.DEFAULT);
			}	
			else {
				cell.setState(ProgramSelector.CAPTURE);
				configuration.triggers.clear(cell.getRow(), cell.getCol());
				configuration.triggers.add(TriggerProgram.CAPTURE_GOAL, cell.getRow(), cell.getCol());
				cell.setKind(kind);
			}
		}
		else if (Gdx.input.isKeyPressed(Keys.CONTROL_RIGHT)) {
			ScaleKind kind = pressedScaleKind();
			if (ScaleKind.NONE == kind) {
				cell.clearKind();
				configuration.triggers.clear(cell.getRow(), cell.getCol());
				cell.setState(ProgramSelector.DEFAULT);
			}	
			else {
				cell.setState(ProgramSelector.DEFAULT);
				cell.setKind(kind);
			}
		}
		else if (Gdx.input.isKeyPressed(Keys.ESCAPE)) {
			// Escape opens the trigger picker for this tile; assignTrigger later applies the
			// choice to selectedCell.
			selectedCell = cell;
			showTriggersWindow();
		}
		else if (Gdx.input.isKeyPressed(Keys.ALT_LEFT)) {
			cell.setPendingKind(pressedScaleKind());
		}
	}
	
	/**
	 * Flags are stored row by row, so the old flags keep their indices when a row is added at the
	 * end; syncConfiguration then rewrites each flag from the tiles of the current board.
	 */
	final void addRow () {
		rows++;
		BoardLayout shape = new BoardLayout(rows, cols);
		System.arraycopy(configuration.shape.disabled, 0, shape.disabled, 0, configuration.shape.disabled.length);
		configuration.shape = shape;
		syncConfiguration();
		showConfiguration(configuration);
	}
	
	/**
	 * All covered tiles share one cover goal: the first COVER goal is reused, and one is created
	 * if none exists.
	 */
	private void addCoverAt ( HexTile cell ) {
		GoalCover coverGoal = null;
		for ( Goal goal : configuration.target.getGoals() ) {
			if (goal.getKind() == GoalKind.COVER) {
				coverGoal = (GoalCover) goal;
				break;
			}
		}
		
		if ( coverGoal == null ) {
			coverGoal = new GoalCover ();
			configuration.target.addGoal(coverGoal);
		}
		
		assert(coverGoal != null);
		coverGoal.at(cell.getRow(), cell.getCol());
		
	}
	
	/**
	 * A program named "DEFAULT" resets the tile; any other program replaces the tile's triggers
	 * with exactly one trigger for that program.
	 */
	final void assignTrigger () {
		if (selectedCell != null) {
			HexTile cell = selectedCell;
			int index = triggerList.getSelectedIndex();
			TriggerProgram program = cells.get(index);
			
			if (program.getName().equals("DEFAULT")) {
				cell.clearKind();
				configuration.triggers.clear(cell.getRow(), cell.getCol());
				cell.setState(ProgramSelector.DEFAULT);
			}
			else {
				cell.setState(ProgramSelector.forTrigger(new Trigger (program, cell.getRow(), cell.getCol())));
				configuration.triggers.clear(cell.getRow(), cell.getCol());
				configuration.triggers.add(program, cell.getRow(), cell.getCol());
			}
		}
	}
	
	/**
	 * Loads the file for the current level and sub-level, creating it from defaultConfiguration
	 * when missing, so this call leaves a file on disk for every sub-level visited.
	 */
	final void readBoard () {
		Gdx.app.log("SceneBoard", "readBoard/rows:" + rows);
		Gdx.app.log("SceneBoard", "readBoard/boardDir:" + boardDir);
		Gdx.app.log("SceneBoard", "readBoard/boardDir.path:" + boardDir.path());
		if (!boardDir.exists()) boardDir.mkdirs();
		assert(boardDir.exists());
		
		FileHandle file = boardDir.child(Chapter.sceneKey(level, subLevel));
		if (!file.exists()) {
			BoardConfiguration.write(defaultConfiguration(), file);
		}
		
		BoardConfiguration configuration = BoardConfiguration.read(file);
		// Size is taken from the file before showing it, so the status and later row and column
		// edits start from the saved size.
		rows = configuration.shape.rows;
		cols = configuration.shape.cols;
		showConfiguration(configuration);
	}
	
	/**
	 * Example for 7 to 8 columns: old index 9 (row 1, col 2) goes to 9 / 7 * 8 + 9 % 7 = 10, which
	 * is row 1, col 2 at width 8.
	 */
	final void addColumn () {
		cols++;
		BoardLayout shape = new BoardLayout(rows, cols);
		// Flags are indexed row * cols + col: each old row moves to its place in the wider layout.
		for (int i = 0; i < configuration.shape.disabled.length; i++)
			shape.disabled[i / (cols - 1) * cols + i % (cols - 1)] = configuration.shape.disabled[i];
		configuration.shape = shape;
		syncConfiguration();
		showConfiguration(configuration);
	}
	
	/**
	 * Switching level reloads from disk, so unsaved tile edits on the current board are dropped.
	 */
	final void increaseLevel () {
		level++;
		if (level > maxLevel) level = maxLevel;
		readBoard();
	}
	
	final void hideOptions () {
		optionsWindow.setVisible(false);
	}
	
	/**
	 * Rebuilds the collect goals as text, e.g. the default configuration gives "BLUE:6,"; the
	 * trailing comma is harmless because split drops trailing empty pieces.
	 */
	private void populateOptions () {
		String goals = "";
		for ( Goal goal : configuration.target.getGoals() ) {
			if (goal.getKind() == GoalKind.COLLECT) {
				GoalCollect collect = (GoalCollect)goal;
				goals += collect.getScaleKind() + ":" + collect.getRequiredScaleCount() + ",";
			}
		}
		
		goalsField.setText(goals);
		selectPlayChain();
		selectCombination();
	}
	
	/**
	 * Rows are goals text, play chain and combination, then the two buttons; Apply & Save writes
	 * to disk at once through applyOptions.
	 */
	private Window buildOptionsWindow () {
		Skin defaultSkin = SkinRegistry.getDefaultSkin();
		
		Window window = new Window("Options", defaultSkin);
		goalsField = new TextField("", defaultSkin);
		window.row();
		window.add(new Label("Collect Goals", defaultSkin)).width(100).left();
		window.add(goalsField).width(450);
		
		playChainBox = new SelectBox<String>(defaultSkin);
		window.row();
		// Item order here is the order playChainIndex and playChainFromIndex rely on.
		playChainBox.setItems(
				PlayChainType.PLAYCHAIN_3_FROM_4.toString(), 
				PlayChainType.PLAYCHAIN_4_FROM_5.toString(),
				PlayChainType.PLAYCHAIN_4_FROM_6.toString(),
				PlayChainType.PLAYCHAIN_5_FROM_6.toString());

		window.add(new Label("PlayChain", defaultSkin)).width(100).left();
		window.add(playChainBox).width(450);
		
		combinationBox = new SelectBox<String>(defaultSkin);
		window.row();
		// Item order here is the order combinationIndex and combinationFromIndex rely on.
		combinationBox.setItems(
				MinSize.THREE.toString(), 
				MinSize.FOUR.toString());
		window.add(new Label("Combination", defaultSkin)).width(100).left();
		window.add(combinationBox).width(450);
		
		
		TextButton applyButton = new TextButton("Apply & Save", defaultSkin);
		TextButton cancelButton = new TextButton("Cancel", defaultSkin);
		
		applyButton.addListener(new InputListener () {
			
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				applyOptions();
				hideOptions();
				return false;
			}
		});
		
		cancelButton.addListener(new InputListener () {
			
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				hideOptions();
				return false;
			}
		});
		
		window.row().padTop(50);
		window.add(applyButton).width(140);
		window.add(cancelButton).width(140);
		
		window.setWidth(600);
		window.setHeight(200);
		return window;
	}
	
	/**
	 * Capture targets are grouped into one goal per scale kind: a blue tile joins the existing
	 * blue capture goal, or a new one is created for blue.
	 */
	private void addCaptureAt ( HexTile cell ) {
		GoalCapture goal = null;
		for ( Goal g : configuration.target.getGoals() ) {
			if (g.getKind() == GoalKind.CAPTURE && cell.getKind() == ((GoalCapture)g).getScaleKind()) {
				goal = (GoalCapture) g;
				break;
			}
		}
		
		if ( goal == null ) {
			goal = new GoalCapture (cell.getKind());
			configuration.target.addGoal(goal);
		}
		
		assert(goal != null);
		goal.at(cell.getRow(), cell.getCol());
		
	}
	
	/**
	 * Clamps at 1 and reloads, dropping unsaved edits like the other level steps.
	 */
	final void decreaseSubLevel () {
		subLevel--;
		if (subLevel < 1) subLevel = 1;
		readBoard();
	}
	
	private void selectCombination () {
		combinationBox.setSelectedIndex(combinationIndex(configuration.combination));
	}
	
	private void selectPlayChain () {
		playChainBox.setSelectedIndex(playChainIndex(configuration.playChainConfiguration));
	}
	
	final void hideTriggersWindow () {
		triggersWindow.setVisible(false);
	}
	
	/**
	 * Collect goals typed as "KIND:count" pairs separated by commas replace all current collect
	 * goals; pieces without exactly one colon are skipped, so an empty field removes every collect
	 * goal.
	 */
	final void applyOptions () {
		String goalsString = goalsField.getText();
		String[] goals = goalsString.split(",");
		
		Array<GoalCollect> collects = new Array<GoalCollect>();
		for ( String goal : goals ) {
			String[] parts = goal.split(":");
			if ( parts.length != 2 ) continue;
			// Parsing finishes before any goal is removed, so an unknown kind name or a
			// non-numeric count stops here and leaves the configuration as it was; names are not
			// trimmed, so " BLUE:6" fails.
			ScaleKind kind;
			int count;
			try {
				kind = ScaleKind.valueOf(parts[0]);
				count = Integer.parseInt(parts[1]);
			} catch (IllegalArgumentException e) {
				Gdx.app.log("SceneBoard", "applyOptions/invalid goal:" + goal);
				return;
			}
			collects.add(new GoalCollect(kind, count));
		}
		
		// Capture and cover goals stay, since only COLLECT goals are removed here.
		Iterator<Goal> iter = configuration.target.getGoals().iterator();
		while ( iter.hasNext() ) {
			Goal goal = iter.next();
			if (goal.getKind() == GoalKind.COLLECT)
				iter.remove();
		}
		
		for ( GoalCollect goal : collects ) {
			configuration.target.addGoal(goal);
		}
		
		configuration.playChainConfiguration = playChainFromIndex(playChainBox.getSelectedIndex());
		configuration.combination = combinationFromIndex(combinationBox.getSelectedIndex());
		
		// Saving syncs tile edits into the configuration before writing, and the reload rebuilds
		// the board from the written file.
		saveAndReload();
	}
	
	private void showTriggersWindow () {
		if (selectedCell != null) {
			// Preselects the program currently driving the tile.
			triggerList.setSelected(selectedCell.getState().getProgram().getName());
			triggersWindow.setVisible(true);
		}
	}
	
	/**
	 * Fields are filled from the configuration before showing, so Apply writes back what is on
	 * screen.
	 */
	final void openOptions () {
		populateOptions();
		optionsWindow.setVisible(true);
	}
	
	/**
	 * A board keeps at least one column. The flags are copied as a raw prefix of the new length,
	 * and syncConfiguration then rewrites the flag of each tile still inside the new size.
	 */
	final void removeColumn () {
		if (cols > 1) {
			cols--;
			BoardLayout shape = new BoardLayout(rows, cols);
			System.arraycopy(configuration.shape.disabled, 0, shape.disabled, 0, shape.disabled.length);
			configuration.shape = shape;
			
			syncConfiguration();
			
			showConfiguration(configuration);
		}
	}
	
	// Rebuilds shape, scale sets, goals and triggers from the tiles of the edited board
	private void syncConfiguration () {
		// Nothing to sync before the first board is loaded.
		if (configuration == null || board == null) return;
		
		configuration.restriction = new ScaleSet();
		configuration.initialScaleSet = new ScaleSet();
		
		// Only collect goals carry over; capture and cover goals are rebuilt from tile states
		// below, so repeated syncs don't pile up duplicate goals.
		BoardTarget goals = new BoardTarget();
		for ( Goal goal : configuration.target.getGoals() ) {
			if ( goal.getKind() == GoalKind.COLLECT ) {
				goals.addGoal(goal);
			}
		}
		configuration.target = goals;
		
		for (HexTile cell : board.getHexGrid().getActiveCells()) {
			// After a row or column is removed the board still has its old size; tiles outside the
			// new size are skipped so they don't write outside the smaller flag array.
			if (cell.getRow() >= rows || cell.getCol() >= cols)
				continue;
			
			// The index uses the new layout's width, so flags land in the right place after a
			// resize.
			configuration.shape.disabled[cell.getRow() * configuration.shape.cols + cell.getCol()] = !cell.isPlaced();
			
			if (cell.hasKind() && cell.getState() == ProgramSelector.DEFAULT) {
				configuration.initialScaleSet.add(cell.getRow(), cell.getCol(), cell.getKind());
			}
			else if (cell.getState() == ProgramSelector.CAPTURE) {
				addCaptureAt(cell);
			}
			else if (cell.getState() == ProgramSelector.COVER) {
				addCoverAt(cell);
			}
			
			// Pending kinds are recorded whatever the tile's state.
			if ( cell.hasPendingKind() ) {
				configuration.restriction.add(cell.getRow(), cell.getCol(), cell.getPendingKind());
			}
		}
		
		// Goal triggers are rebuilt from the goals, only the other triggers are kept
		TriggerList triggers = new TriggerList();
		for (Trigger trig : configuration.triggers.triggers) {
			if (trig.program.equals(TriggerProgram.CAPTURE_GOAL.getName()) ||
					trig.program.equals(TriggerProgram.COVER_GOAL.getName()))
				continue;
			
			triggers.add(TriggerProgram.findByName(trig.program), trig.row, trig.col);
		}
		
		configuration.triggers = triggers;
	}
	
	/**
	 * Does nothing but create the directory when no board is loaded; otherwise it writes to the
	 * file of the current level and sub-level, overwriting it.
	 */
	final void save () {
		
		if (!boardDir.exists()) boardDir.mkdirs();
		assert(boardDir.exists());
		
		FileHandle file = boardDir.child(Chapter.sceneKey(level, subLevel));
		if (configuration == null || board == null) 
			return;
		
		syncConfiguration();
		
		BoardConfiguration.write(configuration, file);
		System.err.println("SAVED BOARD");
	}
	
	/**
	 * Reached by shift plus PLUS; shift plus P goes to the same scene through goToReset.
	 */
	final void goToResetScene () {
		app.scenes.pushScene("SceneBoardReset");
	}
	
	final void goToReset() {
		app.scenes.pushScene("SceneBoardReset");
	}
	
	/**
	 * A board keeps at least one row; with the same width, the first rows * cols old flags are
	 * exactly the rows that remain.
	 */
	final void removeRow () {
		if (rows > 1) {
			rows--;
			BoardLayout newShape = new BoardLayout(rows, cols);
			System.arraycopy(configuration.shape.disabled, 0, newShape.disabled, 0, newShape.disabled.length);
			configuration.shape = newShape;
			syncConfiguration();
			showConfiguration(configuration);
		}
	}
	
	/**
	 * Order matters: save syncs and writes, then readBoard shows what was written.
	 */
	private void saveAndReload () {
		save();
		readBoard();
	}
	
	/**
	 * Clamps at 1 and reloads, dropping unsaved edits.
	 */
	final void decreaseLevel () {
		level--;
		if (level < 1) level = 1;
		readBoard();
	}
	
	/**
	 * Clamps at maxSubLevel and reloads, dropping unsaved edits.
	 */
	final void increaseSubLevel () {
		subLevel++;
		if ( subLevel > maxSubLevel ) subLevel = maxSubLevel;
		readBoard();
	}
	
	
	// Scale kind chosen by the letter key held down during a click
	protected ScaleKind pressedScaleKind() {
		
		ScaleKind kind = null;
		if (Gdx.input.isKeyPressed(Keys.R))
			kind = ScaleKind.RED;
		else if (Gdx.input.isKeyPressed(Keys.P))
			kind = ScaleKind.PINK;
		else if (Gdx.input.isKeyPressed(Keys.O))
			kind = ScaleKind.ORANGE;
		else if (Gdx.input.isKeyPressed(Keys.M))
			kind = ScaleKind.MAGENTA;
		else if (Gdx.input.isKeyPressed(Keys.G))
			kind = ScaleKind.GREEN;
		else if (Gdx.input.isKeyPressed(Keys.B))
			kind = ScaleKind.BLUE;
		else if (Gdx.input.isKeyPressed(Keys.A))
			kind = ScaleKind.ANY;
		else
			kind = ScaleKind.NONE;
		return kind;
	}
	
	/**
	 * Loads the stages through load2 before buildUi adds actors to the "default" stage, then
	 * reports the scene ready.
	 */
	@Override
	public boolean isReady() {
		this.load2();
		
		buildUi();
		
		return true;
	}

	// The UI is built by isReady, which loads the stages itself.
	@Override
	public void create() {
	}

	@Override
	public void dispose() {
	}

}
