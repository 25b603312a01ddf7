/*
 * When run, clears the owning GoalsPanel's layoutInProgress flag, then calls its listener with
 * null.
 */
package com.valretia.dragonscales.boards.e;

class AnimationDoneCallback implements Runnable {

	final GoalsPanel owner;

	AnimationDoneCallback(GoalsPanel goalsPanel2) {
		owner = goalsPanel2;
	}

	@Override
	public void run() {
		owner.layoutInProgress = false;
		owner.listener.run(null);
	}
}
