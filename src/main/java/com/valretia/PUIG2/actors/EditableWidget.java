/*
 * Contract for editor widgets: leave edit mode, release resources, and clone into a group. It also
 * shares one blank BaseDrawable constant, implicitly public static final.
 */
package com.valretia.PUIG2.actors;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.utils.BaseDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public interface  EditableWidget {

    void disableEditMode();

    void dispose();

    Actor cloneWidget(Group group);

    Drawable defaultDrawable = new BaseDrawable();
}
