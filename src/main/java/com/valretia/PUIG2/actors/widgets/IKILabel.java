/*
 * A Label built from a copy of a named skin LabelStyle, whose background drawable and font are
 * bound by name. A DrawableBinding and a FontBinding each get a callback that writes the bound
 * value back into the label's style. Paired getters and setters turn alignment, font, font colour,
 * text, skin and style into ints or strings and back, so the label's settings can be written out
 * and restored. cloneWidget rebuilds from the stored skin and style names.
 */
package com.valretia.PUIG2.actors.widgets;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;
import com.valretia.PUIG2.actors.EditableWidget;
import com.valretia.PUIG2.actors.a.a.EditLayer;
import com.valretia.PUIG2.a.SkinRegistry;
import com.valretia.PUIG2.b.DrawableBinding;
import com.valretia.PUIG2.b.FontBinding;
import com.valretia.PUIG2.types.WidgetType;
import com.valretia.PUIG2.util.ActorNames;
import com.valretia.osiki.extra.Callback;

/**
 *
 * A label whose background and font are bound by name.  If the named font cannot be found, the default font of the
 * default skin is used.
 * <p>
 * The skin and style it was created from are stored as strings, so that they can be written out again.
 */

public class IKILabel extends Label implements EditableWidget {

    int align;
    String skinName, styleName;
    final Skin skin;
    final EditLayer editLayer;
    final DrawableBinding bgSetter;
    final FontBinding fontSetter;

    private IKILabel(CharSequence text, Skin skin, String styleName) {
        // The skin's style is copied, so changing this label's background, font or colour does not
        // change the skin's shared LabelStyle.
        super(text, new Label.LabelStyle(skin.get(styleName, LabelStyle.class)));

        this.skinName = "";
        this.styleName = "";

        this.skin = skin;
        // The widget name is taken from the initial text, which is "" when the public constructor
        // is used.
        setName((String) text);
        editLayer = EditLayer.create(this, skin);

        bgSetter = new DrawableBinding(new Callback() {
            @Override
            public void run(Object obj) { setBackground(); }
        });

        fontSetter = new FontBinding(new Callback() {
            @Override
            public void run(Object obj) { setFontBitmap(); }
        });
    }


    /**
     * Creates a new {@code Label} based on the given style in the given Skin.
     */
    public IKILabel(String skinName, String styleName)
    {
        this("", SkinRegistry.getSkin(skinName), styleName);
        this.skinName = skinName;
        this.styleName = styleName;
        setSkinAsString(skinName);
        setStyleAsString(styleName);
    }


    /**
     * Uses the drawable currently bound as the background.
     */
    final void setBackground() {
        final LabelStyle style = getStyle();
        style.background = bgSetter.getDrawable();
        setStyle(style);
    }

    final void setFontBitmap() {
        final LabelStyle style = getStyle();
        // If the binding yields no font, the "default-font" of the default skin is used.
        BitmapFont bitmapFont = fontSetter.getFont();
        if (bitmapFont == null) {
            bitmapFont = SkinRegistry.getDefaultSkin().getFont("default-font");
        }
        style.font = bitmapFont;
        setStyle(style);
    }

    public void autosize() {
        // Sizes the label to its preferred size, which comes from the current text and font.
        setWidth(getPrefWidth());
        setHeight(getPrefHeight());
    }

    @Override
    public Actor cloneWidget(Group root) {

        final IKILabel label = new IKILabel(skinName, styleName);
        WidgetType.LABEL.copyTo(this, label);
        label.setName(ActorNames.uniqueNameFor(WidgetType.LABEL, root));
        label.setPosition(getX() + 20, getY() + 20);
        root.addActor(label);
        return label;
    }

    @Override
    public void disableEditMode() {
        editLayer.setVisible(false);
        removeListener(editLayer.getListener());
    }

    @Override
    public void dispose() {
        bgSetter.unregister();
        fontSetter.unregister();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        editLayer.draw(batch, parentAlpha);
        super.draw(batch, parentAlpha);
    }

    public int getAlign() {
        // Reverses setAlign: Align.center gives 1, Align.right gives 2, and anything else gives 0,
        // including the field's initial 0 before setAlign is called.
        return align == Align.center ? 1 : align == Align.right ? 2 : 0;
    }

    public String getBackground() {
        return getStyle().background == null ? "" : bgSetter.toString();
    }

    public EditLayer getEditLayer() {
        return editLayer;
    }

    public String getFont() {
        // Returns the font file's name without its extension, so "arial.fnt" gives "arial", the
        // same form that setFont takes.
        return getStyle().font.getData().fontFile.nameWithoutExtension();
    }

    public String getFontColor() {
        final Color fontColor = getStyle().fontColor;
        // libGDX's Color.toString gives eight hex digits in rrggbbaa order, which is what
        // setFontColor parses.
        return fontColor == null ? "" : fontColor.toString();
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

    public void setAlign(int align) {
        // Codes 1 and 2 map to center and right; any other code means left. The field stores the
        // Align constant, and getAlign turns it back into the code.
        switch(align) {
            case 1: this.align = Align.center;  break;
            case 2: this.align = Align.right;   break;
            default: this.align = Align.left;   break;
        }
        // Applies the stored Align constant to the label's text layout.
        setAlignment(this.align);
    }


    public void setBackground(String glyphRegionName) {
        if (!glyphRegionName.equals("")) {
            // Expects "atlas/region", as in "ui/panel"; an empty string leaves the background
            // unchanged.
            final String[] items = glyphRegionName.split("\\/");
            final String atlasName = items[0];
            final String regionName = items[1];
            bgSetter.setAtlasRegion(atlasName, regionName);
            setBackground();
        }
    }

    public void setFont(String nameWithoutExtension) {
        if (!nameWithoutExtension.equals("")) {
            fontSetter.setFontName(nameWithoutExtension);
            // The style is updated right after the name is bound, so a name that yields no font
            // falls back to the default font.
            setFontBitmap();

        }
    }

    public void setFontColor(String rgba) {
        if (!rgba.equals("")) {
            final LabelStyle style = getStyle();
            final int n = (int) Long.parseLong(rgba, 16); // Calling parseInt barfs if the high byte is specifying alpha < 0xFF.
            // Example: "ff000080" parses to 0xff000080, which is above Integer.MAX_VALUE and wraps
            // to a negative int when cast. Color(int) reads it as RGBA8888, giving red 1, green 0,
            // blue 0 and alpha about 0.5.
            style.fontColor = new Color(n);
            setStyle(style);
        }
    }

    public void setSkinAsString(String skinName) {
        this.skinName = skinName;
    }

    public void setStyleAsString(String styleName) {
        this.styleName = styleName;
    }

    public void setTextAsString(String text) {
        // The text is replaced through Label.setText, which updates the displayed text.
        setText(text);
    }
}
