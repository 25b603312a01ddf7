package com.valretia.dragonscales.boards.e;

/**
 * Wraps the panel's animateIn so it can be passed where a Runnable is expected.
 */
class PanelAnimateTask implements Runnable{
	
	final PlayChainView menu;
	
	PanelAnimateTask(PlayChainView menu){
		this.menu = menu;
	}
	
	@Override
	public void run() {
		menu.animateIn();
	}
}
