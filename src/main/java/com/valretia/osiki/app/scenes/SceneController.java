package com.valretia.osiki.app.scenes;

/**
 * Provides means for a {@link AbstractScene} to control the application scene
 * flow.
 * <p>You may want to use it to get, push, pop, add or remove scenes.</p>
 */

public interface SceneController {
    /**
     * Retrieves the name of the current active scene.
     * @return an identifier of the current active scene.
     */
    String getCurrentScene();

    /**
     * Clears the internal stack of scenes.
     */
    void clearStack();

    /**
     * Adds a previously registered scene to the stack.
     * @param sceneName the scene identifier.
     */
    void pushScene(String sceneName);

    /**
     * Adds a previously registered scene to the stack, sending an argument to
     * be used once added.
     * @param sceneName the scene identifier.
     * @param key the argument key.
     * @param value the argument value.
     */
    void pushSceneWithArgs(String sceneName, String key, String value);

    /**
     * Finds out whether the scene stack is empty or not.
     * @return {@code true} means the stack is empty, otherwise there are some
     *     elements in it.
     */
    boolean isEmpty();

    /**
     * Remove a scene from the internal map.
     * @param sceneName the scene identifier.
     */
    void removeScene(String sceneName);

    /**
     * Removes the top scene from the stack.
     */
    void popScene();

    /**
     * Pops scenes from the stack until the given scene is found at the top.
     * @param sceneName the scene identifier to be at the top.
     */
    void popSceneTo(String sceneName);

    /**
     * Appends a previously registered scene as a new one with empty arguments.
     * @param sceneName the scene identifier.
     */
    void showScene(String sceneName);

    /**
     * Replaces the top scene with the given one.
     * @param sceneName the scene identifier to push.
     */
    void replaceScene(String sceneName);

    /**
     * Sets the scene shown while another scene's assets load.
     * @param rootSceneName the scene identifier.
     */
    void setRootScene(String rootSceneName);

    /**
     * Adds a scene that, once resumed, unloads the other loaded scenes.
     * @param sceneName the scene identifier.
     */
    void addUnloadScene(String sceneName);

    /**
     * Sets the scene activated by {@link #clearStack()}.
     * @param sceneName the scene identifier.
     */
    void setQuitScene(String sceneName);
}
