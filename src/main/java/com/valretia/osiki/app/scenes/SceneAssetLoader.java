/*
 * Turns the asset ids listed in a scene's properties into SceneAsset entries, one per id, and gets
 * each file path from the scene's resolver. allLoaded lets callers poll whether the game hub's
 * asset store holds all of them. The list is built once, in the constructor, and hasAssets records
 * whether it ended up non-empty.
 */
package com.valretia.osiki.app.scenes;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.valretia.osiki.app.a.AssetType;
import com.valretia.osiki.extra.Callback;

/**
 * Collects the assets a scene needs and checks whether they are all loaded.
 */

class SceneAssetLoader {

    final SceneManager manager;
    final Array<SceneAsset> assets;
    boolean hasAssets;
    final AbstractScene scene;
    public Callback onExit;

    public SceneAssetLoader(final SceneManager manager, final AbstractScene newScene) {
        this.manager = manager;
        this.onExit = manager.transitionCallback;
        this.assets = new Array<>();
        this.hasAssets = true;
        this.scene = newScene;
        // Only Scene implementations expose properties and a resolver. Any other scene gets an
        // empty list, so allLoaded returns true for it at once.
        if (Scene.class.isAssignableFrom(newScene.getClass())) {
            this.loadAssets();
        } else {
            this.hasAssets = false;
        }
    }

    private void loadAssets() {
        this.assets.clear();
        final SceneProperties scene = ((Scene) this.scene).getProperties();
        // The resolver is only called inside the loops, so a scene whose lists are all empty may
        // return null here.
        final SceneFiles resolver = ((Scene) this.scene).getAssetResolver();
        FileHandle file;
        // Entries go in the order atlases, fonts, skins, particles, sounds, musics. Nothing
        // removes duplicates, so an id listed twice yields two entries.
        for (String id : scene.atlases) {
            file = resolver.atlasFile(id);
            this.assets.add(new SceneAsset(this.manager, file.path(), AssetType.TEXTURE_ATLAS));
        }
        for (String id : scene.fonts) {
            file = resolver.fontFile(id);
            this.assets.add(new SceneAsset(this.manager, file.path(), AssetType.BITMAP_FONT));
        }
        for (String id : scene.skins) {
            file = resolver.skinFile(id);
            this.assets.add(new SceneAsset(this.manager, file.path(), AssetType.SKIN));
        }
        for (String id : scene.particles) {
            file = resolver.particleFile(id);
            this.assets.add(new SceneAsset(this.manager, file.path(), AssetType.PARTICLE));
        }
        for (String id : scene.sounds) {
            file = resolver.soundFile(id);
            this.assets.add(new SceneAsset(this.manager, file.path(), AssetType.SOUND));
        }
        for (String id : scene.musics) {
            file = resolver.musicFile(id);
            this.assets.add(new SceneAsset(this.manager, file.path(), AssetType.MUSIC));
        }
        this.hasAssets = this.assets.size > 0;
    }


    public boolean allLoaded() {
        // Stops at the first asset not yet loaded; an empty list gives true.
        boolean result = true;
        for (SceneAsset asset : this.assets) {
            if (!this.manager.application.gameHub.assets.isLoaded(asset.sceneName, asset.scene)) {
                result = false;
                break;
            }
        }
        return result;
    }
}
