/*
 * Turns a named scene into loaded assets and live stages. The constructor reads the scene
 * properties, builds one lookup per asset type over the scene directories, points SkinRegistry at
 * them, and queues every listed asset with the shared asset service. isReady polls that queue;
 * once it is empty it runs the callback, which calls load2 and then create a single time. load2
 * registers skins, builds the viewport and one StageEntry per stage, loads each stage's actors and
 * routes input to them. activate, run from show and enter, relies on load2 having built the
 * multiplexer, and render and resize need the viewport and stages it creates.
 */
package com.valretia.PUIG2.c;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.ArrayMap;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.valretia.PUIG2.actors.widgets.IKIImage;
import com.valretia.PUIG2.a.SkinRegistry;
import com.valretia.osiki.app.IKIApplicationListener;
import com.valretia.osiki.app.a.DefaultAssetService;
import com.valretia.osiki.app.a.AssetType;
import com.valretia.osiki.app.scenes.AbstractScene;
import com.valretia.osiki.app.scenes.Scene;
import com.valretia.osiki.app.scenes.SceneFiles;
import com.valretia.osiki.app.scenes.SceneProperties;
import com.valretia.osiki.app.scenes.StageData;
import com.valretia.osiki.extra.Callback;
import com.valretia.osiki.files.FileNode;
import com.valretia.osiki.d.a.AtlasCache;
import com.valretia.osiki.d.a.AtlasLookup;
import com.valretia.osiki.d.a.FontCache;
import com.valretia.osiki.d.a.FontLookup;
import com.valretia.osiki.d.a.MusicCache;
import com.valretia.osiki.d.a.MusicLookup;
import com.valretia.osiki.d.a.ParticleCache;
import com.valretia.osiki.d.a.ParticleLookup;
import com.valretia.osiki.d.a.SoundCache;
import com.valretia.osiki.d.a.SoundLookup;

public abstract class GameScene extends AbstractScene implements Scene {

	/**
	 * Kept as one object so getAssetResolver and every file lookup below resolve against the same
	 * scene roots.
	 */
	protected final SceneFiles sceneFiles;
	/**
	 * The cast in the constructor means app.assets must be a DefaultAssetService, or construction
	 * fails with a ClassCastException.
	 */
	final DefaultAssetService assetManager;
	final AtlasCache atlasLoader;
	final FontCache fontLoader;
	final ParticleCache particleLoader;
	final SoundCache soundLoader;
	final MusicCache musicLoader;
	protected Viewport viewport;
	protected final String name;
	protected final SceneProperties properties;
	protected final Callback callback;
	/**
	 * ArrayMap keeps insertion order, so stages act, draw and receive input in the order the
	 * properties list them.
	 */
	public final ArrayMap<String, StageEntry> stages;
	protected InputMultiplexer inputMultiplexer;

	/**
	 * Uses the scene name as the root for its files as well.
	 */
	public GameScene(final String name, final IKIApplicationListener app) {
		this(name, app, name);
	}

