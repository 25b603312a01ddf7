/*
 * Callback for places that need a Runnable but nothing done; BaseEffect creates one for each
 * effect.
 */
package com.valretia.dragonscales.boards.e.a;

/** Task that does nothing */
class NoOpTask implements Runnable
{

  final BaseEffect effect;


  NoOpTask(BaseEffect effect)
  { this.effect = effect; }


  @Override
  public void run()
  {}

}
