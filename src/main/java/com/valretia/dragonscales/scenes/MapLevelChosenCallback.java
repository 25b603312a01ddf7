/*
 * Runs when a level is picked in a map level selection. It stores the zero-based chapter and
 * sub-level in the active profile, saves all profiles, hands one-based numbers to SceneBoardReset
 * and then pushes that board scene.
 */
package com.valretia.dragonscales.scenes;

import com.valretia.dragonscales.User;
import com.valretia.osiki.extra.Callback;
import com.valretia.osiki.extra.Pair;

class MapLevelChosenCallback implements Callback {
    final SceneMap sceneMap;
    
    MapLevelChosenCallback(SceneMap sceneMap) {
      this.sceneMap = sceneMap;
    }
    
    @Override
	public void run(Object data) {
		// The data must be a Pair holding two Integers (chapter first, sub-level second); anything
		// else fails one of the casts.
		Pair level = (Pair) data;

		final User user = (User) this.sceneMap.app.profiles.getActiveProfile();
		user.setLevel (((Integer)level.getFirst()).intValue());
		user.setSubLevel (((Integer)level.getSecond()).intValue());

		// Saving happens before the push, so the chosen level is already written to the profile
		// when the board scene starts.
		this.sceneMap.app.profiles.saveAll();

		// The board scene counts from one: Pair(2, 0) is stored in the profile as level 2,
		// sub-level 0, but reaches SceneBoardReset as level 3, sub-level 1.
		SceneBoardReset.setLevel(((Integer)level.getFirst()).intValue() + 1);
		SceneBoardReset.setSubLevel(((Integer)level.getSecond()).intValue() + 1);

		this.sceneMap.app.scenes.pushScene("SceneBoardReset");
    }
}
