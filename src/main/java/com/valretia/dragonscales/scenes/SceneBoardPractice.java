/*
 * Runs endless practice boards that are generated at random rather than loaded, with goals chosen
 * by the active profile's practice count; the count is raised and saved after a win.
 * createConfiguration builds the layout, removes a few isolated cells, adds goals and seeds single
 * starting scales. Past count 35 it sometimes adds restrictions too. Each step records the cells
 * it uses in placedCells and queries a working HexBoard through shared neighbour arrays.
 * startNewBoard stores the result so restartLevel can replay the same board, and the base scene's
 * hooks are overridden to show the practice count instead of a level number.
 */
package com.valretia.dragonscales.scenes;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.valretia.PUIG2.actors.widgets.IKIImage;
import com.valretia.PUIG2.actors.widgets.IKILabel;
import com.valretia.PUIG2.actors.widgets.IKIParticles;
import com.valretia.dragonscales.User;
import com.valretia.dragonscales.boards.GoalCapture;
import com.valretia.dragonscales.boards.GoalCollect;
import com.valretia.dragonscales.boards.HexBoard;
import com.valretia.dragonscales.boards.Board;
import com.valretia.dragonscales.boards.b.VariantBoard;
import com.valretia.dragonscales.boards.builder.BoardConfiguration;
import com.valretia.dragonscales.boards.builder.PlayChainType;
import com.valretia.dragonscales.boards.GoalKind;
import com.valretia.dragonscales.boards.e.GoalTracker;
import com.valretia.dragonscales.boards.BoardLayout;
import com.valretia.dragonscales.boards.MinSize;
import com.valretia.dragonscales.boards.ScaleKind;
import com.valretia.dragonscales.boards.Goal;
import com.valretia.dragonscales.boards.HexTile;
import com.valretia.dragonscales.boards.ScaleSet;
import com.valretia.dragonscales.boards.BoardTarget;
import com.valretia.dragonscales.scenes.extra.MessageBase;
import com.valretia.osiki.app.IKIApplicationListener;
import com.valretia.osiki.extra.Pair;

public class SceneBoardPractice extends SceneBoard {
    /**
     * Shift+Ctrl shortcut listener, attached to the root group in enter.
     */
    final InputListener keyListener = new PracticeKeyListener(this);


    /**
     * Last generated configuration; restartLevel passes it back to setupBoard, so a restart
     * replays the same layout, goals and scales.
     */
    BoardConfiguration currentConfiguration;
    /**
     * Working board built from the layout in createConfiguration; it is only used to look up cells
     * and their placed state while removals, scales and restrictions are chosen.
     */
    HexBoard board2;



    /**
     * Column count of the current layout, also used as the row stride when a (row, col) pair is
     * turned into a board2 cell index.
     */
    int boardSize;

    /**
     * Scratch arrays that Board.fillNeighbors fills with six neighbour coordinates; every
     * adjacency check reuses them, so no check may run inside another check's neighbour loop.
     */
    int[] rowOffsets = new int[6];
    int[] colOffsets = new int[6];

    /**
     * Coordinates already taken by a removed cell, a restriction or a starting scale; it is
     * cleared at the start of each configuration so the steps never pick the same cell twice.
     */
    Array<Pair<Integer, Integer>> placedCells = new Array<Pair<Integer, Integer>>();

    public SceneBoardPractice(String name, IKIApplicationListener gameClient) {
        super(name, gameClient);
    }

    public SceneBoardPractice(String name, IKIApplicationListener gameClient, String assetsFolder) {
        super(name, gameClient, assetsFolder);
    }

    /**
     * Goal tiers by practice count: below 3 one ANY collect goal, 3 to 39 four colour collect
     * goals (intermediate and advanced delegate to the same method), and from 40 a random pick.
     * Example: count 12 reaches configureIntermediate and gets four collect goals. Without an
     * active profile no goal is added.
     */
    private void applyPracticeGoals(BoardConfiguration configuration) {
        User user = (User)app.profiles.getActiveProfile();

        if(user != null) {
            int practiceCount = user != null ? user.getPracticeCount() : 1;

            if(practiceCount < 3) {
                configureStartingGoals(configuration);
            } else if(practiceCount < 10) {
                configureCollectGoals(configuration);
            } else if(practiceCount < 20) {
                configureIntermediate(configuration);
            } else if(practiceCount < 40) {
                configureAdvancedGoals(configuration);
            } else {
                configureRandomGoals(configuration);
            }
        }
    }

