/*
 * A ScrollPane for an editor, built from a named skin style that is copied so per-widget changes
 * stay local. It holds a single scrolled widget: every add variant first moves the current widget
 * out to the pane's own parent, then makes the new actor the widget. Four drawable bindings each
 * feed one part of the style (corner, background, scroll bar, knob). Their callbacks write the
 * drawable into the style and reapply it. The string setters parse "atlas/region"; the getters
 * return the binding's string, or an empty string when that style field is unset. Scrolling per
 * axis is stored as disabled flags that are always pushed to setScrollingDisabled together.
 */
package com.valretia.PUIG2.actors.widgets;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane.ScrollPaneStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.valretia.PUIG2.actors.EditableWidget;
import com.valretia.PUIG2.actors.a.a.ToggleEditLayer;
import com.valretia.PUIG2.b.DrawableBinding;
import com.valretia.PUIG2.types.WidgetType;
import com.valretia.PUIG2.util.ActorNames;

public class IKIScrollPane extends ScrollPane implements EditableWidget {

    final ToggleEditLayer editLayer;

    /**
     * These names are kept so cloneWidget can rebuild a pane with the same skin style.
     */
    String skinName = "";
    String styleName = "";

    final Skin skin;
    private boolean disabledX;
    private boolean disabledY;

    final DrawableBinding bgCornerSetter;
    final DrawableBinding bgBackgroundSetter;
    final DrawableBinding bgScrollBarSetter;
    final DrawableBinding bgScrollKnobSetter;

    public IKIScrollPane(String skinName, String styleName) {
        // The ScrollPaneStyle copy constructor means drawable changes made here leave the skin's
        // shared style untouched.
        super(null, new ScrollPaneStyle(com.valretia.PUIG2.a.SkinRegistry.getSkin(skinName).get(styleName, ScrollPaneStyle.class)));
        setName("");
        editLayer = com.valretia.PUIG2.actors.a.a.ToggleEditLayer.create(this, com.valretia.PUIG2.a.SkinRegistry.getDefaultSkin());
        editLayer.setVisible(true);
        this.skinName = skinName;
        this.styleName = styleName;
        setSkinAsString(skinName);
        setStyleAsString(styleName);
        skin = com.valretia.PUIG2.a.SkinRegistry.getSkin(skinName);
        bgCornerSetter = new DrawableBinding(new com.valretia.osiki.extra.Callback() {
            @Override
            public void run(Object o) {
                setCorner();
            }
        });
        bgBackgroundSetter = new DrawableBinding(new com.valretia.osiki.extra.Callback() {
            @Override
            public void run(Object o) {
                setBackground();
            }
        });
        bgScrollBarSetter = new DrawableBinding(new com.valretia.osiki.extra.Callback() {
            @Override
            public void run(Object o) {
                setScrollBar();
            }
        });
        bgScrollKnobSetter = new DrawableBinding(new com.valretia.osiki.extra.Callback() {
            @Override
            public void run(Object o) {
                setScrollKnob();
            }
        });

        //defaults
        setOverscroll(false, false);
        setFlickScroll(false);
        setFadeScrollBars(false);
        setVariableSizeKnobs(false);
    }

    /**
     * Hands the current widget back to this pane's parent so it stays in the scene; this expects
     * the pane to have a parent whenever a widget is set.
     */
    private void releaseCurentWidget(){
        Actor actor = getWidget();
        if (actor!=null) {
            actor.remove();
            this.getParent().addActor(actor);
        }
    }

    /**
     * Each of these setters writes one field of the pane's own style copy and calls setStyle again
     * so the pane picks up the change.
     */
    final void setBackground(){
        ScrollPaneStyle style = getStyle();
        style.background = bgBackgroundSetter.getDrawable();
        this.setStyle(style);
    }

    final void setCorner(){
        ScrollPaneStyle style = getStyle();
        style.corner = bgCornerSetter.getDrawable();
        this.setStyle(style);
    }

    final void setScrollBar(){
        ScrollPaneStyle style = getStyle();
        style.hScroll = bgScrollBarSetter.getDrawable();
        // A single drawable serves as both the horizontal and the vertical bar.
        style.vScroll = style.hScroll;
        this.setStyle(style);
    }

    final void setScrollKnob(){
        ScrollPaneStyle style = getStyle();
        style.hScrollKnob = bgScrollKnobSetter.getDrawable();
        // A single drawable serves as both the horizontal and the vertical knob.
        style.vScrollKnob = style.hScrollKnob;
        this.setStyle(style);
    }

    @Override
    public void addActor(Actor actor) {
        // All four add variants ignore index and neighbour arguments, because the pane shows only
        // one widget.
        releaseCurentWidget();
        setWidget(actor);
    }

    @Override
    public void addActorAfter(Actor actorAfter, Actor actor) {
        releaseCurentWidget();
        setWidget(actor);
    }

    @Override
    public void addActorAt(int index, Actor actor) {
        releaseCurentWidget();
        setWidget(actor);
    }

    @Override
    public void addActorBefore(Actor actorBefore, Actor actor) {
        releaseCurentWidget();
        setWidget(actor);
    }

