/*
 * Ends the tutorial cidi by setting the next scene to SceneModeSelect and logging it. It then
 * hides the name and message labels, hides and empties the typewriter label, and pushes that scene
 * onto the scene stack.
 */
package com.valretia.dragonscales.scenes;

import com.badlogic.gdx.Gdx;
import com.valretia.osiki.app.IKIApplicationListener;

public class SceneCidiTutorial extends SceneCidi {
	
	
	
	public SceneCidiTutorial(String name, IKIApplicationListener game) {
		super(name, game);
	}

	public SceneCidiTutorial(String name, IKIApplicationListener game, String data) {
		super(name, game, data);
	}

	
	@Override
	protected void onCidiFinished() {
		nextScene = "SceneModeSelect";

		assert !nextScene.equals("");
		Gdx.app.log("SceneCidiTutorial", "Cidi tutorial finished. Now go to: " + nextScene);
 		
 		typewriterLabel.setVisible(false);
 		typewriterLabel.setText("");
 		characterNameLabel.setVisible(false);
 		messageLabel.setVisible(false);
 		
 		app.scenes.pushScene(nextScene);
	}

	
	
}
