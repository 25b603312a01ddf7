package com.valretia.dragonscales.boards.e;

class LabelAnimateTask implements Runnable{

private final PopupLabel label;
private final float x;
private final float y;

final PopupHostView owner;

LabelAnimateTask(PopupHostView owner,
		PopupLabel label,
		float x, float y){
	this.owner = owner;
	this.label = label;
	this.x = x;
	this.y = y;
}

@Override
public void run() {
	// Does nothing when no label was given.
	if(label != null){
		label.toFront();
		// The label animates from an offset of the given point.
		label.animate(x + 21, y+11, 50, 15, 0.5f);
	}
}

}
