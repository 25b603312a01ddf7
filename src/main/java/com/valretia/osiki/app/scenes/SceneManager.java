package com.valretia.osiki.app.scenes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ArrayMap;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.reflect.ClassReflection;
import com.badlogic.gdx.utils.reflect.ReflectionException;
import com.valretia.osiki.app.IKIApplicationListener;
import com.valretia.osiki.extra.Callback;

import java.util.Stack;

/**
 * Scenes are shown from a stack whose top is always the visible entry. Transitions are pushed as
 * extra entries, and their exit callbacks pop them and resume whatever lies beneath.
 */
public class SceneManager implements SceneController {
    /** Scene names. */
    final Array<String> sceneNames = new Array<String>();

    /** The current scene by name. */
    String currentSceneName = "";

    /** The scenes history stored in a Stack. */
    Stack<SceneAssetLoader> sceneStack = new Stack<SceneAssetLoader>();

    /** Store the scenes we defined for preloading. */
    Array<String> preloadedScenes = new Array<String>();

    /** Scenes that, once resumed, unload every other loaded scene
     *  except the preloaded ones. */
    Array<String> unloadScenes = new Array<String>();

    /** All scenes loaded will be stored here. <b>String</b> is the scene Name and Asset Loader
     * is a wrapper class so we handle each scene and its assets.*/
    ArrayMap<String, SceneAssetLoader> loadedScenes = new ArrayMap<String, SceneAssetLoader>();

    /** The root scene instance. */
    AbstractScene rootScene = null;

    /** Name of the scene activated by {@link SceneManager#clearStack()}. */
    String quitSceneName = "";

    /** Scene definitions (class name and definition path) by scene name. */
    protected final ArrayMap<String, StringPair> sceneDefinitions = new ArrayMap<String, StringPair>();

    /** Hold the information of the scenes for unload methods. */
    Array<SceneAsset> sceneAssets = new Array<SceneAsset>();

    /** Names of the scenes that have to be removed, collected so they
     *  are removed after a single loop over the loaded scenes.
     */
    final Array<String> scenesToUnload = new Array<String>(10);

    /** Pool to handle reusable transition in scenes.  */
    Pool<FadeInScene> transitionInPool = new TransitionInPool(this);

    /** Pool to handle reusable transition out scenes. */
    Pool<FadeOutScene> transitionOutPool = new TransitionOutPool(this);

    /** Avoid scene to scene transitions to occur too fast. One at a time.*/
    boolean canTransition = true;

    final Callback transitionCallback =  new StackPopCallback(this);

    /**
     * Shared by every transition-in loader; it pops one entry.
     */
    final Callback singlePopCallback = new SinglePopCallback(this);

    /**
     * Shared by every transition-out loader; it pops the transition and the scene under it.
     */
    final Callback doublePopCallback = new DoublePopCallback(this);

    /** The application listener. */
    final IKIApplicationListener application;

    final FileHandle scenesDir;

    final String scenePackage;


    /**
     *
     * @param app application
     * @param rootDir ignored; the internal 'scenes' dir is used
     * @param scenePackage package holding the scene classes
     */
    public SceneManager(IKIApplicationListener app, FileHandle rootDir, String scenePackage) {
        this.application = app;
        // The rootDir argument is not used, so scene files are always looked up under the internal
        // "scenes" directory.
        this.scenesDir = Gdx.files.internal("scenes");
        this.scenePackage = scenePackage;
    }

	private AbstractScene instantiateScene(Class sceneClass, String sceneName, IKIApplicationListener application) {
        AbstractScene scene = null;
        try {
            // The scene class must have a (String, IKIApplicationListener) constructor. If it
            // fails, the stack trace is printed, the assertion fails when assertions are enabled,
            // and an EmptyScene is returned otherwise.
            scene = sceneClass == null ? null : (AbstractScene) sceneClass
                    .getConstructor(String.class, IKIApplicationListener.class)
                    .newInstance(sceneName, application);
        } catch (Exception e) {
            e.printStackTrace();
            assert false;
            scene = new EmptyScene(sceneName, application);
        }
        return scene;
    }

	private AbstractScene instantiateSceneWithFile(Class sceneClass, String sceneName, String srcFile, IKIApplicationListener application) {
        AbstractScene scene = null;
        try {
            // Same as instantiateScene, but the constructor takes srcFile as a third String
            // argument.
            scene = sceneClass == null ? null : (AbstractScene) sceneClass
                    .getConstructor(String.class, IKIApplicationListener.class, String.class)
                    .newInstance(sceneName, application, srcFile);
        } catch (Exception e) {
            e.printStackTrace();
            assert false;
            scene = new EmptyScene(sceneName, application);
        }
        return scene;
    }

