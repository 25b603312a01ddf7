/*
 * A scene2d Group that serves as an editable container widget. It carries a toggle edit layer,
 * drawn before its children, and can shrink or grow to fit its children. It can also clone itself,
 * together with its editable children, into another group. A new group starts with its edit layer
 * visible, and disableEditMode hides the layer and detaches its listener.
 */
package com.valretia.PUIG2.actors.widgets;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.valretia.PUIG2.actors.EditableWidget;
import com.valretia.PUIG2.actors.a.a.EditLayer;
import com.valretia.PUIG2.actors.a.a.ToggleEditLayer;
import com.valretia.PUIG2.a.SkinRegistry;
import com.valretia.PUIG2.types.WidgetType;
import com.valretia.PUIG2.util.ActorNames;

public class IKIGroup extends Group implements EditableWidget {

    final ToggleEditLayer editLayer;

    public IKIGroup() {
        super();
        setName("");
        editLayer = ToggleEditLayer.create(this, SkinRegistry.getDefaultSkin());
        // The layer is made visible at construction, so a new group shows its edit layer at once.
        editLayer.setVisible(true);
    }

    /**
     * Takes the bounding box of the children, moves each child so the box's lower-left corner
     * becomes (0,0), and moves the group by the same amount so the children stay where they were
     * on screen. Example: children at (10,5) size 20x10 and at (40,30) size 10x10 give x1=10,
     * y1=5, x2=50, y2=40. The group becomes 40x35, the children move to (0,0) and (30,25), and the
     * group moves by (10,5).
     */
    public void autosize() {
        // Determine the smallest rectangle that holds all children (x1, y1, x2, y2) and set it as the group boundary.
        if (getChildren().size != 0) {

            float x1 = Float.MAX_VALUE;
            float y1 = Float.MAX_VALUE;
            // -Float.MAX_VALUE is used here, not Float.MIN_VALUE, because MIN_VALUE is the
            // smallest positive float and would not work as a lower bound.
            float x2 = -Float.MAX_VALUE;
            float y2 = -Float.MAX_VALUE;

            for (Actor actor : getChildren()) {
                if (actor.getX() < x1) {x1 = actor.getX();}
                if (actor.getY() < y1) {y1 = actor.getY();}
                if (actor.getX() + actor.getWidth() > x2) {x2 = actor.getX() + actor.getWidth();}
                if (actor.getY() + actor.getHeight() > y2) {y2 = actor.getY() + actor.getHeight();}
            }

            assert(x2 >= x1);
            assert(y2 >= y1);

            setWidth(x2 - x1);
            setHeight(y2 - y1);

            for (Object anObjArray : getChildren()) {
                final Actor actor = (Actor)anObjArray;
                // The offset uses the x1 and y1 found in the first loop, so every child is shifted
                // by the same amount.
                actor.setX(actor.getX() - x1);
                actor.setY(actor.getY() - y1);
            }

            setX(getX() + x1);
            setY(getY() + y1);

        }

        else {
            // Without children the sentinel values would give no usable size, so a fixed 200x200
            // is used instead.
            setWidth(200);
            setHeight(200);
        }
    }

    @Override
    public Actor cloneWidget(Group root) {

        final IKIGroup group = new IKIGroup();

        // Clone all of the children of this group.
        for (Object obj : getChildren()) {
            final Actor actor = (Actor) obj;
            // Only EditableWidget children are cloned and other actors are skipped. The widget
            // classes here add their copy to the group passed in, so the copies land in the new
            // group.
            if (actor instanceof EditableWidget) {
                ((EditableWidget)actor).cloneWidget(group);
            }
        }

        // Copy the information of the group itself.
        WidgetType.GROUP.copyTo(this, group);
        // The name is made unique against the target root, not against this group's parent.
        group.setName(ActorNames.uniqueNameFor(WidgetType.GROUP, root));
        // The clone is offset by 20 on both axes so it does not sit exactly on top of the
        // original.
        group.setPosition(getX() + 20, getY() + 20);
        root.addActor(group);
        return group;
    }

    @Override
    public void disableEditMode() {
        editLayer.setVisible(false);
        removeListener(editLayer.getListener());
    }

    @Override
    public void dispose() {
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        editLayer.draw(batch, parentAlpha);
        super.draw(batch, parentAlpha);
    }

    public EditLayer getEditLayer() {
        return editLayer;
    }
}
