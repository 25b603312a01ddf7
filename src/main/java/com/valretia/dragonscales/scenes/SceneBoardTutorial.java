/*
 * Turns the board scene into a guided tutorial. It keeps an ordered list of board cells as
 * (column, row) pairs, puts up to three numbered labels on chosen cells and a blinking arrow on
 * one of them, and moves along as steps are cleared. setupBoard wires the arrow, the labels and an
 * invisible catcher actor under the board view; taps that no cell takes go from the catcher to
 * onBoardClicked. Subclasses fill the cell list through pickRandomPlayableHex, override the phase
 * methods and onBoardClicked, and may make the catcher touchable once input should count.
 */
package com.valretia.dragonscales.scenes;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.valretia.PUIG2.actors.widgets.IKIImage;
import com.valretia.PUIG2.actors.widgets.IKILabel;
import com.valretia.dragonscales.boards.builder.BoardConfiguration;
import com.valretia.dragonscales.boards.e.BoardDimensions;
import com.valretia.dragonscales.scenes.extra.SceneScaling;
import com.valretia.osiki.app.IKIApplicationListener;
import com.valretia.osiki.extra.Pair;

public class SceneBoardTutorial extends SceneBoard {

    public SceneBoardTutorial(String sceneName, IKIApplicationListener listener) {
        super(sceneName, listener);
    }

    public SceneBoardTutorial(String sceneName, IKIApplicationListener listener, String contingencyPlan) {
        super(sceneName, listener, contingencyPlan);
    }

    /**
     * Fixed at three: cellLabels, showSteps and advanceStep all assume exactly three step labels.
     */
    final protected int stepCount = 3;
    protected final IKILabel[] cellLabels = new IKILabel[stepCount];

    @Override
	protected void setupBoard(BoardConfiguration boardSpecs) {
        arrow = (IKIImage)getActor("imgFlechaTut");
        // The arrow and labels are made untouchable so taps pass through them to the cell or the
        // catcher underneath.
        arrow.setTouchable(Touchable.disabled);

        cellLabels[0] = (IKILabel)getActor("lblTutorialCellIndex1");
        cellLabels[1] = (IKILabel)getActor("lblTutorialCellIndex2");
        cellLabels[2] = (IKILabel)getActor("lblTutorialCellIndex3");

        for (int i = 0; i < stepCount; i++)
            cellLabels[i].setTouchable(Touchable.disabled);


        // The base setup runs before the catcher code, which reads boardArea and boardView.
        super.setupBoard(boardSpecs);

        // We will interpose an invisible view under the board view to capture the clicks its cells miss.
        boardClicker = stages.get("default").stage.getRoot().findActor
            ("boardViewClicker");

        // An existing catcher in the default stage is reused, so repeated setups do not stack
        // extra actors; only a newly created one is sized and placed over boardArea.
        if (boardClicker == null) {
            boardClicker = new Actor();
            boardClicker.setName("boardViewClicker");
            stages.get("default").stage.addActor(boardClicker);
            boardClicker.setWidth(boardArea.getWidth());
            boardClicker.setHeight(boardArea.getHeight());
            boardClicker.setPosition(boardArea.getX(), boardArea.getY());
        }
        // Old listeners are dropped so that a repeated setup leaves the catcher with just
        // tutorialClickListener.
        boardClicker.clearListeners();
        addListenerOnce(boardClicker, tutorialClickListener);
        boardClicker.toFront();
        boardClicker.setZIndex(boardView.getZIndex()); // from the front to right under the board view: its cells take their taps, the clicker the rest

        // It starts untouchable, so taps during an intro reach nothing; a subclass enables it when
        // misses should bring up a hint.
        boardClicker.setTouchable(Touchable.disabled);
    }

    public void setupLevelSelectionWindow()  {}
    public void setupPowerInfoWindow()  {
        // Empties the cell list; a subclass calls this before appending its cells so that a
        // repeated setup does not add them twice.
        cellPositions.clear();
    }

    /**
     * Returns the live list, not a copy: callers append cells into it, and each cell's index there
     * is what showSteps, showCellLabel and pointArrow take.
     */
    public Array<Pair<Integer, Integer>> pickRandomPlayableHex()  {
        return cellPositions;
    }


    /*
        Tutorial actions and action progression.
    */

    protected boolean reacting = true;

    /**
     * While reacting is true, pointArrow moves and shows the arrow; after this call it returns at
     * once and leaves the arrow as it was. Nothing here sets the flag back to true.
     */
    protected void disableReacting()  {
        reacting = false;
    }

    public void startPhaseOne()  {}

    protected Actor boardClicker;

    public void startPhaseTwo()  {}
    public void startPhaseThree()  {}
    /**
     * Also stops the blink loop, so it does not keep running on a hidden actor.
     */
    protected void hideArrow()  {
        arrow.clearActions();
        arrow.setVisible(false);
    }

    private final Array<Pair<Integer, Integer>> cellPositions = new Array<Pair<Integer, Integer>>();