    private AbstractScene createSceneFromClass(String sceneName) {
        try {
            // The class name is the package plus the scene name, e.g. "a.b" and "MainMenu" give
            // "a.b.MainMenu". An unknown class falls back to an EmptyScene instead of failing.
            return instantiateScene(ClassReflection.forName(scenePackage +"."+ sceneName),
                    sceneName,
                    application);
        } catch (ReflectionException e) {
            return new EmptyScene(sceneName, application);
        }
    }

	/**
	 *
	 * @param targetSceneName scene human-name like: MainMenuScene
	 * @param className scene class name like: MainMenu
	 * @param srcFile scene textual descriptor
	 * @return the created scene
	 */
    private AbstractScene createSceneFromFile(String targetSceneName,
	                                       String className,
	                                       String srcFile) {
        try {
            // The class comes from className, but the scene is named targetSceneName, so one class
            // can back several named scenes.
            return instantiateSceneWithFile(ClassReflection.forName(scenePackage +"."+ className),
                    targetSceneName, srcFile,
                    application);
        } catch (ReflectionException e) {
            return new EmptyScene(targetSceneName, application);
        }
    }

    /** call this whenever you add another scene and definitions. */
    private void addSceneBindings(SceneAssetLoader sceneLoader) {
        for(SceneAsset sceneAsset : sceneLoader.assets) {
            // The contains check with equality uses SceneAsset.equals (name and type), so an asset
            // shared by several scenes is recorded once, as a copy owned by this manager.
            if(!sceneAssets.contains(sceneAsset, false)) {
                sceneAssets.add(new SceneAsset(this,  sceneAsset));
            }
        }
    }

    /** Hands each loaded asset of target to the asset manager unless it is
     *  kept in sceneAssets or used by requestedScene.
     * @param requestedScene scene we use as exclusion and that preserve its assets */
    private void addSceneBindingsExcluding(SceneAssetLoader target,
                                           SceneAssetLoader requestedScene) {
        for(SceneAsset sceneAsset : target.assets) {
            // An asset is kept when it is bound by a preloaded scene or used by the scene being
            // resumed.
            if (!sceneAssets.contains(sceneAsset, false)
                    && !requestedScene.assets.contains(sceneAsset, false)
                    && application.gameHub.assets.isLoaded(sceneAsset.sceneName, sceneAsset.scene)) {
                application.gameHub.assets.unloadAsset(sceneAsset.sceneName, sceneAsset.scene);
            }
        }
    }

    private void unloadScenesExcept(String sceneName) {
        // The list is reused between calls, so it is cleared first to avoid removing names left
        // over from a previous call.
        scenesToUnload.clear();
        SceneAssetLoader requestedScene = loadedScenes.get(sceneName);
        String name;
        for(SceneAssetLoader sceneAssetLoader: loadedScenes.values()) {
            // The requested scene and every preloaded scene (root, quit) are kept loaded.
            if(!sceneName.equals(name =
                    (((Scene)sceneAssetLoader.scene).getName2()))
                    && !preloadedScenes.contains(name, false)) {
                scenesToUnload.add(name);
                addSceneBindingsExcluding(sceneAssetLoader, requestedScene);
            }
        }
        // Keys are removed after the loop over values(), because removing from the array-backed
        // map while iterating would shift entries under the iterator.
        for(String scene : scenesToUnload) {
            loadedScenes.removeKey(scene);
        }
        // Blocks until the asset manager has processed its queue.
        application.gameHub.assets.finishLoading();
    }

    public void addPreloadedScene(String sceneName) {
        if(!preloadedScenes.contains(sceneName, false)) {
            preloadedScenes.add(sceneName);
        }
    }

    protected SceneAssetLoader obtainTransitionIn() {
        FadeInScene transition = transitionInPool.obtain();
        SceneAssetLoader sceneAssetLoader = new SceneAssetLoader(this, transition);
        // Each pooled transition is wrapped in a new loader whose exit pops only this entry.
        sceneAssetLoader.onExit = singlePopCallback;
        return sceneAssetLoader;
    }

    /** See if scene is already loaded.
     *  Call loadScene(String) if not loaded yet. */
    protected SceneAssetLoader getOrLoadScene(String sceneName) {
        // This can return null when loadScene finds no file for the scene.
        return loadedScenes.containsKey(sceneName) ?
            loadedScenes.get(sceneName) : loadScene(sceneName);
    }



