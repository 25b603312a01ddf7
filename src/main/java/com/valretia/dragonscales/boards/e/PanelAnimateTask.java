package com.valretia.dragonscales.boards.e;

/**
 * Wraps the panel's animateCancel so it can be passed where a Runnable is expected.
 */
class PanelAnimateTask implements Runnable{
	
	final AnimatedPanel menu;
	
	PanelAnimateTask(AnimatedPanel menu){
		this.menu = menu;
	}
	
	@Override
	public void run() {
		menu.animateCancel();
	}
}
