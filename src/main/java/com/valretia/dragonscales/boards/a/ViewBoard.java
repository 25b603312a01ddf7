/*
 * Board variant whose level counts as reached once its assigned Rival is dead; setBoss must be
 * called before isLevelReached.
 */
package com.valretia.dragonscales.boards.a;

import com.valretia.dragonscales.boards.Board;
import com.valretia.dragonscales.boards.BoardLayout;
import com.valretia.dragonscales.boards.BoardTarget;
import com.valretia.dragonscales.boards.MinSize;
import com.valretia.dragonscales.boards.ScaleDeck;
import com.valretia.dragonscales.boards.ScaleSet;

public final class ViewBoard extends Board
{
	/**
	 * Mirrors the class's desired assertion status, so the null check below runs only with
	 * assertions enabled; otherwise an unset boss fails at isDead with a NullPointerException.
	 */
	static final boolean assertionsDisabled =  ! ViewBoard.class.desiredAssertionStatus();
	
	Rival boss = null;
	
	public ViewBoard(BoardLayout views, 
			BoardTarget  view, 
			MinSize   minSize,
			ScaleSet     board, 
			ScaleDeck       kindPool)
	{
		super (views, view, minSize, board, kindPool);
	}
	
	public void setBoss(Rival boss)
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
		return boss.isDead();
	}
	
	
}
