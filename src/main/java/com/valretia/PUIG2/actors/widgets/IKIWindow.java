/*
 * Provides an editable scene2d window that takes its background drawable and title font from named
 * resources tracked by a DrawableBinding and a FontBinding. Each binding holds a callback that
 * rewrites this window's own style and reapplies it. That runs when a setter changes the resource
 * and when the cache signals a change. Skin and style names are kept as strings so cloneWidget can
 * rebuild an equal window, and dispose unregisters both bindings from their caches.
 */
package com.valretia.PUIG2.actors.widgets;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.utils.Align;
import com.valretia.PUIG2.actors.EditableWidget;
import com.valretia.PUIG2.actors.a.a.ToggleEditLayer;
import com.valretia.PUIG2.b.DrawableBinding;
import com.valretia.PUIG2.b.FontBinding;

public class IKIWindow extends Window implements EditableWidget {

	/**
	 * Names used to recreate this window in cloneWidget; the public constructor fills them in.
	 */
	String skinName = "", styleName = "";
	boolean mustStayWithinStage = true;
	float titlePadTop = 0;
	Actor backgroundActor = null;
	final Skin skin;
	final ToggleEditLayer editLayer;
	final DrawableBinding bgSetter;
	final FontBinding fontSetter;

	private IKIWindow( String title, Skin skin, String styleName )
	{
		// Copies the skin's WindowStyle, so later edits through getStyle and setStyle change only
		// this window, not every window sharing that skin style.
		super( title, new WindowStyle( skin.get(styleName, WindowStyle.class) ) );
		this.skin = skin;
		setName(title);

		editLayer = ToggleEditLayer.create(this, skin, false);

		// Both callbacks ignore their argument, re-read their binding and reapply the style.
		bgSetter = new DrawableBinding( new com.valretia.osiki.extra.Callback() { @Override public void run(Object arg) { setBackgroundDrawable(); } } );
		fontSetter = new FontBinding( new com.valretia.osiki.extra.Callback() { @Override public void run(Object arg) { setFontBitmap(); } } );
	}

	public IKIWindow( String skinName, String styleName ) {

		this( "", com.valretia.PUIG2.a.SkinRegistry.getSkin(skinName), styleName);

		this.skinName = skinName;
		this.styleName = styleName;

		setSkinAsString(skinName);
		setStyleAsString(styleName);
	}

	final void setBackgroundDrawable()
	{
		WindowStyle style = getStyle();
		style.background = bgSetter.getDrawable();
		setStyle(style);
	}

	final void setFontBitmap()
	{
		WindowStyle style = getStyle();
		BitmapFont font = fontSetter.getFont();
		// When the binding returns null, the default skin's font is used so the title still has a
		// font to draw with.
		if( font == null ) font = com.valretia.PUIG2.a.SkinRegistry.getDefaultSkin().getFont( "default-font" );
		style.titleFont = font;
		setStyle(style);
	}

	// Fits the window around its children (ignoring the title table) and shifts them to the new origin
	public void autosize()
	{
		// If the title table is the only child, size comes from the background's minimum size, or
		// is 200 by 200 when there is no background.
		if( getChildren().size != 1 )
		{
			float l = Float.MAX_VALUE, r = -Float.MAX_VALUE,
					t = -Float.MAX_VALUE, b = Float.MAX_VALUE;

			// Builds the bounding box of all non-title children in window coordinates; for
			// example, children spanning x 10..50 and 30..100 give l=10, r=100 and a width of 90.
			for( Actor actor: getChildren() )
			{
				if( actor == getTitleTable() ) continue;
				if( actor.getX() < l ) l = actor.getX();
				if( actor.getY() < b ) b = actor.getY();
				if( actor.getX() + actor.getWidth() > r ) r = actor.getX() + actor.getWidth();
				if( actor.getY() + actor.getHeight() > t ) t = actor.getY() + actor.getHeight();
			}

			assert( r >= l );
			assert( t >= b );

			setWidth(r - l);
			// The height adds the title table on top of the content box.
			setHeight(t - b + getTitleTable().getHeight());

			// Children move by -l,-b and the window by +l,+b, so nothing moves on screen; in the
			// example every child shifts left 10 while the window shifts right 10.
			for( Actor actor: getChildren() )
			{
				actor.setX( actor.getX() - l );
				actor.setY( actor.getY() - b );
			}

			setX( getX() + l );
			setY( getY() + b );
		}
		else
		{
			if( getStyle().background == null ) { setWidth(200); setHeight(200); return; }

			setWidth( getStyle().background.getMinWidth() );
			setHeight( getStyle().background.getMinHeight() );
		}
	}

