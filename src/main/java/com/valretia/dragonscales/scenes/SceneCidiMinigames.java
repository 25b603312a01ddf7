/*
 * Ends the minigames cidi. It hides the name, message and typewriter labels and empties the
 * typewriter text. It marks minigames as seen on the active profile, saves all profiles, then
 * pushes nextScene.
 */
package com.valretia.dragonscales.scenes;

import com.badlogic.gdx.Gdx;
import com.valretia.dragonscales.User;
import com.valretia.osiki.app.IKIApplicationListener;

public class SceneCidiMinigames extends SceneCidi {
	
	
	
	public SceneCidiMinigames(String name, IKIApplicationListener game) {
		super(name, game);
	}

	public SceneCidiMinigames(String name, IKIApplicationListener game, String data) {
		super(name, game, data);
	}

	
	@Override
	protected void onCidiFinished() {
		// This method does not assign nextScene, so it must already hold a non-empty value.
		assert !nextScene.equals("");
		Gdx.app.log("SceneCidiTutorial", "Cidi minigames finished. Now go to: " + nextScene);
 		
 		typewriterLabel.setVisible(false);
 		typewriterLabel.setText("");
 		characterNameLabel.setVisible(false);
 		messageLabel.setVisible(false);
 		
 		//Mark minigames as seen.
 		((User)app.profiles.getActiveProfile()).setCidiMinigamesSeen();
		
		//Save properties.
		app.profiles.saveAll();
 		
		app.scenes.pushScene(nextScene);
	}

	
	
}
