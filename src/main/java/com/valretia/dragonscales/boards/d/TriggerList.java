/*
 * Holds every placed trigger in one libGDX Array. add creates and appends a trigger, and clear
 * drops all triggers at a given cell.
 */
package com.valretia.dragonscales.boards.d;

import com.badlogic.gdx.utils.Array;

import java.util.Iterator;

public class TriggerList {

	public final Array<Trigger> triggers = new Array<Trigger>();

	public TriggerList() {
	}

	/**
	 * Several triggers may share one cell, since nothing checks for duplicates.
	 */
	public Trigger add(TriggerProgram triggerProgram, int rowListener, int colListener) {
		Trigger trigger = new Trigger(triggerProgram, rowListener, colListener);
		triggers.add(trigger);
		return trigger;
	}

	/**
	 * Clear triggers at this location
	 */
	public void clear(int trow, int tcol) {

		// The explicit iterator is what allows removal while walking the list, so every match at
		// the cell goes, not just the first.
		Iterator<Trigger> iter = triggers.iterator();
		while (iter.hasNext()) {
			Trigger next = iter.next();
			if (trow == next.row && tcol == next.col) {
				iter.remove();
			}
		}
	}

}