    protected IKIImage arrow;
    /**
     * step is an index into cellPositions. The arrow is centred over the cell's first view, with
     * its top edge 15% of a tile height above that view's y. k is unitSize / 62, and the arrow
     * size is multiplied by k to match setScale(k). Example: x = 100, totalWidth = 80, arrow width
     * 40, k = 1 gives xa = 100 + 40 - 20 = 120.
     */
    protected void pointArrow(int step)  {
        if (reacting) {
            int col = cellPositions.get(step).getFirst();
            int row = cellPositions.get(step).getSecond();
            float x = ((Actor)board.getHex(col, row).getViews().first()).getX();
            float y = ((Actor)board.getHex(col, row).getViews().first()).getY();

            float k = BoardDimensions.unitSize / 62f;
            float xa = x + BoardDimensions.totalWidth * 0.5f - arrow.getWidth() * 0.5f * k;
            float ya = (y - arrow.getHeight() * k + BoardDimensions.tileHeight * 0.15f);


            arrow.setPosition(xa, ya);
            arrow.setScale(k);
            // Old actions are cleared and alpha is reset to 1, so re-pointing never stacks two
            // blink loops or starts from a half-faded arrow.
            arrow.clearActions();
            arrow.toFront();
            arrow.setVisible(true);
            arrow.getColor().a = 1f;

            // Each cycle blinks three times at 0.2 s per fade (1.2 s in all), then pauses 3 s, and
            // repeats until the actions are cleared.
            arrow.addAction(Actions.forever(Actions.sequence(
                Actions.fadeOut(0.2f),
                Actions.fadeIn(0.2f),
                Actions.fadeOut(0.2f),
                Actions.fadeIn(0.2f),
                Actions.fadeOut(0.2f),
                Actions.fadeIn(0.2f),
                Actions.delay(3f)
            )));

        }
    }

    /**
     * Here x and y are the column and row. The label is centred horizontally on the cell's first
     * view and nudged right by SceneScaling.scaleX(1f); its y is half a tile up, minus a quarter
     * of its preferred height.
     */
    protected void positionLabel(IKILabel lbl, int x, int y)  {
        float hx =
            ((Actor)board.getHex(x, y).getViews().first()).getX();
        float hy =
            ((Actor)board.getHex(x, y).getViews().first()).getY();

        float k = BoardDimensions.unitSize / 62f;
        float xa = (hx + BoardDimensions.totalWidth * 0.5f - (lbl.getPrefWidth()) * 0.5f + SceneScaling
            .scaleX(1f));
        float ya = hy + BoardDimensions.tileHeight * 0.5f - lbl.getPrefHeight() * 0.25f;

        lbl.setPosition(xa, ya);
    }

    /**
     * cell1 to cell3 are indices into cellPositions; the arrow goes to the cell at index cell1.
     */
    public void showSteps(int cell1, int cell2, int cell3)  {
        showCellLabel(0, cell1);
        showCellLabel(1, cell2);
        showCellLabel(2, cell3);
        pointArrow(cell1);
    }

    public void showCellLabel(int positionOfLabelInUi, int cellIndex)  {
        // The assert checks only the upper bound, and only when assertions are enabled; a negative
        // index, or a cellIndex past the end of cellPositions, throws instead.
        assert (positionOfLabelInUi < stepCount);
        positionLabel(cellLabels[positionOfLabelInUi],
            cellPositions.get(cellIndex).getFirst(), cellPositions.get(cellIndex).getSecond());
        cellLabels[positionOfLabelInUi].toFront();
        cellLabels[positionOfLabelInUi].setVisible(true);
    }


    protected final float panelWidth = SceneScaling.scaleX(700f);
    protected final float panelHeight = SceneScaling.scaleY(195f);

    /**
     * Cause the just-clicked step label to go away, and move the help arrow along.
     * @param shouldHideStepIndex a value 0, 1, or 2
     */
    public void advanceStep(int shouldHideStepIndex)  {
        assert (shouldHideStepIndex < stepCount);

        cellLabels[shouldHideStepIndex].setVisible(false);
        // Example: advanceStep(0) points the arrow at cellPositions entry 1, while advanceStep(2)
        // finds 3 not below stepCount and hides the arrow. The label index plus one is what
        // pointArrow uses as its cellPositions index.
        if (shouldHideStepIndex + 1 < stepCount)  {
            pointArrow(shouldHideStepIndex + 1);
        }
        else  {
            // there are no more labels, get rid of the pointing
            // arrow.
            hideArrow();
        }
    }


    @Override
    protected boolean canShowPowers()  {
        // Powers stay off in every tutorial scene that does not override this.
        return false;
    }

    @Override
    public void onTutorialStart()  {
    }

    protected final String returnScene = "SceneModeSelect";


    protected void onBoardClicked()  {
        // do nothing
    }

    /**
     * ClickListener.clicked fires on a press and release over the catcher, that is, a tap no cell
     * view took, and forwards it to onBoardClicked for subclasses to handle.
     */
    final InputListener tutorialClickListener = new ClickListener() {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            onBoardClicked();
        }
    };
}