    @Override
    public String getCurrentScene() {
        return currentSceneName;
    }

    /**
     * Activates the quit scene. Terminates the application if the quit scene
     * still has assets that are not loaded.
     */
    @Override
    public void clearStack() {
        // setQuitScene must have been called first; both checks are assertions only.
        assert !quitSceneName.trim().equals("");
        assert loadedScenes.containsKey(quitSceneName);
        SceneAssetLoader quitSceneLoader = loadedScenes.get(quitSceneName);
        // If the quit scene is still flagged as pending, it terminates when its assets are
        // incomplete. Otherwise it clears the flag and runs the exit once, so it is not run again
        // on resume.
        if(quitSceneLoader.hasAssets) {
            if(!quitSceneLoader.allLoaded()) {
                Gdx.app.log("SceneManagerTransition",
                        "Terminate. Tried to call SceneQuit but it's not loaded.");
                application.gameHub.closeGame();
                return;
            } else {
                quitSceneLoader.hasAssets = false;
                ((Scene) quitSceneLoader.scene).getOnExit().run("");
            }
        }
        activateScene(quitSceneName);
    }

    /**
     *
     * @param sceneAssetLoaderToPush to keep track of
     */
    protected void pushScene(SceneAssetLoader sceneAssetLoaderToPush) {
        // The resulting stack, bottom to top, is: new scene, transition in, previous top,
        // transition out. Anything below the previous top is discarded. For example, [A, B]
        // pushing C gives [C, in, B, out]. "out" pops itself and B, "in" pops itself, and C
        // remains.
        assert sceneAssetLoaderToPush != null;
        if(sceneAssetLoaderToPush != null) {
            SceneAssetLoader sceneAssetLoaderToPop =
                    sceneStack.empty() ? null : sceneStack.pop();
            sceneStack.clear();
            sceneStack.push(sceneAssetLoaderToPush);
            sceneStack.push(obtainTransitionIn());
            // the previous top scene goes back on top, followed by its transition out
            if (sceneAssetLoaderToPop != null) {
                sceneStack.push(sceneAssetLoaderToPop);
                sceneStack.push(obtainTransitionOut());
            }
        }
    }

    /**
     * Rebuilds the stack so that startTransition is shown between the
     * previous top scene and toEndTransition.
     * @param toEndTransition scene shown at the end
     * @param startTransition scene shown in between
     */
    protected void pushTransition(SceneAssetLoader toEndTransition,
                                  SceneAssetLoader startTransition) {
        // The resulting stack, bottom to top, is: target, in, start, out, start, in, previous,
        // out. Read from the top, it leaves the previous scene, shows start, then leaves start and
        // ends on target. Start appears twice so each transition out has its own scene to pop.
        assert toEndTransition != null;
        assert startTransition != null;
        if(toEndTransition != null
                && startTransition != null) {
            SceneAssetLoader sceneAssetLoaderToPop =
                    sceneStack.empty() ? null : sceneStack.pop();
            sceneStack.clear();
            sceneStack.push(toEndTransition);
            sceneStack.push(obtainTransitionIn());
            sceneStack.push(startTransition);
            sceneStack.push(obtainTransitionOut());
            sceneStack.push(startTransition);
            sceneStack.push(obtainTransitionIn());
            if (sceneAssetLoaderToPop != null) {
                sceneStack.push(sceneAssetLoaderToPop);
                sceneStack.push(obtainTransitionOut());
            }
        }
    }

    protected SceneAssetLoader getRootSceneEntry() {
        // setRootScene must have run before this.
        assert rootScene != null;
        return getOrLoadScene(((Scene) rootScene).getName2());
    }