	public GameScene(final String name, final IKIApplicationListener app, final String sceneFilesRoot) {
		super(app);
		this.stages = new ArrayMap<String, StageEntry>();
		this.callback = new SceneCallback(this);
		this.name = name;
		// The trailing slash is appended here so SceneFiles receives the working directory as a
		// directory prefix.
		this.sceneFiles = new SceneFiles(name, this.app.workingDirectory.path() + "/", sceneFilesRoot);
		this.assetManager = (DefaultAssetService) this.app.assets;
		this.properties = SceneProperties.read(sceneFiles.propertiesFile);

		// Create asset resolvers
		this.atlasLoader = new AtlasLookup(this.assetManager, this.sceneFiles.texturesDir, this.sceneFiles.skinsDir, SkinRegistry.getDefaultSkinKey());
		this.fontLoader = new FontLookup(this.assetManager, this.sceneFiles.fontsDir);
		this.particleLoader = new ParticleLookup(this.assetManager, this.sceneFiles.particlesDir);
		this.soundLoader = new SoundLookup(this.assetManager, this.sceneFiles.soundDir);
		this.musicLoader = new MusicLookup(this.assetManager, this.sceneFiles.musicDir);

		// Set asset resolvers
		SkinRegistry.setBaseStyle(this.atlasLoader);
		SkinRegistry.setPrimaryStyle(this.fontLoader);
		SkinRegistry.setSecondaryStyle(this.particleLoader);
		SkinRegistry.setTertiaryStyle(this.soundLoader);
		SkinRegistry.setQuaternaryStyle(this.musicLoader);

		// Queue asset load
		for (final String atlasName : this.properties.atlases) {
			final FileHandle atlasFile = this.sceneFiles.atlasFile(atlasName);
			this.assetManager.loadFile(atlasFile, AssetType.TEXTURE_ATLAS);
			this.atlasLoader.register(atlasName, FileNode.create(atlasFile.parent()));
		}

		for (final String fontName : this.properties.fonts) {
			final FileHandle fontFile = this.sceneFiles.fontFile(fontName);
			this.assetManager.loadFile(fontFile, AssetType.BITMAP_FONT);
			this.fontLoader.register(fontName, FileNode.create(fontFile));
		}

		// Skins are only queued here; they can be fetched and registered only after loading, which
		// load2 does.
		for (final String skinName : this.properties.skins) {
			final FileHandle skinFile = this.sceneFiles.skinFile(skinName);
			this.assetManager.loadFile(skinFile, AssetType.SKIN);
		}

		for (final String particleName : this.properties.particles) {
			final FileHandle particleFile = this.sceneFiles.particleFile(particleName);
			this.assetManager.loadFile(particleFile, AssetType.PARTICLE);
			this.particleLoader.register(particleName, FileNode.create(particleFile));
		}

		for (final String soundName : this.properties.sounds) {
			final FileHandle soundFile = this.sceneFiles.soundFile(soundName);
			this.assetManager.loadFile(soundFile, AssetType.SOUND);
			this.soundLoader.register(soundName, FileNode.create(soundFile));
		}

		// General sound, played when any button is touched
		this.assetManager.loadFile(this.sceneFiles.soundFile("buttonTouchDown"), AssetType.SOUND);

		// Registration happens at queue time, so a lookup knows a name before the asset behind it
		// has finished loading.
		for (final String musicName : this.properties.musics) {
			final FileHandle musicFile = this.sceneFiles.musicFile(musicName);
			this.assetManager.loadFile(musicFile, AssetType.MUSIC);
			this.musicLoader.register(musicName, FileNode.create(musicFile));
		}

		this.atlasLoader.packMissing();
	}

	/**
	 * Only direct children of each stage root are checked, so a Button nested inside a Group gets
	 * no sound listener; each call adds a new listener instance.
	 */
	private void attachButtonSounds () {
		for (final ObjectMap.Entry<String, StageEntry> entry : stages) {
			for (final Actor actor : entry.value.stage.getRoot().getChildren()) {
				if (actor instanceof Button) {
					actor.addListener(new SceneInputListener(this));
				}
			}
		}
	}

	/**
	 * Every stage gets the same viewport and the app's batch, so a single viewport.update in
	 * resize rescales all stages.
	 */
	private Stage createStage (final StageData data) {
		final Stage stage = SceneProperties.createStage(this.viewport, this.app.batch);
		assert stage.getViewport() == viewport;
		assert stage != null;
		return stage;
	}

	/**
	 * SkinRegistry and the app's sound and music banks are global, so whichever scene was
	 * activated last decides how style, sound and music names resolve.
	 */
	private void activate () {
		// Set input
		Gdx.input.setInputProcessor(this.inputMultiplexer);

		SkinRegistry.setBaseStyle(this.atlasLoader);
		SkinRegistry.setPrimaryStyle(this.fontLoader);
		SkinRegistry.setSecondaryStyle(this.particleLoader);
		SkinRegistry.setTertiaryStyle(this.soundLoader);
		SkinRegistry.setQuaternaryStyle(this.musicLoader);
		// App-level playback looks up sound and music names through this scene's lookups after
		// this call.
		this.app.sounds.setSoundBank(this.soundLoader);
		this.app.music.setMusicBank(this.musicLoader);

		// Send a synthetic mouse move to the new input processor
		Gdx.input.getInputProcessor().mouseMoved(1, 1);
	}

	/**
	 * Expects the named actor on the default stage to be an IKIImage with a TextureRegionDrawable;
	 * any other actor or drawable type throws a ClassCastException.
	 */
	protected TextureRegion findRegion (String name) {
		return ((TextureRegionDrawable)((IKIImage)this.getActor(name)).getDrawable()).getRegion();
	}

	/**
	 * Searches the default stage recursively through Group.findActor and returns null when nothing
	 * matches.
	 */
	protected <T extends Actor> T findActor2 (final String name) {
		return this.stages.get("default").stage.getRoot().findActor(name);
	}

	protected Group getRootGroup () {
		return this.getDefaultStage().getRoot();
	}

	/**
	 * Needs a stage named "default" in the properties; otherwise ArrayMap.get returns null and
	 * this throws a NullPointerException.
	 */
	protected Stage getDefaultStage () {
		return this.stages.get("default").stage;
	}

	@Override
	public SceneProperties getProperties () {
		return this.properties;
	}

	@Override
	public SceneFiles getAssetResolver () {
		return this.sceneFiles;
	}

	@Override
	public Callback getOnExit () {
		return this.callback;
	}

	@Override
	public String getName2 () {
		return this.name;
	}

