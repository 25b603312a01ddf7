package com.valretia.osiki.app.scenes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.valretia.osiki.app.IKIApplicationListener;
import com.valretia.osiki.extra.Callback;

/**
 * A placeholder to use where you don't have yet any scene to set.
 * It only clears the screen.
 */

public class EmptyScene extends AbstractScene implements Scene {

    final String sceneName;

    public EmptyScene(final String sceneName, final IKIApplicationListener listener) {
        super(listener);
        this.sceneName = sceneName;
        Gdx.app.log("SceneEmpty", "Created empty placeholder for scene: " + this.sceneName);
    }

    @Override
    public SceneProperties getProperties() {
        // Empty properties list no assets, so the resolver below is never asked.
        return new SceneProperties();
    }

    @Override
    public SceneFiles getAssetResolver() {
        return null;
    }

    @Override
    public Callback getOnExit() {
        return Callback.NO_OP;
    }

    @Override
    public String getName2() {
        return sceneName;
    }

    @Override
    public boolean isReady() {
        // Always false, since the placeholder has nothing to load or show.
        return false;
    }

    @Override
    public void clearResources() {

    }

    @Override
    public void render(float delta) {
        // Clears to the current clear colour; nothing else is drawn.
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
    }
}
