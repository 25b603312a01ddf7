package com.valretia.dragonscales.boards.a;

import com.valretia.dragonscales.boards.Board;
import com.valretia.dragonscales.boards.BoardGrid;
import com.valretia.dragonscales.boards.BoardView;
import com.valretia.dragonscales.boards.BoardViews;
import com.valretia.dragonscales.boards.KindPool;
import com.valretia.dragonscales.boards.SizeLimits;

public final class ViewBoard extends Board
{
	/**
	 * Mirrors the JVM assertion flag so the null check below runs only with assertions enabled.
	 */
	static final boolean assertionsDisabled =  ! ViewBoard.class.desiredAssertionStatus();
	
	BattleBoss boss = null;
	
	public ViewBoard(BoardViews views, 
			BoardView  view, 
			SizeLimits   minSize,
			BoardGrid     board, 
			KindPool       kindPool)
	{
		super (views, view, minSize, board, kindPool);
	}
	
	public void setBoss(BattleBoss boss)
	{
		this.boss = boss;
	}
	
	@Override public boolean isLevelReached()
	{
		if(! assertionsDisabled)
		{
			if( boss == null )
				throw new AssertionError();
		}
		// setBoss must come first; with assertions off a null boss fails here instead.
		return boss.isDead();
	}
	
	
}
