/*
 * Forwards the libGDX lifecycle callbacks to a single current scene and ignores them while none is
 * set; gameHub is filled in by the GameHub constructor.
 */
package com.valretia.osiki.app;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.valretia.osiki.app.scenes.AbstractScene;

public abstract class IKIApplicationListener implements ApplicationListener {

  protected AbstractScene currentScreen;
  public GameHub gameHub;

  /**
   * Sizes and shows the new scene before hiding the old one; a null argument just hides the
   * current scene and leaves none active.
   */
  public void setScreen2(AbstractScene screen) {
    Gdx.app.log("IKIApplicationListener", "Calling setScreen() at IKIApplicationListener class [" + screen + "]");
    if (screen != null) {
      screen.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
      screen.show();
    }
    if (currentScreen != null) {
      currentScreen.hide();
    }
    currentScreen = screen;
  }

  @Override
  public void dispose() {
    if (currentScreen != null) {
      currentScreen.hide();
    }
  }

  @Override
  public void pause() {
    if (currentScreen != null) {
      currentScreen.pause();
    }
  }

  @Override
  public void render() {
    if (currentScreen != null) {
      currentScreen.render(Gdx.graphics.getDeltaTime());
    }
  }

  @Override
  public void resize(int w, int h) {
    Gdx.app.log("IKIAPPLICATIONLISTENER", "RESIZE()");
    if (currentScreen != null) {
      currentScreen.resize(w, h);
    }
  }

  @Override
  public void resume() {
    if (currentScreen != null) {
      currentScreen.resume();
    }
  }

}
