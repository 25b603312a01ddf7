/*
 * Runnable that resets an animation, makes it visible and moves it to the front; showAnimation
 * runs it right after show(), so the reset happens at reveal time rather than at scheduling.
 */
package com.valretia.dragonscales.boards.e.a;

import com.valretia.PUIG2.actors.widgets.IKIAnimation;

class AnimationStart1
implements Runnable
{

  final AnimationEffect effect;
  private final IKIAnimation animation;


  AnimationStart1(AnimationEffect effect,
                  IKIAnimation animation)
  {
    this.effect = effect;
    this.animation = animation;
  }


  @Override
  public void run()
  {
    animation.reset();
    animation.setVisible(true);
    animation.toFront();
  }

}
