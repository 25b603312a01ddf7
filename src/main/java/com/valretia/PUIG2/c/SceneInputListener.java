/*
 * Plays the scene's "buttonTouchDown" sound at the app's sound volume on each touch down, then
 * returns InputListener's default false, so this listener gets no matching touchUp.
 */
package com.valretia.PUIG2.c;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class SceneInputListener extends InputListener {
    final GameScene scene;

    SceneInputListener (final GameScene scene) {
        this.scene = scene;
    }

    @Override
    public boolean touchDown(final InputEvent event, final float x, final float y, final int pointer, final int button) {
        assert this.scene.app != null;
        this.scene.soundLoader.get("buttonTouchDown").play(this.scene.app.getSoundVolume());
        return super.touchDown(event, x, y, pointer, button);
    }
}
