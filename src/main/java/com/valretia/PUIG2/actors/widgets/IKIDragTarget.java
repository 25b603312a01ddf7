package com.valretia.PUIG2.actors.widgets;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.valretia.PUIG2.actors.EditableWidget;
import com.valretia.PUIG2.actors.a.a.EditLayer;
import com.valretia.PUIG2.a.SkinRegistry;
import com.valretia.PUIG2.b.DrawableBinding;
import com.valretia.PUIG2.types.WidgetType;
import com.valretia.PUIG2.util.ActorNames;
import com.valretia.osiki.extra.Callback;

/**
 *
 * A drop target for an {@link IKIDragSource}.
 * <p>
 * This Image manages two {@code Drawable}s, one set by setInactiveBackground and one set by setActiveBackground,
 * the latter being shown while the target is highlighted.
 * <p>
 */

public class IKIDragTarget extends Image implements EditableWidget {

    /**
     * Hits are tested per axis, so the catch zone is a square of side 2 * targetRadius around the
     * center, not a circle.
     */
    protected float targetRadius = 10;
    protected boolean highlighted = false;

    final EditLayer editLayer;
    final DrawableBinding bgActiveSetter;
    final DrawableBinding bgInactiveSetter;

    public IKIDragTarget()
    {
        super();
        setName("");
        editLayer = EditLayer.create(this, SkinRegistry.getDefaultSkin());

        // The binding calls back into this widget so the active drawable is shown again whenever
        // the binding invokes it.
        bgActiveSetter = new DrawableBinding(new Callback() {
            @Override
            public void run(Object obj) { setActiveBackground(); }
        });

        bgInactiveSetter = new DrawableBinding(new Callback() {
            @Override
            public void run(Object obj) { setInactiveBackground(); }
        });

        // Origin at the bottom-left corner, so any scaling or rotation pivots there.
        setOrigin(0, 0);
    }


    /**
     * Shows the drawable currently bound as the active background.
     */
    final void setActiveBackground() {
        setDrawable(bgActiveSetter.getDrawable());
    }


    /**
     * Shows the drawable currently bound as the inactive background.
     */
    final void setInactiveBackground() {
        setDrawable(bgInactiveSetter.getDrawable());
    }

    public void autosize() {
        final Drawable drawable = getDrawable();
        if (drawable != null) {
            setWidth(drawable.getMinWidth());
            setHeight(drawable.getMinHeight());
        }
    }

    public void cancelHighlight()
    {
        if (highlighted) {
            highlighted = false;
            setInactiveBackground();
        }
    }

    @Override
    public Actor cloneWidget(Group root) {
        final IKIDragTarget w = new IKIDragTarget();
        WidgetType.DRAGTARGET.copyTo(this, w);
        w.setName(ActorNames.uniqueNameFor(WidgetType.DRAGTARGET, root));
        w.setPosition(getX() + 20, getY() + 20);
        root.addActor(w);
        return w;
    }

    /**
     * @param source   DragSource being tested against this DragTarget.
     * @return         True if the centers of source and this DragTarget are less than targetRadius apart on both axes.
     */
    public boolean contains(IKIDragSource source)
    {
        // Worked example: a 20x20 source at (0,0) has its center at (10,10). A 40x40 target at
        // (-5,-5) has its center at (15,15). Both offsets are 5, so with the default radius of 10
        // it is contained.
        final float x1 = source.getX() + source.getWidth()/2;
        final float y1 = source.getY() + source.getHeight()/2;
        final float x2 = getX() + getWidth()/2;
        final float y2 = getY() + getHeight()/2;
        // The comparison is strict: with a radius of 10, an offset of exactly 10 on either axis is
        // outside.
        return ((Math.abs(x2 - x1) < targetRadius) && (Math.abs(y2 - y1) < targetRadius));
    }

    @Override
    public void disableEditMode() {
        editLayer.setVisible(false);
        removeListener(editLayer.getListener());
    }

    @Override
    public void dispose() {
        bgActiveSetter.unregister();
        bgInactiveSetter.unregister();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The edit layer is drawn first, so the image is painted on top of it.
        editLayer.draw(batch, parentAlpha);
        super.draw(batch, parentAlpha);
    }

    public String getActiveBackground() {
        // This tests the active binding, not the drawable shown now, so it returns "" only when
        // no active drawable is bound.
        return bgActiveSetter.getDrawable() == null ? "" : bgActiveSetter.toString();
    }

    public EditLayer getEditLayer() {
        return editLayer;
    }

    public String getInactiveBackground() {
        return bgInactiveSetter.getDrawable() == null ? "" : bgInactiveSetter.toString();
    }

    public float getTargetRadius() {
        return targetRadius;
    }

    /**
     * Highlights this DragTarget by showing its active background.
     */
    public void highlight()
    {
        // The guard keeps repeated calls while dragging from reassigning the drawable every time.
        if (!highlighted) {
            highlighted = true;
            setActiveBackground();
        }
    }

    public void setActiveBackground(String nameAndRegion)
    {
        if (!nameAndRegion.equals("")) {
            // Expects "atlas/region". Input without a "/" throws at items[1], and segments past
            // the second are ignored. An empty string leaves the binding unchanged.
            final String[] items = nameAndRegion.split("\\/");
            final String atlasName = items[0];
            final String regionName = items[1];
            bgActiveSetter.setAtlasRegion(atlasName, regionName);
            // The active drawable is shown immediately, and the highlighted flag is left as it
            // was.
            setActiveBackground();
        }
    }

    public void setInactiveBackground(String nameAndRegion)
    {
        // Same "atlas/region" format and empty-string rule as setActiveBackground.
        if (!nameAndRegion.equals("")) {
            final String[] items = nameAndRegion.split("\\/");
            final String atlasName = items[0];
            final String regionName = items[1];
            bgInactiveSetter.setAtlasRegion(atlasName, regionName);
            setInactiveBackground();
        }
    }

    public void setTargetRadius(float targetRadius) {
        this.targetRadius = targetRadius;
    }

}