    /**
     * Order matters here: board2 must exist before disableRandomCells reads it, and goals are
     * added before placeInitialScales checks capture goals. Restrictions come last, so isPlaced
     * keeps them off cells that already hold a starting scale.
     */
    private BoardConfiguration createConfiguration() {
        BoardConfiguration configuration = new BoardConfiguration();
        placedCells.clear();
        // MathUtils.random(a, b) includes both ends, so each side of the layout is 10 to 15 cells.
        int rows = MathUtils.random(10, 15);
        boardSize = MathUtils.random(10, 15);
        configuration.shape = new BoardLayout(rows, boardSize);
        board2 = new HexBoard(configuration.shape);

        // Up to five cells are removed; a draw of 0 skips the step.
        int removeCellCount = MathUtils.random(0, 5);
        disableRandomCells(configuration.shape, removeCellCount);

        configuration.target = new BoardTarget();
        configuration.initialScaleSet = new ScaleSet();
        configuration.restriction = new ScaleSet();
        applyPracticeGoals(configuration);
        placeInitialScales(configuration);
        User user = (User)app.profiles.getActiveProfile();

        // Restrictions appear only past practice count 35, and then on a coin flip, so on about
        // half of those boards.
        if(user != null && user.getPracticeCount() > 35 && MathUtils.randomBoolean()) {
            placeRestrictions(configuration);
        }
        configuration.playChainConfiguration = PlayChainType.PLAYCHAIN_3_FROM_4;
        configuration.combination = MinSize.THREE;
        return configuration;
    }

    /**
     * MathUtils.random(3) yields 0 to 3 inclusive, so each of the four colours has a one in four
     * chance; 3 falls through to PINK.
     */
    private ScaleKind randomColor() {
        int colorVariant = MathUtils.random(3);

        if(colorVariant == 0) {
            return ScaleKind.RED;
        }

        if(colorVariant == 1) {
            return ScaleKind.GREEN;
        }

        if(colorVariant == 2) {
            return ScaleKind.BLUE;
        }

        return ScaleKind.PINK;
    }

    /**
     * Removes up to removeCellCount cells from the layout, visiting active cells in random order.
     * A cell is taken only if it is still placed and no in-board neighbour is already unplaced, so
     * removed cells never touch each other. If the shuffled list runs out, fewer cells than asked
     * are removed.
     */
    private void disableRandomCells(BoardLayout shape, int removeCellCount) {
        if(removeCellCount == 0) {
            return;
        }
        Array<HexTile> cells = board2.getActiveCells();


        // Shuffling a separate array leaves the returned cell list in its own order.
        Array<HexTile> c = new Array<>();
        c.addAll(cells);
        c.shuffle();

        for(HexTile cell : c) {
            if(!cell.isPlaced()) continue;
            if(!hasAdjacentFilledCell(cell)) {
                // Marking the tile unplaced hides it from the later placement loops, and it also
                // makes its neighbours report true from hasAdjacentFilledCell.
                cell.setPlaced(false);
                shape.disableCell(cell.getRow(), cell.getCol());
                placedCells.add(new Pair<>(cell.getRow(), cell.getCol()));
                removeCellCount--;


                if (removeCellCount <= 0)
                    break;
            }
        }


    }

    /**
     * Linear search over placedCells. The Integer values are unboxed for the == comparison against
     * int, so numbers are compared, not references.
     */
    private boolean isPlaced(int row, int col) {

        for(Pair<Integer, Integer> p : placedCells) {
            if(p.getFirst() == row && p.getSecond() == col) {
                return true;
            }
        }

        return false;
    }

