/*
 * Runnable that, when run, frees one image back into the imagePool of the ImageActionEffect it was
 * built with; dropIn uses it as its last step.
 */
package com.valretia.dragonscales.boards.e.a;

import com.valretia.PUIG2.actors.widgets.IKIImage;

class ImageRecycleTask implements Runnable {
    ImageRecycleTask(ImageActionEffect owner, IKIImage image) { this.owner = owner; this.image = image;}
    @Override
    public void run() { owner.imagePool.free(image); }
    final ImageActionEffect owner;
    private final IKIImage image;
}
