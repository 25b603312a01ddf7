/*
 * Runnable that frees one IKIAnimation into its AnimationEffect's animationPool; scheduleAnimation
 * runs it after the visible period, before finishTask.
 */
package com.valretia.dragonscales.boards.e.a;

import com.valretia.PUIG2.actors.widgets.IKIAnimation;

class AnimationRelease4
implements Runnable
{

  final AnimationEffect effect;
  private final IKIAnimation animation;


  AnimationRelease4(AnimationEffect effect, IKIAnimation animation)
  {
    this.effect = effect;
    this.animation = animation;
  }


  @Override
  public void run()
  { effect.animationPool.free(animation); }

}
