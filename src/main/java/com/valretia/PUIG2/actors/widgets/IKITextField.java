/*
 * Wraps a libGDX single-line text field as an editable widget whose background, cursor, selection,
 * font and font colour are set and read as strings. Its public constructor resolves the skin by
 * name and copies that skin's text field style, so edits stay local to this field. String setters
 * store atlas regions or font names in bindings. The package-private apply methods copy each
 * binding's current value into the style and call setStyle, and the bindings' callbacks invoke the
 * same methods. The getters convert style fields back into strings for the callers that read them.
 */
package com.valretia.PUIG2.actors.widgets;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.valretia.PUIG2.a.SkinRegistry;
import com.valretia.PUIG2.actors.EditableWidget;
import com.valretia.PUIG2.actors.a.a.EditLayer;
import com.valretia.PUIG2.b.DrawableBinding;
import com.valretia.PUIG2.b.FontBinding;
import com.valretia.PUIG2.util.ActorNames;
import com.valretia.PUIG2.types.WidgetType;
import com.valretia.osiki.extra.Callback;

public class IKITextField extends TextField implements EditableWidget {
    final Skin skin;
    final EditLayer editLayer;
    final DrawableBinding bgSetter;
    final DrawableBinding cursorSetter;
    final DrawableBinding selectionSetter;
    final FontBinding fontSetter;

    /**
     * Skin and style names used by cloneWidget to recreate the field.
     */
    String skinName = "";
    String styleName = "";

    private IKITextField(String name, Skin skin, String styleName) {
        // The first argument becomes both the initial text and the actor name; the style is a copy
        // so edits do not alter the skin's shared style.
        super(name, new TextFieldStyle(skin.get(styleName, TextFieldStyle.class)));
        this.skin = skin;
        setName(name);
        editLayer = EditLayer.create(this, skin);

        // Each callback reapplies its binding's value to the style, keeping the field in step with
        // the binding.
        bgSetter = new DrawableBinding(new Callback() {
            @Override
            public void run(Object object) {
                setBackground();
            }
        });
        cursorSetter = new DrawableBinding(new Callback() {
            @Override
            public void run(Object object) {
                setCursor();
            }
        });
        selectionSetter = new DrawableBinding(new Callback() {
            @Override
            public void run(Object object) {
                setSelectionDrawable();
            }
        });

        fontSetter = new FontBinding(new Callback() {
            @Override
            public void run(Object object) {
                setFontBitmap();
            }
        });
    }

    public IKITextField(String skin, String style) {
        // An empty name gives a field with empty text and an empty actor name.
        this("", SkinRegistry.getSkin(skin), style);
        skinName = skin;
        styleName = style;
        setSkinAsString(skin);
        setStyleAsString(style);
    }

    final void setBackground() {
        // The style object is changed in place, then handed back through setStyle so the field
        // picks up the new value.
        TextFieldStyle style = getStyle();
        style.background = bgSetter.getDrawable();
        setStyle(style);
    }

    final void setCursor() {
        TextFieldStyle style = getStyle();
        style.cursor = cursorSetter.getDrawable();
        setStyle(style);
    }

    final void setFontBitmap() {
        TextFieldStyle style = getStyle();
        BitmapFont bmf = fontSetter.getFont();
        // Uses the default skin's "default-font" when the binding has no font, so the style keeps
        // a font.
        style.font = bmf != null ? bmf : SkinRegistry.getDefaultSkin().getFont("default-font");
        setStyle(style);
    }

    final void setSelectionDrawable() {
        TextFieldStyle style = getStyle();
        style.selection = selectionSetter.getDrawable();
        setStyle(style);
    }

    /**
     * Text fields keep their assigned size; nothing is derived from the style.
     */
    public void autosize() { }

