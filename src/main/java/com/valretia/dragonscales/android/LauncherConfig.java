/*
 * Holds the settings the game reads through GameConfig: scene names, a scene table, package, main
 * class, skin tag and flags. Setters fill these before the game starts. A single shared instance,
 * built as the Android subclass, is exposed as INSTANCE. saveState resolves the working directory
 * from projectPath, or from a local project file when projectPath is empty. Until saveState has
 * run, getWorkingDirectory returns null.
 */
package com.valretia.dragonscales.android;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ArrayMap;
import com.valretia.osiki.app.scenes.StringPair;
import com.valretia.osiki.app.users.Profile;

public class LauncherConfig implements com.valretia.osiki.app.GameConfig
{
    /**
     * Created as AndroidLauncherConfig, so configure calls reach that override rather than the
     * empty one below.
     */
    public static final LauncherConfig INSTANCE      = new AndroidLauncherConfig();
    /**
     * Null until saveState assigns it.
     */
    FileHandle              workingDir;

    /**
     * When empty, saveState falls back to defaultProjectPath; getResourcesPath returns this raw
     * value, not the resolved directory.
     */
    String                  projectPath              = "";
    String                  gameId                   = "ikigame";
    String                  startScene               = "";
    String                  splashScene              = "";
    String                  loaderScene              = "";
    String                  quitScene                = "";
    Array<String>           sceneNames               = new Array<String>();
    String                  scenesPackage            = "";
    Class<?>                mainClass                = Profile.class;
    String                  tag                      = "";
    /**
     * The key is the scene name; the pair holds the presenter class name first and the view class
     * name second.
     */
    final ArrayMap<String, StringPair>    sceneMap    = new ArrayMap<String, StringPair>();
    boolean                 debug                    = false;

    // ================================================================================
    // ================================================== Methods
    // ================================================================================
    // =======================================
    // Accessors
    // =======================================

    @Override
    public String getQuitScene() { return quitScene; }

    public void setScenesPackage( String packageName )
    {
        scenesPackage = packageName;
    }

    @Override
    public FileHandle getWorkingDirectory() { return workingDir; }

    @Override
    public Array<String> getSceneNames() { return sceneNames; }

    @Override
    public ArrayMap<String, StringPair> getScenes() { return sceneMap; }

    @Override
    public Class<?> getMainClass() { return mainClass; }

    /**
     * Reads the local file "puig-project" and returns its trimmed text. A file containing "
     * assets/\n" yields "assets/". A missing file, or a directory of that name, yields "./".
     */
    protected String defaultProjectPath()
    {
        assert Gdx.files!=null;
        // Gdx.files is set by the libGDX backend during initialisation, so this method must not
        // run before that.
        FileHandle file = Gdx.files.local("puig-project");
        boolean existsProjectfile = file.exists() && !file.isDirectory();

        return existsProjectfile ? file.readString().trim() : "./";
    }

    // =======================================
    // Methods
    // =======================================
    @Override
    public void saveState()
    {
        // Each call builds a new FileHandle and replaces the previous one.
        workingDir = new FileHandle(projectPath.equals("") ? defaultProjectPath() : projectPath);
    }

    public void configure( AndroidApplicationConfiguration config, String gameName, String title, int designWidth, int designHeight ) { }
    public void setMainClass( Class<?> mainGame ) { mainClass = mainGame; }
    public void setStartScene( String sceneName ) { startScene = sceneName; }

    public void addScene( String sceneName, String presentatorClass, String viewClass )
    {
        // ArrayMap.put overwrites the pair for a key it already holds, so re-adding a name changes
        // its classes without adding a second entry.
        sceneMap.put( sceneName, new StringPair(presentatorClass, viewClass) );
    }

    public void setDebug( boolean debugMode )
    {
        debug = debugMode;
    }

    @Override
    public boolean isTrappingQuit()
    {
        return true;
    }

    @Override
    public boolean isEnabled()
    {
        return true;
    }

    /**
     * Returns projectPath as stored, which is empty by default, even after saveState has resolved
     * a directory.
     */
    @Override
    public String getResourcesPath() { return projectPath; }

    @Override
    public String getStartScene() { return startScene; }

    public void setLoaderScene( String sceneName )
    {
        loaderScene = sceneName;
    }

    @Override
    public String getScenePackage() { return scenesPackage; }

    public void setTag( String tagName )
    {
        tag = tagName;
    }

    @Override
    public String getGameName()
    {
        return gameId;
    }

    public void setSplashScene( String sceneName )
    {
        splashScene = sceneName;
    }

    @Override
    public boolean isDebugBuild()
    {
        return debug;
    }

    @Override
    public String getLoaderScene() { return loaderScene; }

    public void setQuitScene( String sceneName ) { quitScene = sceneName; }

    public void addSceneName( String sceneName )
    {
        // With identity set to false, contains compares by equals, so a repeated name is stored
        // once, at the position of its first add.
        if( !sceneNames.contains(sceneName, false) )
            sceneNames.add( sceneName );
    }

    @Override
    public String getSkinName()
    {
        return tag;
    }

    @Override
    public String getSplashScene()
    {
        return splashScene;
    }
}