    /**
     * With no children the pane gets a 200 by 200 default size; otherwise it shrinks to the
     * children's bounding box.
     */
    public void autosize() {
        if (getChildren().size ==0){
            this.setWidth(200);
            this.setHeight(200);
        } else {
            float maxX = -Float.MAX_VALUE;
            float maxY = -Float.MAX_VALUE;
            float minX = Float.MAX_VALUE;
            float minY = Float.MAX_VALUE;
            for (Actor actor:getChildren()){
                if (actor.getX()<minX) minX = actor.getX();
                if (actor.getY()<minY) minY = actor.getY();
                if (actor.getX()+actor.getWidth()>maxX) maxX = actor.getX()+actor.getWidth();
                if (actor.getY()+actor.getHeight()>maxY) maxY = actor.getY()+actor.getHeight();
            }

            assert maxX>=minX;
            assert maxY>=minY;

            setWidth(maxX - minX);
            setHeight(maxY - minY);

            //position the children relative to the scrollpane
            for (Actor actor:getChildren()){
                actor.setX(actor.getX() - minX);
                actor.setY(actor.getY() - minY);
            }

            setX(getX()+minX);
            setY(getY()+minY);
        }
    }

    @Override
    public Actor cloneWidget(Group newParent) {
        IKIScrollPane clone = new IKIScrollPane(skinName, styleName);
        // Each editable child clones itself into the new pane through its own cloneWidget, which
        // adds it with addActor.
        for (Actor child:getChildren()){
            if (child instanceof EditableWidget){
                ((EditableWidget)child).cloneWidget(clone);
            }
        }
        // Properties are copied after the children, then the clone is named uniquely and offset 20
        // units in the new parent.
        WidgetType.SCROLLPANE.copyTo(this, clone);
        clone.setName(ActorNames.uniqueNameFor(WidgetType.SCROLLPANE, newParent));
        clone.setPosition(getX() + 20, getY() + 20);
        newParent.addActor(clone);
        return clone;
    }

    @Override
    public void disableEditMode() {
        editLayer.setVisible(false);
        this.removeListener(editLayer.getListener());
    }

    @Override
    public void dispose() {
        bgCornerSetter.unregister();
        bgBackgroundSetter.unregister();
        bgScrollBarSetter.unregister();
        bgScrollKnobSetter.unregister();
    }

    @Override
    public void draw(Batch batch, float j) {
        editLayer.draw(batch, j);
        super.draw(batch, j);
    }

    public String getBackground() {
        // An empty result here and from getScrollBar is read by the matching setters as a reset to
        // defaultDrawable, while setCorner and setScrollKnob ignore it.
        return getStyle().background==null?
                "":
                bgBackgroundSetter.toString();
    }

    public String getCorner() {
        return getStyle().corner ==null?
                "":
                bgCornerSetter.toString();
    }

    public com.valretia.PUIG2.actors.a.a.EditLayer getEditLayer() {
        return editLayer;
    }

    public String getScrollBar() {
        return getStyle().hScroll ==null?
                "":
                bgScrollBarSetter.toString();
    }

    public String getScrollKnob() {
        return getStyle().hScrollKnob ==null?
                "":
                bgScrollKnobSetter.toString();
    }

    public String getSkinAsString() {
        return skinName;
    }

    public String getStyleAsString() {
        return styleName;
    }

    public boolean hasHorizontalScroll() {
        return !disabledX;
    }

    public boolean hasVerticalScroll() {
        return !disabledY;
    }

    public void setBackground(String s) {
        // Blank or whitespace-only input writes defaultDrawable straight into the style field;
        // other input must be "atlas/name".
        if (s.trim().equals("")){
            getStyle().background = defaultDrawable;
        }else {
            String[] tokens = s.split("\\/");
            String atlas = tokens[0];
            String name = tokens[1];
            bgBackgroundSetter.setAtlasRegion(atlas, name);
            setBackground();
        }
    }

    public void setCorner(String s) {
        if (!s.equals("")) {
            String[] tokens = s.split("\\/");
            String atlas = tokens[0];
            String name = tokens[1];
            bgCornerSetter.setAtlasRegion(atlas, name);
            setCorner();
        }
    }

    public void setHorizontalScroll(boolean b) {
        // The flag is stored inverted, and both axes are passed together so changing one keeps the
        // other; invalidate triggers a new layout.
        disabledX = !b;
        setScrollingDisabled(disabledX, disabledY);
        invalidate();
    }

    public void setScrollBar(String s) {
        // Blank input puts defaultDrawable in both the horizontal and vertical bar fields.
        if (s.trim().equals("")){
            getStyle().hScroll = defaultDrawable;
            getStyle().vScroll = defaultDrawable;
        } else {
            String[] tokens = s.split("\\/");
            String atlas = tokens[0];
            String name = tokens[1];
            bgScrollBarSetter.setAtlasRegion(atlas, name);
            setScrollBar();
        }
    }

    public void setScrollKnob(String s) {
        if (!s.equals("")) {
            String[] tokens = s.split("\\/");
            String atlas = tokens[0];
            String name = tokens[1];
            bgScrollKnobSetter.setAtlasRegion(atlas, name);
            setScrollKnob();
        }
    }

    /**
     * Only records the name; the pane's style is not reloaded from the skin.
     */
    public void setSkinAsString(String s) {
        this.skinName = s;
    }

    public void setStyleAsString(String s) {
        this.styleName = s;
    }

    public void setVerticalScroll(boolean b) {
        disabledY = !b;
        setScrollingDisabled(disabledX, disabledY);
        invalidate();
    }
}
