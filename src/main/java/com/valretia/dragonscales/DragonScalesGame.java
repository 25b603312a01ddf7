package com.valretia.dragonscales;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.ObjectMap;
import com.valretia.PUIG2.serialization.ActorDescriptor;
import com.valretia.osiki.app.GameHub;
import com.valretia.osiki.app.GameSettings;
import com.valretia.osiki.app.IKIApplicationListener;
import com.valretia.osiki.app.scenes.SceneDefinition;

public class DragonScalesGame extends IKIApplicationListener {

	final GameSettings settings;
	final String resourcesPath;
	
	
	/**
	 * The resources path is read once here, and later changes to settings do not affect it.
	 */
	public DragonScalesGame(GameSettings settings) {
		this.settings = settings;
		this.resourcesPath = settings.getResourcesPath();
	}
	
	@Override
	public void create() {
		assert settings != null;
		if(GameHub.debug)
            Gdx.app.setLogLevel(Application.LOG_DEBUG);
        else
            Gdx.app.setLogLevel(Application.LOG_NONE);
        Gdx.app.setLogLevel(Application.LOG_NONE);

		Gdx.app.log("IKIGame", "create()");
		Gdx.app.log("IKIGame",
				"Physical Resolution:" + GameHub.width + "x" + GameHub.height + " ("+ (GameHub.width * 1.0f / GameHub.height) + ")"
		);
		
		settings.saveState();

		assert settings.getWorkingDirectory() != null;
		Gdx.app.log("IKIGame", "Constructor. Expecting resources at ["+settings.getWorkingDirectory().path()+"]");
		
		assert settings.getWorkingDirectory().exists();
		
		// GameHub must exist before the scene manager below is used.
		this.gameHub = new GameHub(this, settings);
		// Actor descriptors are initialized before any scene is registered or loaded.
		ActorDescriptor.initialize();
        gameHub.sceneManager.setEnabled(settings.isEnabled());
        gameHub.sceneManager.setInitialScene(settings.getInitialScene());

		// Names and scenes are all registered before load() runs.
		for(String s : settings.getSceneNames())
			gameHub.sceneManager.addSceneName(s);
		
		for(ObjectMap.Entry s : settings.getScenes()) 
			gameHub.sceneManager.addScene((String) s.key, ((SceneDefinition) s.value).first, ((SceneDefinition) s.value).second);
        
		// The debug-build flag is set before scenes load, so loading runs with it in place.
		GameHub.setDebugBuild(settings.isDebugBuild());
		
		gameHub.sceneManager.load(resourcesPath);
	}

	@Override
	public void dispose() {
		// The hub is released before the base listener.
		gameHub.dispose();
		super.dispose();
		Gdx.app.log("IKIGAME", "Dispose() done. Application should be terminated.");
	}

	@Override
	public void pause() {
		Gdx.app.log("IKIGAME", "PAUSE()");
		super.pause();
		gameHub.pause();
        System.gc();
        System.gc();
        System.gc();
        System.gc();
        System.gc();
	}

	@Override
	public void resume() {
		Gdx.app.log("IKIGAME", "RESUME()");
		// The flag is raised before both resume calls, so code they run already sees it set.
		gameHub.resumed = true;
		super.resume();
		gameHub.resume();
	}
}
