/*
 * A libGDX string list for the editor that keeps a private copy of a skin's list style, so its
 * background, selection highlight, font and text colours can be edited per widget. Three bindings,
 * two drawable and one font, hold the chosen assets. Each binding's callback writes its asset into
 * the copied style and reapplies it. The text getters and setters expose the style as strings:
 * drawables as "first/second", colours as hex, and the items as one string. The edit layer is
 * drawn beneath the list, cloneWidget copies the widget into a parent, and dispose unregisters all
 * three bindings.
 */
package com.valretia.PUIG2.actors.widgets;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.List;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.valretia.PUIG2.actors.EditableWidget;
import com.valretia.PUIG2.actors.a.a.EditLayer;
import com.valretia.PUIG2.b.DrawableBinding;
import com.valretia.PUIG2.b.FontBinding;
import com.valretia.PUIG2.a.SkinRegistry;
import com.valretia.PUIG2.types.WidgetType;
import com.valretia.PUIG2.util.ActorNames;
import com.valretia.osiki.extra.Callback;

public class IKIStringList extends List<String> implements EditableWidget {
    final Skin skin;
    final EditLayer editLayer;
    /**
     * Bindings for the background drawable, the selection drawable and the font. Each one
     * refreshes the style through its callback.
     */
    final DrawableBinding bgSetter;
    final DrawableBinding selectionSetter;
    final FontBinding fontSetter;

    /**
     * Kept as text so cloneWidget can rebuild the same look from the registry.
     */
    String skinName = "";
    String styleName = "";


    private IKIStringList(Skin skin, String styleName) {
        // The skin's list style is copied, so per-widget edits to drawables, font or colours do
        // not leak into other widgets that use that style.
        super(new ListStyle(skin.get(styleName, ListStyle.class)));
        this.skin = skin;
        this.setName("");
        this.editLayer = EditLayer.create(this, skin);
        // The callback data is ignored. Each callback re-reads its binding and reapplies the
        // style.
        this.bgSetter = new DrawableBinding(new Callback() {
            @Override
            public void run(Object data) {
                setBackground();
            }
        });
        this.selectionSetter = new DrawableBinding(new Callback() {
            @Override
            public void run(Object data) {
                setSelectionDrawable();
            }
        });
        this.fontSetter = new FontBinding(new Callback() {
            @Override
            public void run(Object data) {
                setFontBitmap();
            }
        });
    }

    public IKIStringList(String skinName, String styleName) {
        this(SkinRegistry.getSkin(skinName), styleName);
        this.skinName = skinName;
        this.styleName = styleName;
        this.setSkinAsString(skinName);
        setStyleAsString(styleName);
    }

    final void setBackground() {
        ListStyle listStyle = getStyle();
        listStyle.background = this.bgSetter.getDrawable();
        setStyle(listStyle);
    }

    /**
     * When the font binding yields null, the default skin's "default-font" is used, so the style
     * never receives a null font from this path.
     */
    final void setFontBitmap() {
        ListStyle listStyle = getStyle();
        BitmapFont font = this.fontSetter.getFont();
        listStyle.font = font == null ? SkinRegistry.getDefaultSkin().getFont("default-font") : font;
        setStyle(listStyle);
    }

    final void setSelectionDrawable() {
        ListStyle listStyle = getStyle();
        listStyle.selection = this.selectionSetter.getDrawable();
        setStyle(listStyle);
    }

    public void autosize() {

    }

    @Override
    public Actor cloneWidget(Group parent) {
        // The clone is built from the stored names, and then copyTo transfers this list's
        // properties.
        IKIStringList clone = new IKIStringList(this.skinName, this.styleName);
        WidgetType.STRINGLIST.copyTo(this,clone);
        clone.setName(ActorNames.uniqueNameFor(WidgetType.STRINGLIST, parent));
        // Offset by 20 units so the duplicate does not hide the original.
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
        this.selectionSetter.unregister();
        this.fontSetter.unregister();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The edit layer is painted first, and the list is drawn over it.
        this.editLayer.draw(batch, parentAlpha);
        super.draw(batch, parentAlpha);
    }

    public String getBackground() {
        return getStyle().background == null ? "" : this.bgSetter.toString();
    }

    public EditLayer getEditLayer() {
        return editLayer;
    }

