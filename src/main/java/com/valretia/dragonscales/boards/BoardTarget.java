/*
 * Keeps a level's goals in order, passes each tile, snapshot or conquest event to every goal, then
 * sends the view one ActionType notice. copy moves goal states across by index, so both targets
 * need the same goals in the same order.
 */
package com.valretia.dragonscales.boards;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.valretia.dragonscales.views.ViewAgent;

public class BoardTarget extends ViewAgent<ActionType> {
	
	protected final Array<Goal> goals;

	public BoardTarget() {
		goals = new Array<Goal>();
	}
	
	
	public static BoardTarget createCopy(BoardTarget from){
		
		BoardTarget m = new BoardTarget();
		for(Goal g : from.goals){
			// Only CAPTURE, COLLECT and COVER goals are copied; a goal of any other kind falls to
			// default and is left out.
			switch(g.getKind()){
			case CAPTURE:
				{
					GoalCapture c = (GoalCapture) g;
					m.addGoal(new GoalCapture(c));
				}
				break;
			case COLLECT:
				{
					GoalCollect c = (GoalCollect) g;
					m.addGoal(new GoalCollect(c));
				}
				break;
			case COVER:
				{
					GoalCover c = (GoalCover) g;
					m.addGoal(new GoalCover(c));
				}
				break;
			default:
				break;
			}
		}
		return m;
	}


	public BoardTarget addGoal(Goal g){
		goals.add(g);
		return this;
	}

	
	/**
	 * copies the states of goals from the specified target if present
	 * @param from
	 */
	public void copy(BoardTarget from){
		// On a size mismatch no goal is touched and no COPY notice is sent; only a log line is
		// written.
		if(from.goals.size == goals.size){
			for(int i = 0; i < goals.size; i++){
				goals.get(i).copy(from.goals.get(i));
			}
			notifyView(ActionType.COPY);
		}else{
			Gdx.app.log("BoardTarget", "copy/1 failed: goals size mismatch.");
		}
	}


	public int getCollectedScales() {
		int count = 0;
		for(Goal g : goals){
			count += g.getCollectedScales();
		}
		return count;
	}


	public Goal getCompatibleTarget(HexTile t) {
		// The first goal in list order that accepts the tile wins; null when none does.
		for(Goal g : goals){
			if(g.isCompatibleTarget(t))
				return g;
		}
		return null;
	}


	/**
	 * @return the goals
	 */
	public Array<Goal> getGoals() {
		return goals;
	}


	public void hexagonConquered(HexTile tile) {
		for(Goal g : goals){
			g.hexagonConquered(tile);
		}
		notifyView(ActionType.HEXAGON_CONQUERED);
		
	}


	public void play(HexTile tile) {
		for(Goal g : goals){
			g.play(tile);
		}
		notifyView(ActionType.PLAY);
	}


	public void play(BoardSnapshots from) {
		for(Goal g : goals){
			g.play(from);
		}
		notifyView(ActionType.PLAY);
	}


	public boolean reached() {
		// Starts true, so a target with no goals counts as reached; returns false at the first
		// unmet goal.
		boolean reached = true;
		for(Goal g : goals){
			reached = reached && g.reached();
			if(!reached)
				return reached;
		}
		return reached;
	}
	
}
