package com.valretia.osiki.app.scenes;

import com.valretia.osiki.extra.Callback;

/**
 * Represents a particular scene as for the point of view of resources
 * and configurations.
 * <p>A scene is a complete screen the user can see and interact with.
 * There is no implication here about whether it is a menu, a popup or
 * any other type. They all have their background and even extra scenes
 * beneath. But they are all complete and functional on their own.</p>
 */
public interface Scene {
    /**
     * Retrieves the properties describing the assets and configuration of the scene.
     */
    SceneProperties getProperties();

    /**
     * Retrieves the resolver used to locate the files of the scene's assets.
     */
    SceneFiles getAssetResolver();

    /**
     * Runs when the scene is left; EmptyScene returns Callback.NO_OP rather than null.
     */
    Callback getOnExit();

    /**
     * The identifier under which the scene is pushed, popped or removed.
     */
    String getName2();

    boolean isReady();

    /**
     * Deletes all the assets not shared as well as all the resources fetched during
     * the scene screen creation and usage.
     */
    void clearResources();
}