    /**
     * Shows the scene on top of the stack, or terminates the application
     * if the stack is empty.
     */
    protected void resumeTopScene() {
        // Popping past the last entry ends the application.
        if(sceneStack.empty()) {
            Gdx.app.log("SceneManagerTransitions", "Empty scene stack. Application will be terminated.");
            application.gameHub.closeGame();
        } else {
            SceneAssetLoader sceneAssetLoaderToResume = sceneStack.peek();
            // The pending flag makes the exit callback run only once per scene, with null, on its
            // first resume.
            if(sceneAssetLoaderToResume.hasAssets) {
                ((Scene) sceneAssetLoaderToResume.scene).getOnExit().run(null);
                sceneAssetLoaderToResume.hasAssets = false;
                sceneAssetLoaderToResume.scene.enter(); // loaded through the root scene: entered once its assets are in
            }

            // The scene is shown before any unloading, so the resumed scene is current while
            // others are removed.
            application.setScreen2(sceneAssetLoaderToResume.scene);

            // Receiver scenes skip the unload check and instead get the entry below them.
            if(!PreviousSceneReceiver.class.isAssignableFrom(
                    sceneAssetLoaderToResume.scene.getClass())) {
                String scene;
                if(unloadScenes.contains((scene =
                        ((Scene) sceneAssetLoaderToResume.scene).getName2()), false)) {
                    unloadScenesExcept(scene);
                }
            } else {
                // A receiver needs at least one entry beneath it.
                assert sceneStack.size() > 1;
                // hand the scene below in the stack to the receiver scene
                SceneAssetLoader preLastSceneAssetLoader =
                        sceneStack.get(sceneStack.size() -2);
                Scene preLastScene = (Scene) preLastSceneAssetLoader.scene;
                // The same run-once rule applies to the scene handed to the receiver.
                if(preLastSceneAssetLoader.hasAssets) {
                    preLastScene.getOnExit().run(null);
                    preLastSceneAssetLoader.hasAssets = false;
                    // A scene loaded behind the loader is entered here, as pushScene enters a loaded one.
                    preLastSceneAssetLoader.scene.enter();
                }
                ((PreviousSceneReceiver) sceneAssetLoaderToResume.scene)
                        .receivePreviousScene((AbstractScene) preLastScene);
            }
        }
    }


    @Override
    public void setRootScene(String rootSceneName) {
        // This may only be called once.
        assert rootScene == null;
        rootScene = createSceneFromClass(rootSceneName);
        SceneAssetLoader rootSceneLoader = new SceneAssetLoader(this, rootScene);
        // The asset manager's queue is finished before readiness is checked.
        application.gameHub.assets.finishLoading();
        // True means the scene wasn't ready; its exit callback runs once on its first resume.
        rootSceneLoader.hasAssets = !((Scene)rootScene).isReady();
        rootScene.prepare();
        loadedScenes.put(rootSceneName, rootSceneLoader);
        // The root scene is preloaded, so unloadScenesExcept never removes it.
        addPreloadedScene(rootSceneName);
        addSceneBindings(rootSceneLoader);
    }


    public void activateScene(String sceneName) {
        // Only already loaded scenes can be activated; the checks are assertions only.
        assert loadedScenes.containsKey(sceneName);
        SceneAssetLoader scene = loadedScenes.get(sceneName);
        // The scene is pushed with no transition entries around it.
        sceneStack.push(scene);
        assert scene.allLoaded();
        application.setScreen2(scene.scene);
    }

    protected SceneAssetLoader obtainTransitionOut() {
        FadeOutScene transition = transitionOutPool.obtain();
        SceneAssetLoader sceneAssetLoader = new SceneAssetLoader(this, transition);
        // On exit it pops two entries: itself and the scene it covers.
        sceneAssetLoader.onExit = doublePopCallback;
        return sceneAssetLoader;
    }

    protected SceneAssetLoader loadScene(String sceneName) {
        boolean isRecreation = false;
        String absoluteName;
        String className;
        // A registered definition supplies the class (first) and file path (second) and uses the
        // file constructor. Otherwise the name serves as both class and path.
        if(sceneDefinitions.containsKey(sceneName)) {
            StringPair sceneDefinition = sceneDefinitions.get(sceneName);
            absoluteName = sceneDefinition.second;
            className = sceneDefinition.first;
            isRecreation = true;
        } else {
            // use scene name if there is no definition.
            absoluteName = className = sceneName;
        }
        Gdx.app.log("SCENE-MANAGER", "Expecting file definitions for scene " +
                sceneName + " at " + absoluteName);
        assert scenesDir.child(absoluteName).exists();
        // A missing file returns null, or fails the assertion above when assertions are enabled.
        if(!scenesDir.child(absoluteName).exists()) {
            return null;
        } else {
            SceneAssetLoader sceneAssetLoader;
            AbstractScene scene;
            if(isRecreation) {
                scene = createSceneFromFile(sceneName, className, absoluteName);
            } else {
                scene = createSceneFromClass(sceneName);
            }
            sceneAssetLoader = new SceneAssetLoader(this, scene);
            // The name must not be loaded yet; getOrLoadScene guarantees this.
            assert !loadedScenes.containsKey(sceneName);
            loadedScenes.put(sceneName, sceneAssetLoader);
            // Asset bindings are recorded only for preloaded scenes.
            if(preloadedScenes.contains(sceneName, false)) {
                addSceneBindings(sceneAssetLoader);
            }
            sceneAssetLoader.hasAssets = !((Scene) scene).isReady();
            return sceneAssetLoader;
        }
    }



