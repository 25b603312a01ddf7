/*
 * When run, this brings the label to the front and bursts it at the stored point shifted by (21,
 * 11); a null label is skipped.
 */
package com.valretia.dragonscales.boards.e;

class LabelAnimateTask implements Runnable{

private final ImageBurst label;
private final float x;
private final float y;

final CaptureEffectsLayer owner;

LabelAnimateTask(CaptureEffectsLayer owner,
		ImageBurst label,
		float x, float y){
	this.owner = owner;
	this.label = label;
	this.x = x;
	this.y = y;
}

@Override
public void run() {
	if(label != null){
		label.toFront();
		label.burst(x + 21, y+11, 50, 15, 0.5f);
	}
}

}
