/*
 * Resolves the internal file handles for a scene's assets: the scene's own folder under scenes,
 * plus shared folders for textures, fonts, skins, particles, sound and music. The constructor
 * resolves every folder handle once and, when assertions are enabled, checks that the folders
 * exist. The lookup methods then build a file name by appending a fixed extension, some inside a
 * subfolder named after the asset.
 */
package com.valretia.osiki.app.scenes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

/**
 * Encapsulates all the information for the different asset types for a Scene.
 */
public class SceneFiles {

    /* Directory and file names of the asset types */
    final String propertiesDirName = "properties";
    final String scenesDirName = "scenes";
    final String texturesDirName = "textures";
    final String fontsDirName = "fonts";
    final String skinsDirName = "skins";
    final String particlesDirName = "particles";
    final String soundDirName = "sound";
    final String musicDirName = "music";

    final String sceneName;
    final String basePath;
    final String texturesPath;
    final String fontsPath;
    final String skinsPath;
    final String particlesPath;
    final String soundPath;
    final String musicPath;
    public final FileHandle scenesDir;
    public final FileHandle sceneDir;
    public final FileHandle texturesDir;
    public final FileHandle fontsDir;
    public final FileHandle skinsDir;
    public final FileHandle particlesDir;
    public final FileHandle soundDir;
    public final FileHandle musicDir;
    public final FileHandle propertiesFile;

    public SceneFiles(String sceneName, String basePath, String sceneDirName) {
        this.sceneName = sceneName;
        this.basePath = basePath;
        // Path strings prefix basePath and end in a slash, e.g. basePath "data/" gives
        // texturesPath "data/textures/"; the handles below are resolved from the internal root
        // instead.
        texturesPath = basePath + texturesDirName +"/";
        fontsPath = basePath + fontsDirName +"/";
        skinsPath = basePath + skinsDirName +"/";
        particlesPath = basePath + particlesDirName +"/";
        soundPath = basePath + soundDirName +"/";
        musicPath = basePath + musicDirName +"/";

        scenesDir = Gdx.files.internal("scenes");
        // These checks run only when the JVM has assertions enabled; otherwise a missing folder
        // passes unnoticed here.
        assert scenesDir.exists();
        assert scenesDir.isDirectory();

        // The scene's own folder, e.g. sceneDirName "menu" resolves to scenes/menu.
        sceneDir = scenesDir.child(sceneDirName);
        assert sceneDir.exists();
        assert sceneDir.isDirectory();

        texturesDir = Gdx.files.internal("textures");
        assert texturesDir.exists();
        assert texturesDir.isDirectory();

        // Fonts and particles are checked for existence only, not for being directories.
        fontsDir = Gdx.files.internal("fonts");
        assert fontsDir.exists();

        skinsDir = Gdx.files.internal("skins");
        assert skinsDir.exists();
        assert skinsDir.isDirectory();

        particlesDir = Gdx.files.internal("particles");
        assert particlesDir.exists();

        soundDir = Gdx.files.internal("sound");
        assert soundDir.exists();
        assert soundDir.isDirectory();

        musicDir = Gdx.files.internal("music");
        assert musicDir.exists();
        assert musicDir.isDirectory();

        // A child named properties inside the scene folder; its existence is not checked.
        propertiesFile = sceneDir.child(propertiesDirName);
    }

    public FileHandle musicFile(String musicName) {
        return musicDir.child(musicName + "." + "ogg");
    }

    /**
     * Atlases and skins sit in a subfolder of the same name: atlasFile("ui") gives
     * textures/ui/ui.atlas.
     */
    public FileHandle atlasFile(String atlasName) {
        return texturesDir.child(atlasName).child(atlasName + "." + "atlas");
    }

    public FileHandle skinFile(String skinName) {
        return skinsDir.child(skinName).child(skinName + "." + "json");
    }

    /**
     * Actor layouts live in the scene's own folder rather than a shared one.
     */
    public FileHandle actorsFile(String actorsFileName) {
        return sceneDir.child(actorsFileName + "." + "actors");
    }

    public FileHandle fontFile(String fontName) {
        return Gdx.files.internal("fonts/" + fontName + ".fnt");
    }

    public FileHandle soundFile(String soundName) {
        return soundDir.child(soundName + "." + "ogg");
    }

    public FileHandle particleFile(String particleName) {
        return Gdx.files.internal("particles/" + particleName + ".fx");
    }

}
