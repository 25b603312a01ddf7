/*
 * Starts and runs the game's application lifecycle on top of IKIApplicationListener. create sets
 * logging from the debug flag, saves the settings state, builds the GameHub, initializes
 * WidgetType and then fills the scene stack from GameConfig, pushing the splash scene last. pause
 * mutes the hub and requests garbage collection; resume flags the hub as resumed and unmutes it.
 */
package com.valretia.dragonscales;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.ObjectMap;
import com.valretia.PUIG2.types.WidgetType;
import com.valretia.osiki.app.GameHub;
import com.valretia.osiki.app.GameConfig;
import com.valretia.osiki.app.IKIApplicationListener;
import com.valretia.osiki.app.scenes.StringPair;

public class DragonScalesGame extends IKIApplicationListener {

	/**
	 * Read during create; the start, loader, quit and splash scenes all come from here.
	 */
	final GameConfig settings;
	final String resourcesPath;
	
	
	public DragonScalesGame(GameConfig settings) {
		this.settings = settings;
		this.resourcesPath = settings.getResourcesPath();
	}
	
	@Override
	public void create() {
		assert settings != null;
		if(GameHub.debugMode)
            Gdx.app.setLogLevel(Application.LOG_DEBUG);
        else
            Gdx.app.setLogLevel(Application.LOG_NONE);

		Gdx.app.log("IKIGame", "create()");
		// Multiplying by 1.0f makes the ratio floating point; 1920x1080 logs 1.7777778 instead of
		// integer 1.
		Gdx.app.log("IKIGame",
				"Physical Resolution:" + GameHub.windowWidth + "x" + GameHub.windowHeight + " ("+ (GameHub.windowWidth * 1.0f / GameHub.windowHeight) + ")"
		);
		
		settings.saveState();

		assert settings.getWorkingDirectory() != null;
		Gdx.app.log("IKIGame", "Constructor. Expecting resources at ["+settings.getWorkingDirectory().path()+"]");
		
		assert settings.getWorkingDirectory().exists();
		
		// The hub must exist before any gameHub.scenes call below.
		this.gameHub = new GameHub(this, settings);
		WidgetType.initialize();
        gameHub.scenes.setEnabled(settings.isEnabled());
        gameHub.scenes.popSceneTo(settings.getStartScene());

		for(String s : settings.getSceneNames())
			gameHub.scenes.addUnloadScene(s);
		
		// Each map key is a scene name and each value a StringPair whose two parts become the
		// arguments; the raw entry type makes the casts necessary, and a value of any other type
		// throws ClassCastException.
		for(ObjectMap.Entry s : settings.getScenes()) 
			gameHub.scenes.pushSceneWithArgs((String) s.key, ((StringPair) s.value).first, ((StringPair) s.value).second);
        
		GameHub.setDebugInit(settings.isDebugBuild());
		
		gameHub.scenes.setRootScene(settings.getLoaderScene());
		gameHub.scenes.setQuitScene(settings.getQuitScene());
		// Pushed after the root and quit scenes are set.
		gameHub.scenes.pushScene(settings.getSplashScene());
	}

	@Override
	public void dispose() {
		// The hub is disposed before the base class cleanup.
		gameHub.dispose();
		super.dispose();
		Gdx.app.log("IKIGAME", "Dispose() done. Application should be terminated.");
	}

	@Override
	public void pause() {
		Gdx.app.log("IKIGAME", "PAUSE()");
		super.pause();
		gameHub.mute();
        // Each call is only a request to the JVM to collect garbage.
        System.gc();
        System.gc();
        System.gc();
        System.gc();
        System.gc();
	}

	@Override
	public void resume() {
		Gdx.app.log("IKIGAME", "RESUME()");
		// Set before the base resume runs.
		gameHub.resumed = true;
		super.resume();
		gameHub.unmute();
	}
}
