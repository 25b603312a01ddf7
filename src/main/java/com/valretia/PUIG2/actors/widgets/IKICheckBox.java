/*
 * A check box that can be edited in a layout tool: its on and off images and its font come from
 * binding objects whose callbacks write the resolved drawable or font into the widget's own style
 * copy and reapply it. The string getters and setters turn those properties, plus font colour,
 * text and label padding, into plain strings and numbers for saving and copying. cloneWidget
 * rebuilds a widget from the stored skin and style names and copies the rest through WidgetType.
 * An EditLayer is drawn under the box while editing and is hidden with its listener removed when
 * edit mode ends.
 */
package com.valretia.PUIG2.actors.widgets;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.valretia.PUIG2.actors.EditableWidget;
import com.valretia.PUIG2.actors.a.a.EditLayer;
import com.valretia.PUIG2.util.ActorNames;
import com.valretia.PUIG2.b.DrawableBinding;
import com.valretia.PUIG2.b.FontBinding;
import com.valretia.PUIG2.a.SkinRegistry;
import com.valretia.PUIG2.types.WidgetType;
import com.valretia.osiki.extra.Callback;

public class IKICheckBox extends CheckBox implements EditableWidget {
	
	
	String					skinName		= "";
	String					styleName		= "";
	final Skin				skin;
	final FontBinding		fontSetter;
	final DrawableBinding	bgActiveCheckSetter;
	final DrawableBinding	bgInactiveCheckSetter;
	final EditLayer			editLayer;
	
	
	
	

	private IKICheckBox(String pName, Skin pSkin, String pStyleName) {
		// The skin's style is copied, so changing this widget's style fields never alters the
		// shared style in the skin or other widgets using it.
		super(pName, new CheckBoxStyle(pSkin.get(pStyleName, CheckBoxStyle.class)));
		skin	= pSkin;
		
		setName(pName);
		editLayer	= EditLayer.create(this, pSkin);
		// Each binding is given a callback that reapplies its current value to the style, the same
		// method the string setters call after loading a new atlas region or font.
		bgActiveCheckSetter		= new DrawableBinding(new Callback() { public void run(Object pUsrObj) { setActiveCheck();		} });
		bgInactiveCheckSetter	= new DrawableBinding(new Callback() { public void run(Object pUsrObj) { setInactiveCheck();	} });
		fontSetter				= new FontBinding(new Callback() { public void run(Object pUsrObj) { setFontBitmap(); } });
	}
	public IKICheckBox(String pSkin, String pStyle) {
		this("", SkinRegistry.getSkin(pSkin), pStyle);
		
		skinName = pSkin;
		styleName = pStyle;
		setSkinAsString(pSkin);
		setStyleAsString(pStyle);
	}
	
	
	
	

	final void setActiveCheck() {
		CheckBoxStyle style	= getStyle();
		
		// Se setea el background.
		style.checkboxOn = bgActiveCheckSetter.getDrawable();
		// The mutated style is set again so the widget applies the changed fields.
		setStyle(style);
	}
	final void setFontBitmap() {
		CheckBoxStyle style	= getStyle();
		
		// Se instancia la fuente. En caso de no haber sido especificada, a la misma se le asigna la fuente
		// por defecto que brinda el skin por defecto.
		BitmapFont bmp = fontSetter.getFont(); 
		// A binding with no font yields null, so the default skin's "default-font" is used and the
		// style never holds a null font.
		style.font	= (bmp == null)	? SkinRegistry.getDefaultSkin().getFont("default-font")
							: bmp;
		
		// Se setea.
		setStyle(style);
	}
	final void setInactiveCheck() {
		CheckBoxStyle style	= getStyle();
		
		// Se setea el background.
		style.checkboxOff = bgInactiveCheckSetter.getDrawable();
		setStyle(style);
	}
	
	
	
	

