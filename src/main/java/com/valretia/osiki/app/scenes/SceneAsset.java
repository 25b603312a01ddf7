/*
 * Pairs an asset name with its AssetType, so SceneManager can tell which assets a scene still
 * needs before unloading the others.
 */
package com.valretia.osiki.app.scenes;

import com.valretia.osiki.app.a.AssetType;

/** store the assets used by each scene. */
class SceneAsset {
    final SceneManager owner;
    final String sceneName;
    final AssetType scene;

    /**
     * Copies name and type from another entry but takes the new owner.
     */
    public SceneAsset(SceneManager _owner, SceneAsset sceneAsset) {
        owner = _owner;
        sceneName = sceneAsset.sceneName;
        scene = sceneAsset.scene;
    }

    public SceneAsset(SceneManager _owner, String name, AssetType type) {
        owner = _owner;
        sceneName = name;
        scene = type;
    }


    /**
     * Equality uses name and type only; the owner is ignored, so contains(asset, false) matches
     * the same asset held by different scenes.
     */
    @Override
    public boolean equals(Object o) {
        SceneAsset other = (SceneAsset)o;
        return other.sceneName.equals(sceneName) && other.scene == scene;
    }
}
