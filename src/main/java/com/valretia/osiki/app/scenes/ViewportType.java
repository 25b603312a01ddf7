package com.valretia.osiki.app.scenes;

import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

/**
 * The kind of viewport a scene's stages share, stored by name in its properties file.
 */
public enum ViewportType {
    /** Keeps the scene's world size and fits it to the screen. */
    DEFAULT;

    public Viewport create(final float worldWidth, final float worldHeight) {
        return new FitViewport(worldWidth, worldHeight);
    }
}
