package com.valretia.osiki.app.scenes;

import com.badlogic.gdx.Screen;
import com.valretia.osiki.app.GameHub;
import com.valretia.osiki.app.IKIApplicationListener;

/**
 * Base of every screen the scene manager shows: it keeps the game hub of the application listener
 * and does nothing on each lifecycle call until a subclass overrides it.
 */
public abstract class AbstractScene implements Screen {

    /** The hub of the application, with its batch, assets, scenes, sounds, music and profiles. */
    public final GameHub app;

    public AbstractScene(final IKIApplicationListener listener) {
        this.app = listener.gameHub;
    }

    /** Runs when the scene manager makes this scene the next one to show. */
    public void enter() {
    }

    /** Runs once, after the scene is ready, on the root scene set by the scene manager. */
    public void prepare() {
    }

    /** Runs once the scene's assets are loaded and its stages are built. */
    public void create() {
    }

    @Override
    public void render(final float delta) {
    }

    @Override
    public void resize(final int width, final int height) {
    }

    @Override
    public void show() {
    }

    @Override
    public void hide() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
    }
}
