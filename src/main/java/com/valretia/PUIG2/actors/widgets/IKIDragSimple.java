package com.valretia.PUIG2.actors.widgets;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;
import com.valretia.PUIG2.actors.EditableWidget;
import com.valretia.PUIG2.actors.a.a.EditLayer;
import com.valretia.PUIG2.a.SkinRegistry;
import com.valretia.PUIG2.b.DrawableBinding;
import com.valretia.PUIG2.util.ActorNames;
import com.valretia.PUIG2.types.WidgetType;
import com.valretia.osiki.extra.Callback;

/**
 * A simple drag image without a drag target.
 */
public class IKIDragSimple extends Image implements EditableWidget
{
    /**
     * Background uses when the drag is invalid.
     */
    Drawable invalidDrawable = null;
    
    /**
     * The drag boundaries.
     */
    Rectangle dragBound = new Rectangle(0,0,1920,1200);
    
    /**
     * Original position before a drag started.
     */
    float startX = 0.0f, startY = 0.0f;
    
    /**
     * Use to keep the relative position of the touch inside the image, the any drag calculation are computed.
     */
    protected float factorX = 0.0f, factorY = 0.0f;
    
    /**
     * Callback to notify that the drag has been moved, the value send to the callback will be the new horizontal position of the source.
     */
    Callback dragMovedCallback = Callback.NO_OP;
    
    /** 
     * Callback to notify that the drag has been completed.
     */
    Callback dragDoneCallback = Callback.NO_OP;
    
    /**
     * Flag to control if the drag is active/interacting/engaged with drag or not, that means the user is actively pressing it. If the user do nothing most of the time it will not be active.
     */
    private boolean active = false;
    
    /**
     * Current scale of this using the autofit information.
     */
    protected float scale = 1.0f;
    
    /**
     * Flag to indicate if the scale is auto computed.
     */
    protected boolean autoscale = true;
    
    /**
     * Multiplier of the bound height used when the scale is auto computed.
     */
    protected float scaleFactor = 1.5f;
    
    /**
     * Edit mode layer.
     */
    final EditLayer editLayer;
    
    /**
     * Setters of the active, inactive and invalid backgrounds.
     */
    final DrawableBinding bgActiveSetter, bgInactiveSetter, bgInvalidSetter;
    
    /**
     * Default constructor.
     */
    public IKIDragSimple()
    {
        super();
        this.setName( "" );
        
        this.editLayer = EditLayer.create( this, SkinRegistry.getDefaultSkin() );
        
        this.bgActiveSetter = new DrawableBinding( new Callback(){
            @Override
            public void run( Object param ) {
                setActiveBackground();
            }} );
        this.bgInactiveSetter = new DrawableBinding( new Callback(){
            @Override
            public void run( Object param ) {
                setInactiveBackground();
            }} );
        this.bgInvalidSetter = new DrawableBinding( new Callback(){
            @Override
            public void run( Object param ){
                setInvalidBackground();
            }} );
        
        // Drops every listener registered up to this point, so on a new instance the drag listener
        // added below is the only input handler.
        this.getListeners().clear();
        
        // Origin at the bottom-left corner, so scaling grows the image from that corner.
        this.setOrigin( 0, 0 );
        
        // touchDown, touchDragged and touchUp are overridden without calling super, so
        // DragListener's own drag tracking never runs.
        this.addListener( new DragListener(){
            @Override
            public boolean touchDown( InputEvent event, float x, float y, int pointer, int button ) {
                // Records where inside the image the touch landed, as a fraction of its size. For
                // example, x = 30 on a 120-wide image gives 0.25. A zero width or height makes the
                // factor NaN or infinite.
                factorX = x / IKIDragSimple.this.getWidth();
                factorY = y / IKIDragSimple.this.getHeight();
                
                startX = IKIDragSimple.this.getX();
                startY = IKIDragSimple.this.getY();
                
                // Returning true claims the touch, so touchDragged and touchUp reach this
                // listener.
                return true;
            }
            @Override
            public void touchDragged( InputEvent event, float x, float y, int pointer )
            {
                // x and y are local to the actor, so this is the shift that keeps the grabbed
                // point under the pointer. With width 120, factor 0.25 and x = 50, dx = 20.
                float dx = x - IKIDragSimple.this.getWidth() * factorX;
                float dy = y - IKIDragSimple.this.getHeight() * factorY;
                
                //Clamp the new position to be inside the drag boundaries.
                
                float left = IKIDragSimple.this.getLeftBound();
                // The far limits subtract the image size so the whole image stays inside. With a
                // bound of 0..1920 and width 200, x stays within 0..1720.
                float right = IKIDragSimple.this.getRightBound() - IKIDragSimple.this.getWidth();
                float top = IKIDragSimple.this.getTopBound();
                float bottom = IKIDragSimple.this.getBottomBound() - IKIDragSimple.this.getHeight();
                
                // max is applied before min, so when the bound is narrower than the image the far
                // limit wins.
                float xx = Math.min( Math.max( dx + IKIDragSimple.this.getX(), left ), right );
                float yy = Math.min( Math.max( dy + IKIDragSimple.this.getY(), top ), bottom );
                
                IKIDragSimple.this.setX( xx  );
                IKIDragSimple.this.setY( yy  );
                
                //Notify the callbacks of the drag actions, change the state to active.
                
                IKIDragSimple.this.dragMovedCallback.run( xx );
                // Any drag event makes the widget active, so touchUp only restores the start
                // position after a press with no movement.
                IKIDragSimple.this.setActive( true );
            }
            @Override
            public void touchUp( InputEvent event, float x, float y, int pointer, int button ) {
                //If the drag is not active then reposition the image to the original place
                
                if( !isActive() ) {
                    IKIDragSimple.this.setX( startX );
                    IKIDragSimple.this.setY( startY );
                } else {
                    
                    //If the drag is finished move to the inactive state.
                    
                    IKIDragSimple.this.setActive( false );
                    IKIDragSimple.this.dragDoneCallback.run( IKIDragSimple.this.getX() );
                }
            }
        } );
    }
    
