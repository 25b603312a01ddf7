/*
 * Runnable that, when run, frees one IKIAnimation back into the animationPool of the
 * TintedAnimationEffect it was built with.
 */
package com.valretia.dragonscales.boards.e.a;

import com.valretia.PUIG2.actors.widgets.IKIAnimation;

class AnimationRelease1
implements Runnable
{

  final TintedAnimationEffect effect;
  private final IKIAnimation animation;


  AnimationRelease1(TintedAnimationEffect effect,
                    IKIAnimation animation)
  {
    this.effect = effect;
    this.animation = animation;
  }


  @Override
  public void run()
  { effect.animationPool.free(animation); }

}
