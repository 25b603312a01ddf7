/*
 * A dialog that can be edited in a layout tool: its background and title font come from binding
 * objects whose callbacks write the resolved drawable or font into the dialog's own style copy and
 * reapply it. String getters and setters expose background, title font, title colour and title
 * text for saving and copying, and cloneWidget rebuilds a dialog from the stored skin and style
 * names. autosize fits the dialog around any actors added besides its title, content and button
 * tables and moves the dialog so those actors keep their on-screen positions. A ToggleEditLayer is
 * drawn under the dialog while editing and is hidden with its listener removed when edit mode
 * ends.
 */
package com.valretia.PUIG2.actors.widgets;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.valretia.PUIG2.actors.EditableWidget;
import com.valretia.PUIG2.actors.a.a.EditLayer;
import com.valretia.PUIG2.actors.a.a.ToggleEditLayer;
import com.valretia.PUIG2.util.ActorNames;
import com.valretia.PUIG2.b.DrawableBinding;
import com.valretia.PUIG2.b.FontBinding;
import com.valretia.PUIG2.a.SkinRegistry;
import com.valretia.PUIG2.types.WidgetType;
import com.valretia.osiki.extra.Callback;

public class IKIDialog extends Dialog implements EditableWidget {
	
	
	
	
	String			skinName				= "";
	String			styleName				= "";
	final Skin		skin;
	/**
	 * Kept alongside setKeepWithinStage so isWithinStage can report the value last set through
	 * stayWithinStage.
	 */
	boolean			mustStayWithinStage		= true;
	final FontBinding		fontSetter;
	final DrawableBinding	bgSetter;
	final ToggleEditLayer	editLayer;
	
	
	
	
	
	
	private IKIDialog(String pTitle, Skin pSkin, String pStyleName) {
		// The skin's window style is copied so later background or font changes affect only this
		// dialog.
		super(pTitle, new WindowStyle(pSkin.get(pStyleName, WindowStyle.class)));
		skin	= pSkin;
		
		setName(pTitle);
		editLayer	= ToggleEditLayer.create(this, pSkin, false);
		bgSetter	= new DrawableBinding(new Callback() { public void run(Object pUsrObj) { setBackgroundDrawable(); } });
		fontSetter	= new FontBinding(new Callback() { public void run(Object pUsrObj) { setFontBitmap(); } });
	}
	public IKIDialog(String pSkin, String pStyle) {
		this("", SkinRegistry.getSkin(pSkin), pStyle);
		
		skinName = pSkin;
		styleName = pStyle;
		setSkinAsString(pSkin);
		setStyleAsString(pStyle);
	}
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	final void setBackgroundDrawable() {
		WindowStyle style	= getStyle();
		
		style.background = bgSetter.getDrawable();
		setStyle(style);
	}
	final void setFontBitmap() {
		WindowStyle style	= getStyle();
		
		BitmapFont bmp = fontSetter.getFont(); 
		// A null font from the binding falls back to the default skin's "default-font" so the
		// title never has a null font.
		style.titleFont	= (bmp == null)
				? SkinRegistry.getDefaultSkin().getFont("default-font")
				: bmp;
		
		
		setStyle(style);
	}
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	/**
	 * Setea el dialog al tamaño de sus elementos. Usarlo si el background deja de verse o se ve demasiado grande.
	 */
	public void autosize() {
		// Three children means only the title, content and button tables are present; with no
		// other actors to measure, a fixed 200 by 200 size is used instead.
		if (getChildren().size != 3)	{
			float amnt, minx = Float.MAX_VALUE, miny = Float.MAX_VALUE, maxx = -Float.MAX_VALUE, maxy = -Float.MAX_VALUE, wdt, hgt;
			
			for (Actor x : getChildren()) {
				// The dialog's own tables are left out so only added actors set the bounding box.
				if (x != getTitleTable() && x != getContentTable() && x != getButtonTable()) {
					if (x.getX() < minx)							minx = (x.getX());
					if (x.getY() < miny)							miny = (x.getY());
					if (x.getX() + x.getWidth() > maxx)				maxx = (x.getX() + x.getWidth());
					if (x.getY() + x.getHeight() > maxy)			maxy = (x.getY() + x.getHeight());
				}
			}
			
			// Se comprueba.
			assert maxx >= minx;
			assert maxy >= miny;
			
			// Se calcula el alto y ancho.
			wdt = maxx - minx;
			// The title table height is added so the title bar does not cover the measured actors.
			hgt = maxy - miny + getTitleTable().getHeight();
			
			// Se setea el ancho y acomodan los objetos.
			setWidth(wdt);
			setHeight(hgt);
			for (Actor x : getChildren()) {
				// Every child, the built-in tables included, is shifted by the box's lower-left
				// corner. For example, actors spanning x 30 to 130 and y 10 to 60 with a 20-high
				// title give a 100 by 70 dialog and are moved left 30 and down 10.
				amnt	= x.getX() - minx;	x.setX(amnt); 
				amnt	= x.getY() - miny;	x.setY(amnt);
			}
			
			// Se señala como se debe reposicionar el actor.
			amnt = getX() + minx; setX(amnt);
			amnt = getY() + miny; setY(amnt);
		}
		else	{
			setWidth(200);
			setHeight(200);
		}
	}
	@Override
	public Actor cloneWidget(Group pParent) {
		IKIDialog		x	= new IKIDialog(skinName, styleName);
		
		// Se setean los parámetros.
		WidgetType.DIALOG.copyTo(this, x);
		x.setName(ActorNames.uniqueNameFor(WidgetType.DIALOG, pParent));
		// The copy is placed 20 units right and up from the original so both stay visible.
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
		bgSetter.unregister();
		fontSetter.unregister();
	}
	@Override
	public void draw(Batch pBatch, float pAlpha) {
		// The edit layer is drawn before the dialog so it shows behind it.
		editLayer.draw(pBatch, pAlpha);
		super.draw(pBatch, pAlpha);
	}
	public String getBackgroundDrawable() { return getStyle().background == null ? "" : bgSetter.toString(); }
	public EditLayer getEditLayer() { return editLayer; } 
	public String getFont() {
		return getStyle().titleFont.getData().fontFile.nameWithoutExtension();
	}
	public String getFontColor() {
		Color x = getStyle().titleFontColor;
		return x == null ? "" : x.toString();
	}
	public String getSkinAsString() { return skinName; }
	public String getStyleAsString() { return styleName; }
	public String getTitleAsString() { return getTitleLabel().getText().toString(); }
	public boolean isWithinStage() 					{ return mustStayWithinStage;	}
	public void setBackgroundDrawable(String pAtlasRegion) {
		if (!pAtlasRegion.equals(""))	{
			// The value must be "atlas/region"; without a slash s[1] throws. An empty string keeps
			// the current background.
			String[] s = pAtlasRegion.split("\\/");
			String atlas	= s[0];
			String region	= s[1];
			
			bgSetter.setAtlasRegion(atlas, region);
			setBackgroundDrawable();
		}
	}
	public void setFont(String pSet) {
		if (!pSet.equals("")) {
			fontSetter.setFontName(pSet);
			setFontBitmap();
		}
	}
	public void setFontColor(String pColor) {
		if (!pColor.equals("")) {
			WindowStyle style	= getStyle();
			// The hex string is read as RGBA8888 through a long, so values above the int range
			// such as "ffffffff" still parse, and the cast keeps their bits.
			style.titleFontColor = (new Color((int)Long.parseLong(pColor, 16)));
			setStyle(style);
		}
	}
	public void setSkinAsString(String pSkin) { skinName = pSkin; }
	public void setStyleAsString(String pStyle) { styleName = pStyle; }
	public void setTitleAsString(String pTitle) {
		getTitleLabel().setText(pTitle);
	}
	public void stayWithinStage(boolean shouldStay)	{
		mustStayWithinStage = shouldStay;
		// Both the stored flag and the Window's own keep-within-stage setting are updated so they
		// stay in step.
		setKeepWithinStage(shouldStay);
	}
	
	
	
}
