/*
 * Wraps a libGDX text area as an editable widget whose background, cursor, selection, font and
 * font colour can be set and read back as strings. The public constructor looks up a skin by name
 * and copies one of its text field styles, so later edits change only this widget's own style
 * object. Drawable and font setters store their value in a binding, then call a package-private
 * apply method that writes the binding's result into the style and hands it back through setStyle.
 * Each binding is also given a callback that runs that same apply method, and dispose unregisters
 * all four bindings.
 */
package com.valretia.PUIG2.actors.widgets;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextArea;
import com.valretia.PUIG2.a.SkinRegistry;
import com.valretia.PUIG2.actors.EditableWidget;
import com.valretia.PUIG2.actors.a.a.EditLayer;
import com.valretia.PUIG2.b.DrawableBinding;
import com.valretia.PUIG2.b.FontBinding;
import com.valretia.PUIG2.util.ActorNames;
import com.valretia.PUIG2.types.WidgetType;
import com.valretia.osiki.extra.Callback;

public class IKITextArea extends TextArea implements EditableWidget {
    final Skin skin;
    final EditLayer editLayer;

    final DrawableBinding bgSetter;
    final DrawableBinding cursorSetter;
    final DrawableBinding selectionSetter;
    final FontBinding fontSetter;

    /**
     * Skin and style names this widget was built from; cloneWidget builds its copy from these
     * names.
     */
    String skinName = "";
    String styleName = "";

    private IKITextArea(String name, Skin skin, String styleName) {
        // The first argument is used as the initial text and, below, as the actor name. The style
        // is a copy, so editing it does not reach the skin's shared instance.
        super(name, new TextFieldStyle(skin.get(styleName, TextFieldStyle.class)));
        this.skin = skin;
        setName(name);
        // Overlay tied to this widget: draw paints it and disableEditMode hides it.
        editLayer = EditLayer.create(this, skin);

        // Each binding gets a callback that reapplies its value to the style, so the widget
        // follows whatever the binding reports.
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

    public IKITextArea(String skin, String style) {
        // Passes an empty name, so the widget starts with empty text and an empty actor name.
        this("", SkinRegistry.getSkin(skin), style);
        skinName = skin;
        styleName = style;
        setSkinAsString(skin);
        setStyleAsString(style);
    }

    final void setBackground() {
        // getStyle returns the live style object; passing it back through setStyle makes the
        // widget pick up the changed field.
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
        // With no font from the binding, the default skin's "default-font" is used, so style.font
        // is never set to null here.
        style.font = bmf != null ? bmf : SkinRegistry.getDefaultSkin().getFont("default-font");
        setStyle(style);
    }
    final void setSelectionDrawable() {
        TextFieldStyle style = getStyle();
        style.selection = selectionSetter.getDrawable();
        setStyle(style);
    }

    /**
     * Text areas keep the size they are given; only the button widget sizes itself to a drawable.
     */
    public void autosize() { }

    /**
     * Creates a fresh widget from the stored skin and style names and copies settings through
     * WidgetType.TEXTAREA. It gives the copy a name unique within the parent and offsets it 20
     * units right and 20 up, so it does not sit exactly on the original.
     */
    @Override
    public Actor cloneWidget(Group parent) {
        IKITextArea clone = new IKITextArea(skinName, styleName);
        WidgetType.TEXTAREA.copyTo(this, clone);
        clone.setName(ActorNames.uniqueNameFor(WidgetType.TEXTAREA, parent));
        clone.setPosition(getX() + 20, getY() + 20);
        parent.addActor(clone);
        return clone;
    }

    @Override
    public void disableEditMode() {
        // Hides the overlay and removes its listener, so that listener no longer receives this
        // widget's events.
        editLayer.setVisible(false);
        removeListener(editLayer.getListener());
    }

    @Override
    public void dispose() {
        // Unregisters all four bindings so their callbacks stop reapplying values to this widget.
        bgSetter.unregister();
        cursorSetter.unregister();
        selectionSetter.unregister();
        fontSetter.unregister();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Drawn first, so the edit overlay sits under the text area's own background and text.
        editLayer.draw(batch, parentAlpha);
        super.draw(batch, parentAlpha);
    }

    public String getBackground() {
        // Returns "" when the style has no background. Otherwise the string comes from the
        // binding, not from the drawable, so a background that came only from the skin is
        // described by whatever the binding holds.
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
        // Gives the font's source file name without extension, e.g. a font loaded from "arial.fnt"
        // yields "arial".
        return getStyle().font.getData().fontFile.nameWithoutExtension();
    }

    public String getFontColor() {
        Color c = getStyle().fontColor;
        if (c == null) return "";
        // libGDX Color.toString gives RRGGBBAA hex, the same form setFontColor parses.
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
        // Empty input leaves the background unchanged rather than clearing it.
        if (drawable.equals("")) return;
        // expected as "atlas/region"
        String[] array = drawable.split("\\/");
        // "ui/panel" gives atlas "ui" and region "panel". Text after a second slash is ignored,
        // and input with no slash throws ArrayIndexOutOfBoundsException at array[1].
        String atlas = array[0];
        String region = array[1];
        bgSetter.setAtlasRegion(atlas, region);
        // Applies the binding's new drawable to the style immediately.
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

    public void setFont(String font) {
        if (font.equals("")) return;
        // The apply step uses the bound font, or the default font when the binding yields none.
        fontSetter.setFontName(font);
        setFontBitmap();
    }

    public void setFontColor(String hex) {
        if (hex.equals("")) return;
        TextFieldStyle style = getStyle();
        // Parsed as a long because values like "ff0000ff" exceed int range; the cast keeps the low
        // 32 bits, which Color reads as RGBA8888, so "ff0000ff" is opaque red.
        style.fontColor = new Color((int)Long.parseLong(hex, 16));
        setStyle(style);
    }

    public void setSelectionDrawable(String drawable) {
        if (drawable.equals("")) return;
        String[] array = drawable.split("\\/");
        String atlas = array[0];
        String region = array[1];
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
