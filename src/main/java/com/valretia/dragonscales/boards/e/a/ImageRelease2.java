/*
 * Runnable that, when run, returns one IKIImage to the imagePool of the ImageActionEffect passed
 * to its constructor.
 */
package com.valretia.dragonscales.boards.e.a;

import com.valretia.PUIG2.actors.widgets.IKIImage;

class ImageRelease2
implements Runnable
{

  final ImageActionEffect effect;
  private final IKIImage image;


  ImageRelease2(ImageActionEffect effect,
                IKIImage image)
  {
    this.effect = effect;
    this.image = image;
  }


  @Override
  public void run()
  { effect.imagePool.free(image); }

}
