package com.valretia.dragonscales.boards.e;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.valretia.PUIG2.actors.widgets.IKIImage;

/**
 * Image with an index, a name and a highlight flag.
 */
public class ImageSlot { 
    /** Image shown for this slot. */
    final IKIImage image;
    /**
     * Position of this slot.
     */
    final int index;
    /** Name of the slot. */
    final String name;
    /**
     * Set once at construction and fixed afterwards.
     */
    final boolean highlighted;

    /**
     * Not highlighted.
     */
    public ImageSlot(IKIImage wi, int index, String name) {
        this(wi, index, name, false);
    }

    /**
     * Create a slot that may be highlighted. Disable touch input on the image automatically.*/
    public ImageSlot(IKIImage wi, int index, String name, boolean highlighted) {
        image = wi;
        // Disabled, so touches are not taken by the image and reach actors below it.
        image.setTouchable(Touchable.disabled);
        this.index = index;
        this.name = name;
        this.highlighted = highlighted;
    }
}