    /**
     * Runs the exit callback of the scene on top of the stack.
     */
    @Override
    public void popScene() {
        assert !sceneStack.empty();
        // What happens depends on the top entry's callback; transitions pop themselves and resume.
        sceneStack.peek().onExit.run(null);
    }

    /**
     * Sets the name returned by {@link SceneManager#getCurrentScene()}.
     *
     * @param sceneName
     */
    @Override
    public void popSceneTo(String sceneName) {
        // Only the name is stored; the stack is left unchanged.
        currentSceneName = sceneName;
    }

    /**
     *
     * @param sceneName
     */
    @Override
    public void addUnloadScene(String sceneName) {
        if(!unloadScenes.contains(sceneName, false)) {
            unloadScenes.add(sceneName);
        }
    }

    /**
     * @param sceneName assign the scene name to be loaded and activated
     *                  by {@link SceneManager#clearStack()}.
     */
    @Override
    public void setQuitScene(String sceneName) {
        // The quit scene is created and preloaded here so clearStack finds it in loadedScenes.
        // Unlike the root scene, finishLoading is not called first.
        assert !sceneName.trim().equals("");
        quitSceneName = sceneName;
        AbstractScene scene = createSceneFromClass(sceneName);
        SceneAssetLoader sceneAssetLoader = new SceneAssetLoader(this, scene);
        sceneAssetLoader.hasAssets = !((Scene) scene).isReady();
        loadedScenes.put(sceneName, sceneAssetLoader);
        addPreloadedScene(sceneName);
        addSceneBindings(sceneAssetLoader);
    }

    /**
     * Goes to a scene, loading it if needed, and resumes the top scene.
     * Ignored while another transition is running.
     * @param sceneName scene name
     */
    @Override
    public void pushScene(String sceneName) {
        Gdx.app.log("SceneManagerTransitions", "Required gotoScene: " + sceneName);

        // canTransition stays false until a pop callback resets it, so requests made during a
        // transition are only logged.
        if(canTransition) {
            canTransition = false;
            SceneAssetLoader sceneLoader = getOrLoadScene(sceneName);
            assert sceneLoader != null;
            if(sceneLoader == null) {
                Gdx.app.log("SceneManagerTransitions", "Scene not found: " + sceneName);
                canTransition = true;
                return;
            }
            // A scene with pending assets goes through the root scene as an intermediate stop.
            if(sceneLoader.hasAssets) {
                pushTransition(sceneLoader, getRootSceneEntry());
            } else {
                assert sceneLoader.scene != null;
                sceneLoader.scene.enter();
                pushScene(sceneLoader);
            }
            // This shows the new top, normally the transition out of the previous scene.
            resumeTopScene();
        }
    }

    /**
     * Registers the definition used when the scene is loaded.
     * @param sceneName name of the scene
     * @param sceneClassName scene class
     * @param definitionPath scene path within the scenes folder
     */
    @Override
    public void pushSceneWithArgs(String sceneName, String sceneClassName, String definitionPath) {
        // This only registers the definition; it takes effect the next time the scene is loaded,
        // not for a scene already in loadedScenes.
        sceneDefinitions.put(sceneName, new StringPair(sceneClassName, definitionPath));
    }

    /**
     * @return true only if a transition scene is on top of the stack
     */
    @Override
    public boolean isEmpty() {
        // An empty stack returns false.
        if(sceneStack.isEmpty()) {
            return false;
        } else {
            SceneAssetLoader scene = sceneStack.peek();
            return (scene.scene instanceof FadeInScene
                    || scene.scene instanceof FadeOutScene);
        }
    }

    /**
     * While disabled, {@link SceneManager#pushScene(String)} only logs its requests.
     */
    public void setEnabled(boolean enabled) {
        canTransition = enabled;
    }

    @Override
    public void removeScene(String sceneName) {
        loadedScenes.removeKey(sceneName);
    }

    @Override
    public void showScene(String sceneName) {
        pushScene(sceneName);
    }

    @Override
    public void replaceScene(String sceneName) {
        pushScene(sceneName);
    }
}