	/**
	 * Setea el label al tamaño del background. Usarlo si el background deja de verse o se ve demasiado grande.
	 */
	public void autosize() {
		// Without an off image there is no preferred size to fit to, so the size is left
		// unchanged.
		if (getStyle().checkboxOff != null) {
			setWidth(getPrefWidth());
			setHeight(getPrefHeight());
		}
	}
	@Override
	public Actor cloneWidget(Group pParent) {
		IKICheckBox		x	= new IKICheckBox(skinName, styleName);
		
		// Se setean los parámetros.
		WidgetType.CHECKBOX.copyTo(this, x);
		x.setName(ActorNames.uniqueNameFor(WidgetType.CHECKBOX, pParent));
		// The copy is offset by 20 in x and y so it does not sit exactly on top of the original.
		x.setPosition(getX() + 20, getY() + 20);
		
		// Se agrega.
		pParent.addActor(x);
		return x;
	}
	@Override
	public void disableEditMode() {
		editLayer.setVisible(false);
		removeListener(editLayer.getListener());
	}
	@Override
	public void dispose() {
		bgActiveCheckSetter.unregister();
		bgInactiveCheckSetter.unregister();
		fontSetter.unregister();
	}
	@Override
	public void draw(Batch pBatch, float pAlpha) {
		// The edit layer is drawn first so it appears beneath the check box.
		editLayer.draw(pBatch, pAlpha);
		super.draw(pBatch, pAlpha);
	}
	public String getActiveCheck()			{ return getStyle().checkboxOn == null ? "" : bgActiveCheckSetter.toString(); }
	public EditLayer getEditLayer()			{ return editLayer;	}
	public String getFont() {
		return getStyle().font.getData().fontFile.nameWithoutExtension();
	}
	public String getFontColorAsString()			{
		Color x = getStyle().fontColor;
		return x == null ? "" : x.toString();
	}
	public String getInactiveCheck()		{ return getStyle().checkboxOff == null ? "" : bgInactiveCheckSetter.toString(); }
	public String getSkinAsString() { return skinName; }
	public String getStyleAsString() { return styleName; }
	public String getTextAsString() { return getText().toString(); }
	public float getTextLeftPad()			{ return getLabelCell().getPadLeft(); }
	public float getTextTopPad()			{ return getLabelCell().getPadTop(); }
	public void setActiveCheck(String pSet) {
		if (!pSet.equals(""))	{
			// The value must be "atlas/region", for example "ui/check_on" gives atlas "ui" and
			// region "check_on"; a value with no slash makes s[1] throw. An empty string leaves
			// the image unchanged.
			String[] s = pSet.split("\\/");
			String atlas = s[0], region = s[1];
			
			bgActiveCheckSetter.setAtlasRegion(atlas, region);
			setActiveCheck();
		}
	}
	public void setFont(String pSet)				{
		if (!pSet.equals(""))	{
			fontSetter.setFontName(pSet);
			setFontBitmap();
		}
	}
	public void setFontColor(String pColor) {
		if (!pColor.equals("")) {
			CheckBoxStyle style	= getStyle();
			// The hex string is RGBA8888 and is parsed as a long before the cast, so "ffffffff"
			// (opaque white) is accepted even though it exceeds the int range.
			style.fontColor = (new Color((int)Long.parseLong(pColor, 16)));
			setStyle(style);
		}
	}
	public void setInactiveCheck(String pSet)	{
		if (!pSet.equals(""))	{
			String[] s = pSet.split("\\/");
			String atlas = s[0], region = s[1];
			
			bgInactiveCheckSetter.setAtlasRegion(atlas, region);
			setInactiveCheck();
		}
	}
	public void setSkinAsString(String pSkin) { skinName = pSkin; }
	public void setStyleAsString(String pStyle) { styleName = pStyle; }
	public void setTextAsString(String pText) { setText(pText); }
	public void setTextLeftPad(float pAmnt) {
		getLabelCell().padLeft(pAmnt);
		// Invalidating makes the next layout pass use the new padding.
		invalidate();
	}
	public void setTextTopPad(float pAmnt) {
		getLabelCell().padTop(pAmnt);
		invalidate();
	}
}
