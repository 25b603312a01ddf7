/*
 * Checks each tutorial placement against the scripted solution before the base board handles it. A
 * hex off the scripted position runs wrongCallback and is dropped; a matching one runs
 * correctCallback, advances the tutorial scene by the step's place in the cycle, then is placed
 * normally. Steps past the end of the script go straight to the base class.
 */
package com.valretia.dragonscales.boards.b;

import com.valretia.dragonscales.boards.Board;
import com.valretia.dragonscales.boards.HexTile;
import com.valretia.dragonscales.boards.d.TriggerRunner;
import com.valretia.dragonscales.boards.e.BoardView;
import com.valretia.dragonscales.scenes.SceneBoardTutorial;
import com.valretia.osiki.extra.Callback;
import com.valretia.osiki.extra.Pair;

/** Supports detection and call on next tutorial move
 * 
 */
public class TutorialStep extends BoardDynamics
{
	Callback wrongCallback = Callback.NO_OP;

	Callback correctCallback = Callback.NO_OP;
	
	final Callback signal = new TutorialSignalCallback(this);
    
	final Callback chainFoundDefault;
	
    final SceneBoardTutorial tutorial;
    
    /** Size of a cycle of tutorial steps. */
    final int stepCycle;
    
    public TutorialStep(Board board, 
    		BoardView hexViews, 
    		TriggerRunner programRunner, 
    		SceneBoardTutorial tutorial)
    {    
		super(board, hexViews, programRunner);
		this.tutorial = tutorial;
		this.chainFoundDefault = 	chainFoundHandler;
		// The base constructor registered chainFoundHandler before signal existed, so the
		// close-play callback is replaced here; the base handler stays in chainFoundDefault.
		board.setClosePlayCallback(this.signal);
		stepCycle = board.getPlayChain().getCapacity();
    }
    
    @Override
	protected void onHexPlaced(HexTile hex)
	{
    	// Example: primary 1, validator length 3 and cursor 2 give step 5.
    	final int step = board.getScoreCounter().primary * board.getValidator().length + board.getPlayChain().getCursor();
		int row = -1, col = -1;
		
		if(step < tutorial.pickRandomPlayableHex().size)
			{
			
			//Get the row and col of a correct solution;
			row = (Integer) ((Pair) tutorial.pickRandomPlayableHex().get(step)).getFirst();
			col = (Integer) ((Pair) tutorial.pickRandomPlayableHex().get(step)).getSecond();
			}
		
		if(row > -1)
		{
		if(hex.getRow() != row
				|| hex.getCol() != col)
		{
			wrongCallback.run(null);
			return;
		}
		else
		{
			correctCallback.run(null);
			// With stepCycle 3, step 5 has remainder 2 and advances step 2; remainders of 3 or
			// more, possible with a larger capacity, advance nothing.
			if(step % stepCycle == 0)
			tutorial.advanceStep(0);
			else if (step % stepCycle  == 1)
			tutorial.advanceStep(1);
			else if(step % stepCycle == 2)
			tutorial.advanceStep(2);
		}
		}
		super.onHexPlaced(hex);
	}

	public void setCorrectCallback(Callback correctCallback)
	{
		this.correctCallback = correctCallback;
	}

	public void setWrongCallback(Callback reacting)
	{
		this.wrongCallback = reacting;
	}
	
 
}
