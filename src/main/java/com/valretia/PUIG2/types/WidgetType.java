/*
 * Turns each widget kind's spec string into a map of reflected setter and getter pairs, which
 * copyTo uses to copy a widget's state onto another. initialize, describe and copyTo all go
 * through build, which fills a constant's properties map once. When a spec has skinAsString, build
 * also creates an ActorSerializer over that map, with the widget's (String, String) constructor.
 * Each constant's map is built at most once, and later calls read it as is.
 */
package com.valretia.PUIG2.types;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.ArrayMap;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.reflect.ClassReflection;
import com.badlogic.gdx.utils.reflect.Method;
import com.badlogic.gdx.utils.reflect.ReflectionException;
import com.valretia.PUIG2.actors.widgets.*;
import com.valretia.PUIG2.e.ActorSerializer;
import com.valretia.PUIG2.e.PropertyInfo;

/**
 * The widget kinds a view can hold. Each one lists the properties that a layout line may set
 * (its JSON keys) and that a clone copies, each read and written through the widget's own
 * getter and setter. A property is written "key:type", or "key:type:setter:getter" where the
 * methods are not named setKey and getKey/isKey/hasKey.
 */
public enum WidgetType {
    /**
     * NONE has no class and an empty spec, so build returns at once, its map stays empty and
     * copyTo on it copies nothing.
     */
    NONE(null, ""),
    /**
     * The offsets are float[] properties, so setOffsetX must take a float[] and the getter must
     * return float[].
     */
    ANIMATION(IKIAnimation.class, "frames:String frameDuration:float offsetX:float[] offsetY:float[] active:boolean"),
    /**
     * The four-part form names both methods: setFontColor(String) writes the key and the
     * no-argument getFontColorAsString reads it.
     */
    CHECKBOX(IKICheckBox.class, "skinAsString:String styleAsString:String textAsString:String font:String"
            + " fontColor:String:setFontColor:getFontColorAsString activeCheck:String inactiveCheck:String"
            + " textLeftPad:float textTopPad:float"),
    DIALOG(IKIDialog.class, "skinAsString:String styleAsString:String titleAsString:String font:String fontColor:String"
            + " backgroundDrawable:String withinStage:boolean:stayWithinStage:isWithinStage"),
    DRAGSIMPLE(IKIDragSimple.class, "activeBackground:String inactiveBackground:String invalidBackground:String"
            + " leftBound:float rightBound:float topBound:float bottomBound:float autoScale:boolean scaleFactor:float"),
    DRAGSOURCE(IKIDragSource.class, "activeBackground:String inactiveBackground:String invalidBackground:String"
            + " leftBound:float rightBound:float topBound:float bottomBound:float"),
    DRAGTARGET(IKIDragTarget.class, "activeBackground:String inactiveBackground:String targetRadius:float"),
    /**
     * GROUP gets only the eight BASE properties, and with no skinAsString it gets no
     * ActorSerializer.
     */
    GROUP(IKIGroup.class, ""),
    IMAGE(IKIImage.class, "glyph:String"),
    IMAGEBUTTON(IKIImageButton.class, "skinAsString:String styleAsString:String activeBackground:String inactiveBackground:String"),
    LABEL(IKILabel.class, "skinAsString:String styleAsString:String textAsString:String font:String fontColor:String"
            + " background:String align:int"),
    /**
     * A three-part item would also work: parts[2] names the setter and findGetter still searches
     * for the getter.
     */
    PARTICLES(IKIParticles.class, "particles:String active:boolean loop:boolean:setLoop:isLooping"),
    PROGRESSBAR(IKIProgressBar.class, "glyph:String horizontalFillFactor:float verticalFillFactor:float"),
    SCROLLPANE(IKIScrollPane.class, "skinAsString:String styleAsString:String background:String corner:String"
            + " scrollBar:String scrollKnob:String horizontalScroll:boolean verticalScroll:boolean"),
    /**
     * min and max come before value here, so copyTo writes the range before it writes the value.
     */
    SLIDERHORIZONTAL(IKISliderHorizontal.class, "skinAsString:String styleAsString:String background:String knob:String"
            + " min:float:setMin:getMinValue max:float:setMax:getMaxValue stepSize:float value:float"),
    SLIDERVERTICAL(IKISliderVertical.class, "skinAsString:String styleAsString:String background:String knob:String"
            + " min:float:setMin:getMinValue max:float:setMax:getMaxValue stepSize:float value:float"),
    STRINGLIST(IKIStringList.class, "skinAsString:String styleAsString:String itemAsString:String font:String"
            + " fontColorSelected:String fontColorUnselected:String background:String selectionDrawable:String"
            + " selectionLeftWidth:float selectionTopHeight:float selectionBottomHeight:float"),
    TEXTAREA(IKITextArea.class, "skinAsString:String styleAsString:String textAsString:String font:String fontColor:String"
            + " background:String cursor:String selectionDrawable:String"),
    TEXTBUTTON(IKITextButton.class, "skinAsString:String styleAsString:String textAsString:String font:String"
            + " fontColor:String:setFontColor:getFontColorAsString activeBackground:String inactiveBackground:String"),
    TEXTFIELD(IKITextField.class, "skinAsString:String styleAsString:String textAsString:String font:String fontColor:String"
            + " background:String cursor:String selectionDrawable:String"),
    WINDOW(IKIWindow.class, "skinAsString:String styleAsString:String titleAsString:String font:String fontColor:String"
            + " backgroundDrawable:String titlePadTop:float withinStage:boolean:stayWithinStage:isWithinStage");