    public String getFont() {
        // Returns the current font's file name without its extension.
        return getStyle().font.getData().fontFile.nameWithoutExtension();
    }

    public String getFontColorSelected() {
        Color color = getStyle().fontColorSelected;
        // Color.toString gives the RRGGBBAA hex form, which setFontColorSelected accepts.
        return color == null ? "" : color.toString();
    }

    public String getFontColorUnselected() {
        Color color = getStyle().fontColorUnselected;
        return color == null ? "" : color.toString();
    }

    public String getItemAsString() {
        // Only the first item is reported; an empty list gives "".
        return getItems().size == 0 ? "" : getItems().first();
    }

    public float getSelectionBottomHeight() {
        ListStyle listStyle = getStyle();
        // Returns 0 when there is no selection drawable, since the inset belongs to that drawable.
        return listStyle.selection == null ? 0 : listStyle.selection.getBottomHeight();
    }

    public String getSelectionDrawable() {
        return getStyle().selection == null ? "" : selectionSetter.toString();
    }

    public float getSelectionLeftWidth() {
        ListStyle listStyle = getStyle();
        return listStyle.selection == null ? 0 : listStyle.selection.getLeftWidth();
    }

    public float getSelectionTopHeight() {
        ListStyle listStyle = getStyle();
        return listStyle.selection == null ? 0 : listStyle.selection.getTopHeight();
    }

    public String getSkinAsString() {
        return this.skinName;
    }

    public String getStyleAsString() {
        return this.styleName;
    }

    public void setBackground(String data) {
        // Empty input leaves the background unchanged. Other input must contain a '/': "a/b" binds
        // ("a", "b").
        if (!data.equals("")) {
            String[] array = data.split("\\/");
            String first = array[0];
            String second = array[1];
            this.bgSetter.setAtlasRegion(first, second);
            setBackground();
        }
    }

    public void setFont(String data) {
        // An empty name leaves the font unchanged. Otherwise the binding takes the name and the
        // style is refreshed right away.
        if (!data.equals("")) {
            this.fontSetter.setFontName(data);
            setFontBitmap();
        }
    }

    public void setFontColorSelected(String data) {
        if (!data.equals("")) {
            ListStyle listStyle = getStyle();
            // Parsed as a long and then cast, so values above Integer.MAX_VALUE still work.
            // "ff0000ff" gives 4278190335, which casts to -16776961 and becomes opaque red in
            // RGBA8888.
            listStyle.fontColorSelected = new Color((int) Long.parseLong(data, 16));
            setStyle(listStyle);
        }
    }

    public void setFontColorUnselected(String data) {
        if (!data.equals("")) {
            ListStyle listStyle = getStyle();
            listStyle.fontColorUnselected = new Color((int) Long.parseLong(data, 16));
            setStyle(listStyle);
        }
    }

    public void setItemAsString(String data) {
        // Replaces every item with the single given string, which mirrors getItemAsString.
        setItems(new String[] {data});
    }

    public void setSelectionBottomHeight(float val) {
        ListStyle listStyle = getStyle();
        // The inset is stored on the selection drawable, so nothing changes when no selection is
        // set.
        if (listStyle.selection != null) {
            listStyle.selection.setBottomHeight(val);
            setStyle(listStyle);
        }
    }

    public void setSelectionDrawable(String data) {
        // Empty input keeps the current selection. Otherwise "first/second" is split at the first
        // '/', and the binding's callback path applies it.
        if (!data.equals("")) {
            String[] array = data.split("\\/");
            String first = array[0];
            String second = array[1];
            this.selectionSetter.setAtlasRegion(first, second);
            setSelectionDrawable();
        }
    }

    public void setSelectionLeftWidth(float val) {
        ListStyle listStyle = getStyle();
        if (listStyle.selection != null) {
            listStyle.selection.setLeftWidth(val);
            setStyle(listStyle);
        }
    }

    public void setSelectionTopHeight(float val) {
        ListStyle listStyle = getStyle();
        if (listStyle.selection != null) {
            listStyle.selection.setTopHeight(val);
            setStyle(listStyle);
        }
    }

    public void setSkinAsString(String data) {
        this.skinName = data;
    }

    public void setStyleAsString(String data) {
        this.styleName = data;
    }
}
