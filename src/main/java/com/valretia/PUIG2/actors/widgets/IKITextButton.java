/*
 * Wraps a libGDX text button as an editable widget whose pressed and normal backgrounds, font and
 * font colour can be set and read back as strings. The public constructor finds a skin by name and
 * copies one of its text button styles, so edits change only this button's own style object.
 * Backgrounds given as "atlas/region" strings and font names go into bindings. Package-private
 * apply methods then write each binding's value into the style and pass it back through setStyle,
 * and each binding's callback runs the same method. dispose unregisters the three bindings.
 */
package com.valretia.PUIG2.actors.widgets;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.valretia.PUIG2.a.SkinRegistry;
import com.valretia.PUIG2.actors.EditableWidget;
import com.valretia.PUIG2.actors.a.a.EditLayer;
import com.valretia.PUIG2.b.DrawableBinding;
import com.valretia.PUIG2.b.FontBinding;
import com.valretia.PUIG2.util.ActorNames;
import com.valretia.PUIG2.types.WidgetType;
import com.valretia.osiki.extra.Callback;

public class IKITextButton extends TextButton implements EditableWidget {
    final Skin skin;
    final EditLayer editLayer;

    final DrawableBinding bgActiveSetter;
    final DrawableBinding bgInactiveSetter;
    final FontBinding fontSetter;

    /**
     * Names kept so cloneWidget can build an identical button.
     */
    String skinName = "";
    String styleName = "";

    private IKITextButton(String name, Skin skin, String styleName) {
        // The first argument is the label text and also, below, the actor name; the copied style
        // keeps edits away from the skin's shared style.
        super(name, new TextButtonStyle(skin.get(styleName, TextButtonStyle.class)));
        this.skin = skin;
        setName(name);
        editLayer = EditLayer.create(this, skin);

        // Callbacks let each binding push its current value back into the style through the
        // matching apply method.
        bgActiveSetter = new DrawableBinding(new Callback() {
            @Override
            public void run(Object object) {
                setActiveBackground();
            }
        });
        bgInactiveSetter = new DrawableBinding(new Callback() {
            @Override
            public void run(Object object) {
                setInactiveBackground();
            }
        });

        fontSetter = new FontBinding(new Callback() {
            @Override
            public void run(Object object) {
                setFontBitmap();
            }
        });
    }
    public IKITextButton(String skin, String style) {
        // An empty name means the button starts with empty label text and an empty actor name.
        this("", SkinRegistry.getSkin(skin), style);
        skinName = skin;
        styleName = style;
        setSkinAsString(skin);
        setStyleAsString(style);
    }

    final void setActiveBackground() {
        TextButtonStyle style = getStyle();
        // The pressed drawable is reused for hover. The offsets move the label 3 units right and 3
        // down while the button is pressed.
        style.down = bgActiveSetter.getDrawable();
        style.over = style.down;
        style.pressedOffsetX = 3;
        style.pressedOffsetY = -3;
        setStyle(style);
    }

    final void setFontBitmap() {
        TextButtonStyle style = getStyle();
        BitmapFont bmf = fontSetter.getFont();
        // Falls back to the default skin's "default-font" when the binding supplies no font.
        style.font = bmf != null ? bmf : SkinRegistry.getDefaultSkin().getFont("default-font");
        setStyle(style);
    }

    final void setInactiveBackground() {
        TextButtonStyle style = getStyle();
        // up is the normal, unpressed background.
        style.up = bgInactiveSetter.getDrawable();
        setStyle(style);
    }

    /**
     * Sizes to the pressed drawable's minimum width and height, e.g. a 120x40 region gives a
     * 120x40 button. With no pressed drawable the size stays unchanged.
     */
    public void autosize() {
        Drawable bgd = getStyle().down;
        if (bgd != null) {
            setWidth(bgd.getMinWidth());
            setHeight(bgd.getMinHeight());
        }
    }

    /**
     * Makes a new button from the stored names and copies settings through WidgetType.TEXTBUTTON.
     * The copy gets a parent-unique name and a 20-unit offset on both axes before being added to
     * the parent.
     */
    @Override
    public Actor cloneWidget(Group parent) {
        IKITextButton clone = new IKITextButton(skinName, styleName);
        WidgetType.TEXTBUTTON.copyTo(this, clone);
        clone.setName(ActorNames.uniqueNameFor(WidgetType.TEXTBUTTON, parent));
        clone.setPosition(getX() + 20, getY() + 20);
        parent.addActor(clone);
        return clone;
    }

    @Override
    public void disableEditMode() {
        // Hiding the overlay and dropping its listener turns edit handling off for this button.
        editLayer.setVisible(false);
        removeListener(editLayer.getListener());
    }

    @Override
    public void dispose() {
        // Stops all three bindings from calling back into this button.
        bgActiveSetter.unregister();
        bgInactiveSetter.unregister();
        fontSetter.unregister();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The overlay is drawn before the button, so it appears beneath it.
        editLayer.draw(batch, parentAlpha);
        super.draw(batch, parentAlpha);
    }

    public String getActiveBackground() {
        // Checks style.down, the field setActiveBackground fills. The name comes from the binding,
        // and "" is returned when nothing is set.
        if (getStyle().down == null) return "";
        return bgActiveSetter.toString();
    }

    public EditLayer getEditLayer() {
        return editLayer;
    }

    public String getFont() {
        // Font file name without extension, e.g. "arial.fnt" gives "arial".
        return getStyle().font.getData().fontFile.nameWithoutExtension();
    }

    public String getFontColorAsString() {
        Color c = getStyle().fontColor;
        if (c == null) return "";
        // RRGGBBAA hex, matching what setFontColor accepts.
        return c.toString();
    }

    public String getInactiveBackground() {
        if (getStyle().up == null) return "";
        return bgInactiveSetter.toString();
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

    public void setActiveBackground(String drawable) {
        // Empty input is ignored and leaves the pressed background as it is.
        if (drawable.equals("")) return;
        // expected as "atlas/region"
        String[] array = drawable.split("\\/");
        // "ui/btn" splits into atlas "ui" and region "btn". Input without a slash throws at
        // array[1].
        String atlas = array[0];
        String region = array[1];
        bgActiveSetter.setAtlasRegion(atlas, region);
        setActiveBackground();
    }

    public void setFont(String font) {
        if (font.equals("")) return;
        fontSetter.setFontName(font);
        setFontBitmap();
    }

    public void setFontColor(String hex) {
        if (hex.equals("")) return;
        TextButtonStyle style = getStyle();
        // "00ff00ff" becomes opaque green. The long parse allows values above int range, and the
        // cast keeps their bit pattern for the RGBA8888 constructor.
        style.fontColor = new Color((int)Long.parseLong(hex, 16));
        setStyle(style);
    }

    public void setInactiveBackground(String drawable) {
        if (drawable.equals("")) return;
        String[] array = drawable.split("\\/");
        String atlas = array[0];
        String region = array[1];
        // Stores the drawable in the binding, then writes it to style.up through the apply method.
        bgInactiveSetter.setAtlasRegion(atlas, region);
        setInactiveBackground();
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