    /**
     * Recreates the field from its stored skin and style names and copies settings through
     * WidgetType.TEXTFIELD. It names the copy uniquely within the parent and places it 20 units
     * right and 20 up before adding it.
     */
    @Override
    public Actor cloneWidget(Group parent) {
        IKITextField clone = new IKITextField(skinName, styleName);
        WidgetType.TEXTFIELD.copyTo(this, clone);
        clone.setName(ActorNames.uniqueNameFor(WidgetType.TEXTFIELD, parent));
        clone.setPosition(getX() + 20, getY() + 20);
        parent.addActor(clone);
        return clone;
    }

    @Override
    public void disableEditMode() {
        // After this the overlay is hidden and its listener no longer receives this field's
        // events.
        editLayer.setVisible(false);
        removeListener(editLayer.getListener());
    }

    @Override
    public void dispose() {
        // Unregisters all four bindings so none keeps calling back into this field.
        bgSetter.unregister();
        cursorSetter.unregister();
        selectionSetter.unregister();
        fontSetter.unregister();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The overlay is drawn first and ends up beneath the field.
        editLayer.draw(batch, parentAlpha);
        super.draw(batch, parentAlpha);
    }

    public String getBackground() {
        // Returns "" when there is no background. Otherwise it returns the binding's string, not
        // one read from the drawable.
        if (getStyle().background == null) return "";
        return bgSetter.toString();
    }

    public String getCursor() {
        if (getStyle().cursor == null) return "";
        return cursorSetter.toString();
    }

    public EditLayer getEditLayer() {
        return editLayer;
    }

    public String getFont() {
        // Gives the font file name minus extension, e.g. "arial.fnt" yields "arial".
        return getStyle().font.getData().fontFile.nameWithoutExtension();
    }

    public String getFontColor() {
        Color c = getStyle().fontColor;
        if (c == null) return "";
        // Color.toString gives RRGGBBAA hex, the format setFontColor reads.
        return c.toString();
    }

    public String getSelectionDrawable() {
        if (getStyle().selection == null) return "";
        return selectionSetter.toString();
    }

    public String getSkinAsString() {
        return skinName;
    }

    public String getStyleAsString() {
        return styleName;
    }

    public String getTextAsString() {
        return getText().toString();
    }

    public void setBackground(String drawable) {
        // An empty value leaves the background as it is.
        if (drawable.equals("")) return;
        // expected as "atlas/region"
        String[] array = drawable.split("\\/");
        // "ui/field" gives atlas "ui" and region "field". Extra segments are dropped, and a value
        // with no slash throws ArrayIndexOutOfBoundsException at array[1].
        String atlas = array[0];
        String region = array[1];
        bgSetter.setAtlasRegion(atlas, region);
        setBackground();
    }

    public void setCursor(String drawable) {
        if (drawable.equals("")) return;
        String[] array = drawable.split("\\/");
        String atlas = array[0];
        String region = array[1];
        cursorSetter.setAtlasRegion(atlas, region);
        setCursor();
    }

    public void setFont(String fontName) {
        // An empty name is ignored; otherwise the apply step loads the bound font or the default
        // font.
        if (fontName.equals("")) return;
        fontSetter.setFontName(fontName);
        setFontBitmap();
    }

    public void setFontColor(String hex) {
        if (hex.equals("")) return;
        TextFieldStyle style = getStyle();
        // "ffffff80" parses to 4294967168, which the int cast turns into the same 32 bits; Color
        // reads them as RGBA8888, giving white at about half alpha.
        style.fontColor = new Color((int)Long.parseLong(hex, 16));
        setStyle(style);
    }

    public void setSelectionDrawable(String drawable) {
        if (drawable.equals("")) return;
        String[] array = drawable.split("\\/");
        String atlas = array[0];
        String region = array[1];
        // The selection highlight is stored in the binding, then written to style.selection
        // immediately.
        selectionSetter.setAtlasRegion(atlas, region);
        setSelectionDrawable();
    }

    public void setSkinAsString(String skin) {
        skinName = skin;
    }

    public void setStyleAsString(String style) {
        styleName = style;
    }

    public void setTextAsString(String text) {
        setText(text);
    }
}
