/*
 * Tutorial board that reports a finished level without timing and treats play as open only at two
 * cursor positions.
 */
package com.valretia.dragonscales.boards.b;

import com.valretia.dragonscales.boards.Board;
import com.valretia.dragonscales.boards.d.TriggerRunner;
import com.valretia.dragonscales.boards.e.BoardView;
import com.valretia.dragonscales.scenes.SceneBoardTutorial;

public class TutorialBoard extends TutorialStep
{

    public TutorialBoard(Board board, BoardView hexViews, TriggerRunner programRunner, SceneBoardTutorial tutorial)
    {
        super(board, hexViews, programRunner, tutorial);
    }

    @Override
    protected boolean isPlayable()
    {
        // Only cursors 1 and 2 count as playable, so after playHex at other cursors, such as 0 or
        // 3, onHexPlayed skips the piece effect and selection reset.
        int ps = board.getPlayChain().getCursor();
        return ps == 1 || ps == 2;
    }

    @Override
    protected void showResult()
    {
        levelResult.computeNoTimeResult();
    }

}