	/**
	 * Runs only after the asset queue is empty, so refreshing and notifying each lookup here lets
	 * them pick up the loaded assets.
	 */
	protected void load2 () {
		// Set asset resolvers
		SkinRegistry.setBaseStyle(this.atlasLoader);
		SkinRegistry.setPrimaryStyle(this.fontLoader);
		SkinRegistry.setSecondaryStyle(this.particleLoader);
		SkinRegistry.setTertiaryStyle(this.soundLoader);
		SkinRegistry.setQuaternaryStyle(this.musicLoader);

		// Reset asset resolvers
		this.atlasLoader.refreshAtlases();
		this.fontLoader.refreshAll();
		this.fontLoader.notifyAllListeners();
		this.particleLoader.refreshAll();
		this.particleLoader.notifyAllListeners();
		this.soundLoader.refreshAll();
		this.soundLoader.notifyAllListeners();
		this.musicLoader.refreshAll();
		this.musicLoader.notifyAllListeners();

		for (final String skinName : this.properties.skins) {
			// Fetches each skin by the same path the constructor queued it under.
			SkinRegistry.registerSkin(skinName, (Skin) this.assetManager.getAsset(this.sceneFiles.skinFile(skinName).path(), AssetType.SKIN));
		}

		// Create viewport
		this.viewport = this.properties.createViewport();

		// Create stages
		for (final StageData stageData : this.properties.stages) {
			// Under assertions a duplicate stage name fails here; without them put replaces the
			// earlier entry with the same name.
			final Stage stage = this.createStage(stageData);
			assert !this.stages.containsKey(stageData.name);
			this.stages.put(stageData.name, new StageEntry(stage, stageData.name, this.sceneFiles.actorsFile(stageData.name)));
		}

		// Route input to all stages
		this.inputMultiplexer = new InputMultiplexer();

		// Add stage processors and load the stage contents
		for (final StageEntry item : stages.values()) {
			// InputMultiplexer offers each event to processors in the order added and stops at the
			// first one that returns true, so earlier stages take input first.
			this.inputMultiplexer.addProcessor(item.stage);
			// Passing false makes the loader take every widget out of edit mode as it is read.
			item.loader.load(false);
		}

		// Must come after the loads above, because it only sees actors already on the stage roots.
		this.attachButtonSounds();
	}

	/**
	 * contains(listener, true) compares by identity, so an equal but distinct listener is still
	 * added.
	 */
	public void addListenerOnce (final Actor actor, final InputListener listener) {
		if (!actor.getListeners().contains(listener, true)) {
			actor.addListener(listener);
		}
	}

	@Override
	public boolean isReady () {
		// Once the queue is empty, the stages are built and create runs, once per scene.
		if (!this.assetManager.isQueueEmpty()) {
			return false;
		}
		// Runs on every poll that finds the queue empty, but SceneCallback's done flag limits
		// load2 and create to the first run.
		this.callback.run(null);
		return true;
	}

	@Override
	public abstract void create ();

	/**
	 * The generic result is an unchecked cast, so asking for the wrong type fails with a
	 * ClassCastException at the caller; the assert only checks for a miss when assertions are
	 * enabled.
	 */
	public <T extends Actor> T getActor(final String name) {
		final T actor = this.stages.get("default").stage.getRoot().findActor(name);
		assert actor != null;
		return actor;
	}

	public void onAssetsLoaded () {}

	@Override
	public void clearResources () {
		// Disposes each stage and empties the map, so later render calls have no stages to act or
		// draw.
		for (final StageEntry stage : this.stages.values()) {
			stage.stage.dispose();
		}
		this.stages.clear();
	}

	@Override
	public void dispose () {
		super.dispose();
		// Disposes the stages but leaves the entries in the map.
		for (final StageEntry stage : this.stages.values()) {
			stage.stage.dispose();
		}
	}

	@Override
	public void enter () {
		this.activate();
		super.enter();
	}

	protected void hideAllActors () {
		for (final Actor actor : this.stages.get("default").stage.getActors()) {
			actor.setVisible(false);
		}
	}

	@Override
	public void render(final float delta) {
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// Update and draw stages
		for (final StageEntry stage : this.stages.values()) {
			// Every stage acts before any draws, so each draw sees fully updated actors; act()
			// takes its delta from Gdx.graphics, capped at 1/30 s, not from the delta argument.
			stage.stage.act();
		}

		for (final StageEntry stage : this.stages.values()) {
			stage.stage.draw();
		}
	}

	@Override
	public void resize(final int width, final int height) {
		super.resize(width, height);
		assert this.viewport != null;
		// Updating the single shared viewport updates every stage at once.
		this.viewport.update(width, height);
	}

	@Override
	public void show () {
		this.activate();
	}

}