    private void computeScale() {
        // The height guard keeps the division away from zero. When it fails, or autoscale is off,
        // the last computed scale is kept.
        if( this.autoscale && dragBound.height > 0.1f ) {
            // With bound y 0, height 1200 and factor 1.5 the divisor is 1800. So y 0 gives scale
            // 1, y 600 gives about 0.67 and y 1200 about 0.33.
            float h = dragBound.height;
            float py = this.getY();
            
            //The scale is 1 at the top bound y and decreases linearly as y grows.
            this.scale = ( dragBound.y + h * scaleFactor - py ) / ( h * scaleFactor );
        }
    }
    
    /**
     * Flag to control if the current state is active or not. When it is active it means the user is dragging the element.
     */
    final boolean isActive() { return this.active; }
    
    /**
     * Swaps the shown drawable to match the new state on every call.
     */
    final void setActive( boolean b ) {
        this.active = b;
        if( this.active ) setActiveBackground();
        else setInactiveBackground();
    }
    
    final void setActiveBackground() {
        this.setDrawable( this.bgActiveSetter.getDrawable() );
    }
    
    final void setInactiveBackground() {
        this.setDrawable( this.bgInactiveSetter.getDrawable() );
    }
    
    final void setInvalidBackground() {
        // Only stores the invalid drawable; it never replaces the one being shown.
        this.invalidDrawable = this.bgInvalidSetter.getDrawable();
    }
    
    /**
     * draw() resizes this widget from its drawable on every frame, so a size set here lasts only
     * until the next draw.
     */
    public void autosize() {
        Drawable r = this.getDrawable();
        if( r != null ) {
            this.setWidth( r.getMinWidth() );
            this.setHeight( r.getMinHeight() );
        }
    }
    
    @Override
    public Actor cloneWidget( Group parent )
    {
        // The copy is offset by 20 on both axes so it does not sit exactly on the original, and
        // its name is unique within parent.
        IKIDragSimple clone = new IKIDragSimple();
        WidgetType.DRAGSIMPLE.copyTo( this, clone );
        clone.setName( ActorNames.uniqueNameFor( WidgetType.DRAGSIMPLE, parent ) );
        clone.setPosition( this.getX() + 20, this.getY() + 20 );
        
        parent.addActor( clone );
        return clone;
    }
    
    @Override
    public void disableEditMode() {
        this.editLayer.setVisible( false );
        this.removeListener( this.editLayer.getListener() );
    }

    @Override
    public void dispose() {
        this.bgActiveSetter.unregister();
        this.bgInactiveSetter.unregister();
        this.bgInvalidSetter.unregister();
    }

    @Override
    public void draw( Batch batch, float parentAlpha ) {
        this.editLayer.draw( batch, parentAlpha );
        // Lays out the image before its offsets are read below.
        this.validate();
        
        //The size follows the drawable's minimum size times the computed scale.

        Color color = getColor();
        batch.setColor( color.r, color.g, color.b, color.a * parentAlpha );

        float x = getX();
        float y = getY();

        // Scale is recomputed from the current y every frame, so moving the actor vertically
        // changes its drawn size.
        computeScale();
        float scaleX = this.scale;
        float scaleY = this.scale;
        
        Drawable drawable = getDrawable();
        if( drawable != null ) {
            setWidth( scaleX * drawable.getMinWidth() );
            setHeight( scaleY * drawable.getMinHeight() );
        }
        
        if( drawable != null ) {
            drawable.draw( batch, x + getImageX(), y + getImageY(), getWidth(), getHeight() );
        }
    }
    
