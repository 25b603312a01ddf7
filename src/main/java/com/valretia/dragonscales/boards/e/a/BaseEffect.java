/*
 * Abstract base of the effect classes; it ignores its constructor arguments and gives each
 * instance one no-op callback.
 */
package com.valretia.dragonscales.boards.e.a;

import com.badlogic.gdx.scenes.scene2d.Group;

public abstract
class BaseEffect
{

  protected final Runnable noOpTask = new NoOpTask(this);


  @SuppressWarnings("UnusedParameters")
  public
  BaseEffect(Object recipe, Group effectsGroup)
  {}


  public abstract void finish();

}