    /**
     * True if any neighbour holds a restriction. Example of the index with boardSize 12: row 2,
     * col 3 gives 2 * 12 + 3 = 27. Neighbours outside the board are skipped.
     */
    private boolean hasAdjacentRestriction(BoardConfiguration configuration, HexTile cell) {
        // The entries are used directly as neighbour row and column, not added to the cell's own
        // position.
        Board.fillNeighbors(cell, rowOffsets, colOffsets);

        for(int i = 0; i < 6; i++) {
            int neighborRow = rowOffsets[i];
            int neighborCol = colOffsets[i];
            // cells are stored row by row, boardSize cells per row
            int index = neighborRow * boardSize + neighborCol;

            // The separate column test is needed because the flat index wraps: with boardSize 12,
            // row 2 col -1 gives index 23, which is row 1's last cell and would pass the index
            // range test.
            if(neighborCol < 0 || neighborCol >= boardSize || index < 0 || index >= board2.cellCount()) {
                continue;
            }

            HexTile neighbor = board2.getCell(index);

            if(neighbor != null) {
                if(configuration.restriction.contains(neighbor.getRow(), neighbor.getCol())) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * True if a placed neighbour is a capture coordinate of a CAPTURE goal of the same scale kind;
     * placeInitialScales uses it to keep a starting scale from sitting next to a same-colour
     * capture target.
     */
    private boolean hasAdjacentGoalCapture(BoardConfiguration configuration, HexTile cell, ScaleKind kind) {
        Board.fillNeighbors(cell, rowOffsets, colOffsets);

        for(int i = 0; i < 6; i++) {
            int neighborRow = rowOffsets[i];
            int neighborCol = colOffsets[i];
            int index = neighborRow * boardSize + neighborCol;

            if(neighborCol < 0 || neighborCol >= boardSize || index < 0 || index >= board2.cellCount()) {
                continue;
            }

            HexTile neighbor = board2.getCell(index);

            if (neighbor != null && neighbor.isPlaced()) {

                // Every goal is scanned for each neighbour, and goals that are not captures are
                // skipped before the cast.
                for(Goal goal : configuration.target.getGoals()) {
                    if(goal.getKind() == GoalKind.CAPTURE) {
                        if(((GoalCapture)goal)
                                .isCaptureCoordinate(neighbor.getRow(), neighbor.getCol())
                                && ((GoalCapture)goal)
                                .getScaleKind() == kind) {
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * True when an in-board neighbour is not placed, that is, already removed; disableRandomCells
     * removes a cell only when this returns false, which keeps holes apart.
     */
    private boolean hasAdjacentFilledCell(HexTile cell) {
        Board.fillNeighbors(cell, rowOffsets, colOffsets);

        for(int i = 0; i < 6; i++) {
            int neighborRow = rowOffsets[i];
            int neighborCol = colOffsets[i];
            int index = neighborRow * boardSize + neighborCol;

            if(neighborCol < 0 || neighborCol >= boardSize || index < 0 || index >= board2.cellCount()) {
                continue;
            }

            HexTile neighbor = board2.getCell(index);

            if(neighbor != null) {
                if(!neighbor.isPlaced()) {
                   return true;
                }
            }
        }

        return false;
    }

    /**
     * True if a neighbour already holds a starting scale of the given kind; placeInitialScales
     * uses it so no two starting scales of one colour touch.
     */
    private boolean hasAdjacentInitialScale(BoardConfiguration configuration, HexTile cell, ScaleKind kind) {
        Board.fillNeighbors(cell, rowOffsets, colOffsets);

        for(int i = 0; i < 6; i++) {
            int neighborRow = rowOffsets[i];
            int neighborCol = colOffsets[i];
            int index = neighborRow * boardSize + neighborCol;

            if(neighborCol < 0 || neighborCol >= boardSize || index < 0 || index >= board2.cellCount()) {
                continue;
            }

            HexTile neighbor = board2.getCell(index);

            if(neighbor != null) {
                if(configuration.initialScaleSet.contains(neighbor.getRow(), neighbor.getCol(), kind)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Adds 0 to 3 single-cell restrictions, each on a placed, unused cell with no restriction
     * beside it. A new colour is drawn only after a cell accepts one, so a rejected cell does not
     * change the colour tried next.
     */
    private void placeRestrictions(final BoardConfiguration configuration) {
        int groupsCount = MathUtils.random(0, 3);

        if(groupsCount == 0) {
            return;
        }

        Array<HexTile> cells = board2.getActiveCells();
        Array<HexTile> c = new Array<>();
        c.addAll(cells);
        c.shuffle();
        ScaleKind colorForRestriction =randomColor();

        for(HexTile cell : c) {
            if(!cell.isPlaced()) continue;

            if(!hasAdjacentRestriction(configuration, cell) && !isPlaced(cell.getRow(), cell.getCol())) {
                configuration.restriction.add(cell.getRow(), cell.getCol(), colorForRestriction);
                placedCells.add(new Pair<>(cell.getRow(), cell.getCol()));

                groupsCount--;

                if(groupsCount <= 0) {
                    break;
                }

                colorForRestriction = randomColor();
            }
        }


    }

    private void placeInitialScales(final BoardConfiguration configuration) {

        // Places 5 to 12 single starting scales. A cell is rejected when it is already used or
        // would touch a same-colour scale or capture target, and the colour is redrawn after each
        // placement.
        int groupsCount = MathUtils.random(5, 12);

        if(groupsCount == 0) {
            return;
        }

        Array<HexTile> cells = board2.getActiveCells();
        Array<HexTile> c = new Array<>();
        c.addAll(cells);
        c.shuffle();
        ScaleKind colorForRestriction =randomColor();

        for(HexTile cell : c) {
            if(!cell.isPlaced()) continue;

            if(!hasAdjacentGoalCapture(configuration, cell, colorForRestriction)
            && !hasAdjacentInitialScale(configuration, cell, colorForRestriction)
            && !isPlaced(cell.getRow(), cell.getCol())) {
                configuration.initialScaleSet.add(cell.getRow(), cell.getCol(), colorForRestriction);
                placedCells.add(new Pair<>(cell.getRow(), cell.getCol()));
                groupsCount--;

                if(groupsCount <= 0) {
                    break;
                }

                colorForRestriction = randomColor();
            }
        }
    }


    private void configureIntermediate(BoardConfiguration configuration) {
        configureCollectGoals(configuration);
    }

    /**
     * Four collect goals, one per colour, each needing 10 to 20 scales, so 40 to 80 scales in
     * total.
     */
    private void addCollectGoals(BoardConfiguration configuration) {
        int redGoal = MathUtils.random(10, 20);
        int blueGoal = MathUtils.random(10, 20);
        int greenGoal = MathUtils.random(10, 20);
        int pinkGoal = MathUtils.random(10, 20);
        configuration.target.addGoal(new GoalCollect(ScaleKind.RED, redGoal));
        configuration.target.addGoal(new GoalCollect(ScaleKind.BLUE, blueGoal));
        configuration.target.addGoal(new GoalCollect(ScaleKind.GREEN, greenGoal));
        configuration.target.addGoal(new GoalCollect(ScaleKind.PINK, pinkGoal));
    }

    private void configureStartingGoals(BoardConfiguration configuration) {
        addAnyGoal(configuration);
    }

    private void addAnyGoal(BoardConfiguration configuration) {
        // One goal to collect 20 to 40 scales of any colour.
        int anyGoal = MathUtils.random(20, 40);
        configuration.target.addGoal(new GoalCollect(ScaleKind.ANY, anyGoal));
    }

    private void configureCollectGoals(final BoardConfiguration configuration) {
        addCollectGoals(configuration);
    }

    private void configureRandomGoals(BoardConfiguration configuration) {
        // A draw of 1 gives the single ANY goal and 2 to 4 give the four colour goals, a one in
        // four against three in four split.
        int goalType = MathUtils.random(1, 4);

        switch(goalType) {
            case 1:
                addAnyGoal(configuration);
                break;
            case 2:
                addCollectGoals(configuration);
                break;
            case 3:
                addCollectGoals(configuration);
                break;
            case 4:
                addCollectGoals(configuration);
                break;
        }
    }

    private void configureAdvancedGoals(BoardConfiguration configuration) {
        configureCollectGoals(configuration);
    }

    /**
     * Called from enter, after each practice count change and by Shift+Ctrl+R; the stored
     * configuration is what restartLevel reuses.
     */
    final void startNewBoard() {
        currentConfiguration = createConfiguration();
        setupBoard(currentConfiguration);
    }

    @Override
    protected void updateLevelLabel(int levelID, int subLevelID) {
        // levelID and subLevelID are ignored; the label shows message 32 followed by the practice
        // count, or 1 when there is no profile.
        IKILabel lblLevelID = (IKILabel)this.getActor("lblLevelID");
        User user = (User)app.profiles.getActiveProfile();
        int practiceCount = 1;

        if(user != null) {
            practiceCount = user.getPracticeCount();
        }

        lblLevelID.setText(String.format("%s %d", MessageBase.getMessage(32), practiceCount));
    }

    @Override
    protected void clearLabel(IKILabel lblClearStatus) {
        // The clear status label and the best time label both get message 637.
        lblClearStatus.setText(MessageBase.getMessage(637));
        final IKILabel lblWinCompletionBestTime = (IKILabel) getActor("lblWinCompletionBestTime");
        lblWinCompletionBestTime.setText(MessageBase.getMessage(637));
    }

    @Override
    protected void resetGoalTracker(GoalTracker tracker) {
        tracker.reset();
    }

    @Override
    protected void updateLevelTopBar() {
        assert levelTopBarLabel != null;
        User user = (User)app.profiles.getActiveProfile();

        int practiceCount = 1;

        // Without an active profile, the top bar text is left as it was.
        if(user != null) {
            practiceCount = user.getPracticeCount();

            levelTopBarLabel.setText(String.format("%s %d", MessageBase.getMessage(32), practiceCount));
        }
    }

    @Override
    protected void onBoardReaction() {

    }

    @Override
    protected void onBoardCreated() {
        // Wraps the newly created board, its view and the hint controller in a VariantBoard
        // controller.
        setBoardController(new VariantBoard(board, boardView, hintController));
    }

    @Override
    protected String getBackgroundName() {
        return "BoardBgPractice";
    }

    @Override
    public int getTimeLimit() {
        return 90;
    }

    @Override
    public void enter() {
        // The background name also serves as the key of the looped music.
        app.music.playLooped(getBackgroundName());

        super.enter();
        addListenerOnce(getRootGroup(), keyListener);

        // The helper label stays on the default stage between visits. The first visit creates it
        // at (100, 150) with a default BitmapFont, and later visits keep it and only swap its
        // font.
        if (stages.get("default").stage.getRoot().findActor("helperLabel") == null)
        {
            Label.LabelStyle style = new Label.LabelStyle();
            style.font = new BitmapFont();
            helperLabel = new Label("", style);
            helperLabel.setName("helperLabel");
            stages.get("default").stage.addActor(helperLabel);
            helperLabel.setPosition(100, 150);
        } else {
            Label helperLabel = (Label) stages.get("default").stage.getRoot()
                    .findActor("helperLabel");
            // The old font is disposed before it is replaced. Applying the style again makes the
            // label build its font cache from the new font instead of the disposed one.
            helperLabel.getStyle().font.dispose();
            helperLabel.getStyle().font = new BitmapFont();
            helperLabel.setStyle(helperLabel.getStyle());
        }
        helperLabel.setVisible(true);


        // Each entry starts a new random board instead of resuming the previous one.
        startNewBoard();
    }

    /**
     * Raises and saves the count, then builds a new board whose goals follow the new count; for
     * example, going from 2 to 3 switches from the single ANY goal to four colour goals. Does
     * nothing without a profile.
     */
    @Override
    protected void increasePracticeCount() {
        User user = (User)app.profiles.getActiveProfile();

        if(user != null) {
            user.setPracticeCount(user.getPracticeCount() + 1);

            app.profiles.saveAll();
            startNewBoard();
        }
    }

    /**
     * Continue after a won board: the practice count goes up, is saved, and a new board starts.
     */
    @Override
    protected void goToNextLevel() {
        increasePracticeCount();
    }

    /**
     * No lower bound is applied; any count below 3, negative counts included, gets the starting
     * goal.
     */
    protected void decreasePracticeCount() {
        User user = (User)app.profiles.getActiveProfile();

        if(user != null) {
            user.setPracticeCount(user.getPracticeCount() - 1);
            app.profiles.saveAll();
            startNewBoard();
        }
    }

    @Override
    protected void setupBackgroundParticles() {
        // The three background emitters are switched on and shown.
        final IKIParticles particles = (IKIParticles)(getActor("particles_bg_sakura1"));
        particles.setActive(true);
        particles.setVisible(true);

        final IKIParticles particles2 = (IKIParticles)(getActor("particles_bg_sakura2"));
        particles2.setActive(true);
        particles2.setVisible(true);

        final IKIParticles particles3 = (IKIParticles)(getActor("particles_bg_sakura3"));
        particles3.setActive(true);
        particles3.setVisible(true);

        boardZoomParticles = (IKIParticles) getActor("particles_board_zoom");
        // The zoom effect plays once instead of looping and is moved behind its siblings.
        boardZoomParticles.setLoop(false);
        boardZoomParticles.toBack();

        final IKIImage img = (IKIImage)getActor("imgBackground");
        // The background image ignores touches. Its toBack runs after the zoom particles' toBack,
        // so if both share a parent the image ends up lowest.
        img.setTouchable(Touchable.disabled);
        img.setVisible(true);
        img.toBack();
    }

    @Override
    public int getStartDelay() {
        return 30;
    }

    @Override
    protected void runDebugAction() {
        // Clears and hides the dialog before handing it to dialogAction; Shift+Ctrl+F2 triggers
        // this.
        dialog.clear();
        dialog.setVisible(false);
        dialogAction.run(dialog);
    }

    /**
     * Practice builds its own boards (startNewBoard): the adventure router's level file is not read.
     */
    @Override
    protected void loadLevelBoard() {
        User user = (User)app.profiles.getActiveProfile();
        if(user != null) {
            // Coins and score are copied from the profile; without one they keep their current
            // values.
            coins = user.getCoins();
            score = user.getScore();
        }
    }

    @Override
    protected void restartLevel() {
        // startNewBoard must have run first so that a configuration is stored.
        assert currentConfiguration != null;
        setupBoard(currentConfiguration);
    }

    @Override
    protected void saveProgress() {
        assert app.profiles.getActiveProfile() != null;
        // Records this scene's name as the place the profile was saved from.
        app.profiles.getActiveProfile().setSavedWhere("SceneBoardPractice");
    }
}
