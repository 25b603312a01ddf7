package com.valretia.dragonscales.boards;

import com.valretia.dragonscales.boards.d.TriggerProgram;
import com.valretia.dragonscales.boards.d.ProgramSelector;
import com.valretia.dragonscales.views.ViewAgent;

/**
 * A board cell. The no-argument constructor leaves it unplaced at index, row and col -1; the
 * positioned constructor marks it placed.
 */
public class HexTile extends ViewAgent<BoardEvent> {

	protected ScaleKind kind;
	protected int index;
	protected int row;
	protected int col;
	protected boolean flagged;
	protected boolean enablingFlag;
	protected ScaleKind pendingKind;
	protected boolean placed;
	protected ProgramSelector state;
	
	/**
	 * Shared unplaced tile at position -1. It is mutable, so changing it affects every holder.
	 */
	public static final HexTile DEFAULT = new HexTile();
	
	public HexTile(){
		kind = ScaleKind.NONE;
		flagged = false;
		pendingKind = ScaleKind.NONE;
		state = ProgramSelector.DEFAULT;
		enablingFlag = false;
		col = -1;
		row = -1;
		index = -1;
		placed = false;
	}
	
	
	public HexTile(int index, int row, int col) {
		kind = ScaleKind.NONE;
		flagged = false;
		pendingKind = ScaleKind.NONE;
		state = ProgramSelector.DEFAULT;
		enablingFlag = false;
		this.index =index;
		this.row = row;
		this.col = col;
		placed = true;
	}


	public boolean isFlagged() {
		return flagged;
	}


	public int getRow() {
		return row;
	}


	/**
	 * @return the state
	 */
	public ProgramSelector getState() {
		return state;
	}


	/**
	 * @return the pendingKind
	 */
	public ScaleKind getPendingKind() {
		return pendingKind;
	}


	public void clearKind() {
		this.kind = ScaleKind.NONE;
	}


	public void setPosition(int index, int row, int col) {
		this.index = index;
		this.row = row;
		this.col = col;
	}


	public void setState(ProgramSelector state) {
		
		this.state = state;
		// A state running the DEFAULT program is swapped for the shared ProgramSelector.DEFAULT
		// instance.
		if(this.state.getProgram().sameAs(TriggerProgram.DEFAULT)){
			this.state = ProgramSelector.DEFAULT;
		}
		
		// This reads the state after that swap. COVER_GOAL and CAPTURE_GOAL programs replace the
		// argument with the shared COVER or CAPTURE state, so the passed object is not kept.
		if(this.state.getProgram().sameAs(TriggerProgram.COVER_GOAL)){
			startEnabling();
		}else if(this.state.getProgram().sameAs(TriggerProgram.CAPTURE_GOAL)){
			setCapture();
		}
		
		
	}
	
	public void setKind(ScaleKind kind) {
		this.kind = kind;
	}


	public void setPlaced(boolean b) {
		placed = b;
	}
	
	public boolean isPlaced(){
		return placed;
	}

	/**
	 * Null gives false. Two tiles that both have NONE count as the same kind.
	 */
	public boolean hasSameKind(HexTile other){
		if(other == null)
			return false;
		return other.kind == kind;
	}



	public boolean isEnabling() {
		// Compares the program by reference.
		return TriggerProgram.COVER_GOAL == state.getProgram();
	}


	public void clearState() {
		state = ProgramSelector.DEFAULT;
	}


	public boolean hasNoKind() {
		return !hasKind();
	}


	public boolean isEnabled() {
		return TriggerProgram.COVER_GOAL == state.getProgram();
	}

	/**
	 * @return the col
	 */
	public int getCol() {
		return col;
	}


	/**
	 * @return the kind
	 */
	public ScaleKind getKind() {
		return kind;
	}


	/** 
	 * Sets the flagged flag to true. 
	 */
	public void markFlagged() {
		setFlagged(true);
		
	}


	/**
	 * @param pendingKind the pendingKind to set
	 */
	public void setPendingKind(ScaleKind pendingKind) {
		this.pendingKind = pendingKind;
	}


	public void setFlagged(boolean b) {
		this.flagged = b;
	}


	public boolean hasKind() {
		return ScaleKind.NONE != kind;
	}

	


	public void startEnabling() {
		state = ProgramSelector.COVER;
	}


	/**
	 * @return the enablingFlag
	 */
	public boolean hasEnablingFlag() {
		return enablingFlag;
	}




	public void setCapture() {
		state = ProgramSelector.CAPTURE;
		
	}


	public boolean hasPendingKind() {
		return pendingKind != ScaleKind.NONE;
	}


	/**
	 * True only while the state runs the CAPTURE_GOAL program.
	 */
	public boolean isLate() {
		return TriggerProgram.CAPTURE_GOAL == state.getProgram();
	}


	/**
	 * True while the tile holds a stone block (the BLOCK program); a bomb turns it back to DEFAULT.
	 */
	public boolean isBlocked() {
		return TriggerProgram.BLOCK == state.getProgram();
	}




	
	
}
