/*
 * A libGDX Pool that makes each new entry by cloning a template image into a parent group, hiding
 * the clone, disabling touch and clearing its actions until a caller uses it.
 */
package com.valretia.dragonscales.boards.e;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Pool;
import com.valretia.PUIG2.actors.widgets.IKIImage;

public class ImageClonePool extends Pool {

	// point to the template picture and the destination group.
	final IKIImage template;
	final Group parent;
	
	public ImageClonePool(IKIImage template, Group parent){
		this.template = template;
		this.parent = parent;
		// These checks run after the fields are set, and only when assertions are enabled.
		assert(template!=null);
		assert(parent!=null);
	}
	
	protected IKIImage createImage() {
		IKIImage img = (IKIImage) template.cloneWidget(parent);
		img.clearActions();
		img.setVisible(false);
		img.setTouchable(Touchable.disabled);
		return img;
	}
	
	@Override
	protected Object newObject() {
		return createImage();
	}

}