    /**
     * Properties every widget has, from Actor. Visibility is not one: prototypes are hidden and
     * then cloned into visible widgets (VirtualKeyboard).
     */
    private static final String BASE = "name:String x:float y:float width:float height:float scaleX:float scaleY:float"
            + " rotation:float";

    /**
     * Null only for NONE.
     */
    public final Class<? extends Actor> widgetClass;
    /** The class's simple name; generated actor names are this plus a number. */
    public final String baseName;
    /** Keyed by JSON key, in the order copyTo applies them. */
    public final ArrayMap<String, PropertyInfo> properties = new ArrayMap<String, PropertyInfo>();
    /**
     * Space-separated items, read only by build after BASE.
     */
    private final String spec;

    WidgetType(Class<? extends Actor> widgetClass, String spec) {
        this.widgetClass = widgetClass;
        this.baseName = widgetClass == null ? "" : widgetClass.getSimpleName();
        this.spec = spec;
    }

    /**
     * Builds every widget's properties and registers the widgets made from (skin name, style name)
     * with ActorSerializer, so that layouts can build them.
     */
    public static void initialize() {
        // A ReflectionException while building one type is rethrown and stops the loop, so later
        // types stay unbuilt until something builds them.
        for (WidgetType type : values()) {
            type.build();
        }
    }

    /** The exact class's type, or NONE. */
    public static WidgetType fromClass(Class cls) {
        for (WidgetType type : values()) {
            // Exact class identity: a subclass of a listed widget class yields NONE.
            if (type.widgetClass != null && type.widgetClass == cls) {
                return type;
            }
        }
        return NONE;
    }

    /** Like fromClass, with the properties built. */
    public static WidgetType describe(Class cls) {
        WidgetType type = fromClass(cls);
        // Returns at once if the type was already built or is NONE.
        type.build();
        return type;
    }

    /** Copies every property from one widget of this type to another, in property order. */
    public void copyTo(Actor from, Actor to) {
        // Building here lets copyTo work even if initialize was never called.
        build();
        for (PropertyInfo p : properties.values()) {
            p.setValue(to, p.getValue(from));
        }
    }

    /**
     * Synchronized on the constant, so two threads cannot fill the same map at once. The non-empty
     * map is the "already built" flag.
     */
    private synchronized void build() {
        if (widgetClass == null || properties.size > 0) {
            return;
        }
        try {
            // trim drops the trailing space left by an empty spec. For GROUP, "name:String x:float
            // ... rotation:float " splits into 8 items.
            for (String item : (BASE + " " + spec).trim().split("\\s+")) {
                String[] parts = item.split(":");
                String key = parts[0];
                Class<?> type = typeOf(parts[1]);
                // "scaleX" gives "ScaleX", so the default setter looked up is setScaleX(float).
                String cap = Character.toUpperCase(key.charAt(0)) + key.substring(1);
                // ClassReflection.getMethod finds only a public method whose parameter type
                // matches exactly, so setScaleX(Float) would not match float.
                Method setter = ClassReflection.getMethod(widgetClass, parts.length > 2 ? parts[2] : "set" + cap, type);
                // An explicitly named getter's return type is not compared with the declared type;
                // only findGetter checks it.
                Method getter = parts.length > 3 ? ClassReflection.getMethod(widgetClass, parts[3]) : findGetter(cap, type);
                // ArrayMap keeps insertion order, so the BASE properties come first and copyTo
                // writes name, position and size before the widget's own keys.
                properties.put(key, new PropertyInfo(key, type, setter, getter, widgetClass, false, false));
            }
            // Every spec here that has skinAsString also has styleAsString, so both property
            // lookups return a value.
            if (properties.containsKey("skinAsString")) {
                new ActorSerializer(widgetClass, baseName, properties).setConstructor(
                        ClassReflection.getConstructor(widgetClass, String.class, String.class),
                        properties.get("skinAsString"), properties.get("styleAsString"));
            }
        } catch (ReflectionException e) {
            // Emptying the map resets the built flag, so a later call retries instead of keeping a
            // half-filled map.
            properties.clear();
            throw new GdxRuntimeException(baseName, e);
        }
    }

    /**
     * Tries get, then is, then has. The first public no-argument method whose return type equals
     * type exactly wins, so "active:boolean" skips a getActive returning Boolean and goes on to
     * isActive.
     */
    private Method findGetter(String cap, Class<?> type) throws ReflectionException {
        for (String prefix : new String[]{"get", "is", "has"}) {
            try {
                Method m = ClassReflection.getMethod(widgetClass, prefix + cap);
                if (m.getReturnType() == type) {
                    return m;
                }
            } catch (ReflectionException e) {
                // try the next prefix
            }
        }
        // build catches this ReflectionException, clears the map and rethrows it as a
        // GdxRuntimeException.
        throw new ReflectionException(baseName + ": no getter for " + cap);
    }

    /**
     * Only these five names are accepted; any other name throws GdxRuntimeException rather than
     * ReflectionException.
     */
    private static Class<?> typeOf(String name) {
        if (name.equals("String")) return String.class;
        if (name.equals("float")) return float.class;
        if (name.equals("int")) return int.class;
        if (name.equals("boolean")) return boolean.class;
        if (name.equals("float[]")) return float[].class;
        throw new GdxRuntimeException("unknown property type " + name);
    }
}
