/*
 * A horizontal libGDX slider for the editor that keeps a private copy of a skin's slider style, so
 * its background and knob drawables can change per widget. Two DrawableBindings hold those
 * choices, and each binding's callback writes its drawable into the copied style and reapplies it.
 * The string setters split "first/second" text, pass the parts to a binding, and then refresh the
 * style. The edit layer is drawn under the slider until disableEditMode hides it. cloneWidget
 * rebuilds a copy from the stored skin and style names, and dispose unregisters both bindings.
 */
package com.valretia.PUIG2.actors.widgets;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.valretia.PUIG2.actors.EditableWidget;
import com.valretia.PUIG2.actors.a.a.EditLayer;
import com.valretia.PUIG2.b.DrawableBinding;
import com.valretia.PUIG2.a.SkinRegistry;
import com.valretia.PUIG2.types.WidgetType;
import com.valretia.PUIG2.util.ActorNames;
import com.valretia.osiki.extra.Callback;

public class IKISliderHorizontal extends Slider implements EditableWidget {
    final Skin skin;
    final EditLayer editLayer;
    /**
     * Each binding holds the chosen drawable for one style slot, background or knob.
     */
    final DrawableBinding bgSetter;
    final DrawableBinding knobSetter;

    /**
     * Stored as text so cloneWidget can build a new instance through the registry with the same
     * skin and style.
     */
    String skinName = "";
    String styleName = "";


    private IKISliderHorizontal(float min, float max, float stepSize, boolean isVertical,
                                Skin skin, String styleName) {
        // The skin's style is copied, so assigning a new background or knob changes only this
        // slider and not other widgets that use the same named style.
        super(min, max, stepSize, isVertical, new SliderStyle(skin.get(styleName, SliderStyle.class)));
        this.skin = skin;
        this.setName("");
        this.editLayer = EditLayer.create(this, skin);
        // The callback ignores its data argument and re-reads the binding's current drawable
        // through setBackground().
        this.bgSetter = new DrawableBinding(new Callback() {
            @Override
            public void run(Object data) {
                setBackground();
            }
        });
        this.knobSetter = new DrawableBinding(new Callback() {
            @Override
            public void run(Object data) {
                setKnob();
            }
        });
    }

    public IKISliderHorizontal(String skinName, String styleName) {
        // Starts with range 0 to 100, step 1, laid out horizontally.
        this(0f, 100f, 1f, false, SkinRegistry.getSkin(skinName), styleName);
        this.skinName = skinName;
        this.styleName = styleName;
        setSkinAsString(skinName);
        setStyleAsString(styleName);
    }

    /**
     * Writes into the style object and passes it back through setStyle, so the slider picks up the
     * changed drawable.
     */
    final void setBackground() {
        SliderStyle sliderStyle = getStyle();
        sliderStyle.background = this.bgSetter.getDrawable();
        setStyle(sliderStyle);
    }

    final void setKnob() {
        SliderStyle sliderStyle = getStyle();
        sliderStyle.knob = this.knobSetter.getDrawable();
        setStyle(sliderStyle);
    }

    public void autosize() {

    }

    @Override
    public Actor cloneWidget(Group parent) {
        // The new slider gets fresh bindings, and copyTo carries this widget's properties over to
        // it.
        IKISliderHorizontal clone = new IKISliderHorizontal(this.skinName, this.styleName);
        WidgetType.SLIDERHORIZONTAL.copyTo(this, clone);
        clone.setName(ActorNames.uniqueNameFor(WidgetType.SLIDERHORIZONTAL, parent));
        // The 20-unit offset keeps the clone from sitting exactly on top of its source.
        clone.setPosition(getX() + 20, getY() + 20);
        parent.addActor(clone);
        return clone;
    }

    @Override
    public void disableEditMode() {
        editLayer.setVisible(false);
        removeListener(editLayer.getListener());
    }

    @Override
    public void dispose() {
        this.bgSetter.unregister();
        this.knobSetter.unregister();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The edit layer is drawn first, so the slider is painted on top of it.
        this.editLayer.draw(batch, parentAlpha);
        super.draw(batch, parentAlpha);
    }
    
    public String getBackground() {
        // Returns an empty string when no background is set, otherwise the binding's text form.
        return getStyle().background == null ? "" : this.bgSetter.toString();
    }

    public EditLayer getEditLayer() {
        return editLayer;
    }

    public String getKnob() {
        return getStyle().knob == null ? "" : knobSetter.toString();
    }

    public String getSkinAsString() {
        return this.skinName;
    }

    public String getStyleAsString() {
        return this.styleName;
    }

    public void setBackground(String data) {
        // Whitespace-only input puts defaultDrawable straight into the style. Other input must
        // contain a '/', and anything after a second '/' is dropped: "a/b/c" gives ("a", "b").
        if (data.trim().equals("")) getStyle().background = this.defaultDrawable;
        else {
            String[] array = data.split("\\/");
            String first = array[0];
            String second = array[1];
            this.bgSetter.setAtlasRegion(first, second);
            setBackground();
        }
    }

    public void setKnob(String data) {
        if (!data.equals("")) {
            String[] array = data.split("\\/");
            String first = array[0];
            String second = array[1];
            this.knobSetter.setAtlasRegion(first, second);
            setKnob();
        }
    }

    public void setMax(float val) {
        // Clamps so the maximum never falls below the minimum. With min 10, setMax(5) gives the
        // range 10..10 instead of an inverted one.
        val = Math.max(val, getMinValue());
        setRange(getMinValue(), val);
    }

    public void setMin(float val) {
        val = Math.min(val, getMaxValue());
        setRange(val, getMaxValue());
    }

    public void setSkinAsString(String data) {
        this.skinName = data;
    }

    public void setStyleAsString(String data) {
        this.styleName = data;
    }
}