    /**
     * Returns "" only when no active drawable is bound, whatever is showing now.
     */
    public String getActiveBackground() { return ( this.bgActiveSetter.getDrawable() == null ? "" : this.bgActiveSetter.toString() ); }
    
    public boolean getAutoScale() { return this.autoscale; }
    
    /**
     * The lower vertical boundary limit for any dragging.
     * 
     * @return Bottom boundaries position.
     */
    public float getBottomBound() {
        // Bottom and right bounds are derived from the rectangle's origin plus its size.
        return this.dragBound.y + this.dragBound.height;
    }
    
    public EditLayer getEditLayer()
    {
        return this.editLayer;
    }
    
    public String getInactiveBackground() { return ( this.bgInactiveSetter.getDrawable() == null ? "" : this.bgInactiveSetter.toString() ); }
    
    public String getInvalidBackground() { return ( this.invalidDrawable == null ? "" : this.bgInvalidSetter.toString() ); }
    
    /**
     * The left horizontal boundary limit for any dragging.
     */
    public float getLeftBound() { return this.dragBound.x; }
    
    public float getRightBound() { return this.dragBound.x + this.dragBound.width; }
    
    public float getScaleFactor() { return this.scaleFactor; }
    
    /**
     * The upper vertical boundary limit for any dragging.
     * 
     * @return Top position.
     */
    public float getTopBound() {
        return this.dragBound.y;
    }
    
    /**
     * Whether the actor is not fully inside the drag boundaries.
     */
    public boolean isInvalid() {
        // Tests the whole rectangle, so an image reaching past any edge counts as invalid.
        float px = this.getX(), py = this.getY();
        return px < dragBound.x || px + this.getWidth() > dragBound.x + dragBound.width || 
                py < dragBound.y || py + this.getHeight() > dragBound.y + dragBound.height;
    }
    
    /**
     * Updates the background used when the actor is dragged.
     */
    public void setActiveBackground( String regionName ) {
        
        // An empty name leaves the background unchanged. The name has the form "atlas/drawable".
        // Without a slash, data[1] throws ArrayIndexOutOfBoundsException, and anything after a
        // second slash is ignored.
        if( regionName.equals( "" ) )
            return;
        
        String[] data = regionName.split( "\\/" );
        String atlasName = data[0], drawableName = data[1];
        this.bgActiveSetter.setAtlasRegion( atlasName, drawableName );
        
        this.setActiveBackground();
    }
    
    public void setAutoScale( boolean is )
    {
        this.autoscale = is;
    }
    
    /**
     * Updates the lower vertical boundary limit for any dragging.
     */
    public void setBottomBound( float v ) { this.dragBound.height = v - this.dragBound.y; }
    
    /**
     * Callback to notify that a drag has been completed.
     */
    public void setDragDoneCallback( Callback dragDoneCallback ) {
        this.dragDoneCallback = dragDoneCallback;
    }
    
    /**
     * Callback to notify that a drag has been moved.
     */
    public void setDragMovedCallback( Callback dragMovedCallback )
    {
        this.dragMovedCallback = dragMovedCallback;
    }
    
    /**
     * Updates the background used when the actor is no dragged.
     */
    public void setInactiveBackground( String regionName ) {
        
        // Same "atlas/drawable" rules as the active background.
        if( regionName.equals( "" ) )
            return;
        
        String[] data = regionName.split( "\\/" );
        String atlasName = data[0], drawableName = data[1];
        this.bgInactiveSetter.setAtlasRegion( atlasName, drawableName );
        
        this.setInactiveBackground();
    }
    
    /**
     * Updates the background used when a invalid drop is detected.
     */
    public void setInvalidBackground( String regionName ) {
        
        // Same "atlas/drawable" rules; this only stores the drawable for later use.
        if( regionName.equals( "" ) )
            return;
        
        String[] data = regionName.split( "\\/" );
        String atlasName = data[0],
                drawableName = data[1];
        this.bgInvalidSetter.setAtlasRegion( atlasName, drawableName );
        
        this.setInvalidBackground();
    }
    
    /**
     * Updates the left horizontal boundary limit for any dragging.
     */
    public void setLeftBound( float v ) { this.dragBound.x = v; }
    
    /**
     * Updates the right horizontal boundary limit for any dragging.
     */
    public void setRightBound( float v ) { this.dragBound.width = v - this.dragBound.x; }
    
    public void setScaleFactor( float factor )
    {
        this.scaleFactor = factor;
    }
    
    /**
     * Updates the upper vertical boundary limit for any dragging.
     */
    public void setTopBound( float v ) {
        // Only y moves and height is kept, so the bottom bound shifts as well. Set top before
        // bottom: with y 0 and bottom 1000, setting top to 200 makes bottom 1200.
        this.dragBound.y = v;
    }
}