	@Override
	public Actor cloneWidget( Group parentGroup )
	{
		// Builds a new window with the same skin and style, then WidgetType.WINDOW copies the
		// remaining properties; the copy gets a name unique within parentGroup and sits 20 units
		// up and right of this one.
		IKIWindow newWidget = new IKIWindow( skinName, styleName );
		com.valretia.PUIG2.types.WidgetType.WINDOW.copyTo( this, newWidget );
		newWidget.setName( com.valretia.PUIG2.util.ActorNames.uniqueNameFor( com.valretia.PUIG2.types.WidgetType.WINDOW, parentGroup ) );
		newWidget.setPosition( getX() + 20, getY() + 20 );
		parentGroup.addActor(newWidget);
		return newWidget;
	}

	@Override
	public void disableEditMode()
	{
		// Hides the edit overlay and detaches its listener, so the window no longer receives the
		// overlay's input handling.
		editLayer.setVisible(false);
		removeListener( editLayer.getListener() );
	}

	@Override
	public void dispose() {
		// Removes both cache listeners, so neither cache keeps this window registered after it is
		// discarded.
		bgSetter.unregister();
		fontSetter.unregister();
	}

	@Override
	public void draw( Batch batch, float parentAlpha )
	{
		// The order matters: the edit layer and background actor are painted first, so the window
		// itself draws over them.
		editLayer.draw( batch, parentAlpha );
		if( backgroundActor != null ) backgroundActor.draw( batch, parentAlpha );
		super.draw(batch, parentAlpha);
	}

	/**
	 * Returns "atlas/region" for saving, or "" when no background is set.
	 */
	public String getBackgroundDrawable() { return getStyle().background == null ? "" : bgSetter.toString(); }
	public com.valretia.PUIG2.actors.a.a.EditLayer getEditLayer() { return editLayer; }
	/**
	 * Reports the font file's name without extension, read from the title font's data.
	 */
	public String getFont() { return getStyle().titleFont.getData().fontFile.nameWithoutExtension(); }

	public String getFontColor() {
		Color result = getStyle().titleFontColor;
		return result == null ? "" : result.toString();
	}

	public String getSkinAsString() { return skinName; }

	public String getStyleAsString() { return styleName; }

	public String getTitleAsString() { return getTitleLabel().getText().toString(); }

	public float getTitlePadTop() { return titlePadTop; }

	public boolean isWithinStage() { return mustStayWithinStage; }

	public void setBackgroundActor( Actor actor )
	{
		backgroundActor = actor;
	}

	// Expects "atlasName/regionName"
	public void setBackgroundDrawable( String drawableName )
	{
		// An empty name leaves the current background unchanged; otherwise the text is split at
		// '/', so "ui/panel" selects atlas "ui" and region "panel".
		if( drawableName.equals("") ) return;
		String[] parts = drawableName.split("\\/");
		String atlasName = parts[0], regionName = parts[1];
		bgSetter.setAtlasRegion(atlasName, regionName);
		setBackgroundDrawable();
	}

	public void setFont( String name )
	{
		if( name.equals("") ) return;
		fontSetter.setFontName(name);
		setFontBitmap();
	}

	public void setFontColor( String rgba )
	{
		// Parses eight hex digits as RGBA8888, so "ff0000ff" becomes opaque red; parsing as a long
		// accepts values above 7fffffff before the cast to int.
		if( rgba.equals("") ) return;
		WindowStyle style = getStyle();
		style.titleFontColor = new Color( (int)Long.parseLong(rgba, 16) );
		setStyle(style);
	}

	public void setSkinAsString( String skinName ) { this.skinName = skinName; }
	public void setStyleAsString( String styleName ) { this.styleName = styleName; }

	public void setTitleAsString( String title )
	{
		getTitleLabel().setText( title );
		getTitleLabel().setAlignment( Align.center );
	}

	public void setTitlePadTop( float pad )
	{
		titlePadTop = pad;
		// pack recomputes the title table's size after the padding change, and autosize reads that
		// size as the title height.
		getTitleTable().padTop(titlePadTop);
		getTitleTable().pack();
	}

	public void showBouncing()
	{
		// Uses a default bounce of one second.
		showBouncing( 1.0f );
	}

	public void showBouncing( float duration )
	{
		// clearActions cancels any bounce already running; centering the origin makes the scale
		// grow from the middle, jumping to 0.3 and bouncing back to full size over duration
		// seconds.
		setVisible(true);
		clearActions();
		setOrigin( getWidth() * 0.5f, getHeight() * 0.5f );
		addAction( Actions.sequence( Actions.scaleTo(0.3f, 0.3f), Actions.scaleTo(1.0f, 1.0f, duration, Interpolation.bounceOut) ) );
	}

	public void stayWithinStage( boolean state )
	{
		// The flag is stored for isWithinStage and also applied to the Window's own
		// keep-within-stage behaviour.
		mustStayWithinStage = state;
		setKeepWithinStage(state);
	}
}
