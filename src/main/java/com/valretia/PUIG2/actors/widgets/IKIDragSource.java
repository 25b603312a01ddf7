package com.valretia.PUIG2.actors.widgets;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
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

public class IKIDragSource extends Image implements EditableWidget
{
    /**
     * Background uses when the drag is invalid.
     */
    Drawable invalidDrawable = null;
    
    /**
     * The drag boundaries.
     */
    Rectangle dragBound = new Rectangle( 0, 0, 1920, 1200 );
    
    /**
     * Object that can contain the drag source.
     */
    IKIDragTarget dragTarget = null;
    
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
    public IKIDragSource()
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
                factorX = x / IKIDragSource.this.getWidth();
                factorY = y / IKIDragSource.this.getHeight();
                
                startX = IKIDragSource.this.getX();
                startY = IKIDragSource.this.getY();
                
                // Returning true claims the touch, so touchDragged and touchUp reach this
                // listener.
                return true;
            }
            @Override
            public void touchDragged( InputEvent event, float x, float y, int pointer )
            {
                // x and y are local to the actor, so this is the shift that keeps the grabbed
                // point under the pointer. With width 120, factor 0.25 and x = 50, dx = 20.
                float dx = x - IKIDragSource.this.getWidth() * factorX;
                float dy = y - IKIDragSource.this.getHeight() * factorY;
                
                //Clamp the new position to be inside the drag boundaries.
                
                float left = IKIDragSource.this.getLeftBound();
                // The far limits subtract the image size so the whole image stays inside. With a
                // bound of 0..1920 and width 200, x stays within 0..1720.
                float right = IKIDragSource.this.getRightBound() - IKIDragSource.this.getWidth();
                float top = IKIDragSource.this.getTopBound();
                float bottom = IKIDragSource.this.getBottomBound() - IKIDragSource.this.getHeight();
                
                // max is applied before min, so when the bound is narrower than the image the far
                // limit wins.
                float xx = Math.min( Math.max( dx + IKIDragSource.this.getX(), left ), right );
                IKIDragSource.this.setX( xx );
                float yy = Math.min( Math.max( dy + IKIDragSource.this.getY(), top ), bottom );
                IKIDragSource.this.setY( yy );
                
                //Notify the callbacks of the drag actions, change the state to active.
                
                IKIDragSource.this.dragMovedCallback.run( xx );
                // The drag only counts as active after moving more than 3 units on either axis. A
                // move of 2 right and 2 up stays inactive, so on release the image jumps back to
                // its start.
                IKIDragSource.this.setActive( Math.abs( IKIDragSource.this.getX() - startX ) > 3 || Math.abs( IKIDragSource.this.getY() - startY ) > 3 );
                
                // The target highlight is refreshed on every drag event, so it follows the image
                // in and out of the target.
                if( dragTarget != null ) {
                    if( IKIDragSource.this.dragTarget.contains( IKIDragSource.this ) ) {
                        dragTarget.highlight();
                    } else {
                        dragTarget.cancelHighlight();
                    }
                }
            }
            @Override
            public void touchUp( InputEvent event, float x, float y, int pointer, int button ) {
                
                //If the drag is not active then reposition the image to the original place
                //If the drag is valid finish the drag, and notify the callback
                
                if( !isActive() ) {
                    IKIDragSource.this.setX( startX );
                    IKIDragSource.this.setY( startY );
                } else {
                    
                    // A drop counts as done only while the target reports that it contains this
                    // source.
                    if( dragTarget != null && IKIDragSource.this.dragTarget.contains( IKIDragSource.this ) ) {
                        
                        //Start the animation for the drag done.
                        
                        IKIDragSource.this.clearActions();
                        // Touch stays disabled while the animation runs, so the image cannot be
                        // grabbed again mid-animation.
                        IKIDragSource.this.setTouchable( Touchable.disabled );
                        IKIDragSource.this.addAction(
                                Actions.sequence(
                                        Actions.fadeOut( 0.3f ),
                                        Actions.run( new Runnable(){
                                            @Override
                                            public void run() {
                                                // The done callback fires only after the 0.3 s fade
                                                // ends. The alpha stays at zero afterwards, since
                                                // nothing here restores it.
                                                IKIDragSource.this.dragDoneCallback.run( null );
                                                IKIDragSource.this.setTouchable( Touchable.enabled );
                                            }} ) ) );
                    } else { // To the case where is it dropped outside the target.
                        
                        IKIDragSource.this.clearActions();
                        IKIDragSource.this.setTouchable( Touchable.disabled );
                        IKIDragSource.this.addAction(
                                Actions.sequence(
                                        Actions.moveTo( IKIDragSource.this.startX, IKIDragSource.this.startY, 0.3f, Interpolation.bounceOut ),
                                        Actions.run( new Runnable(){
                                            @Override
                                            public void run() {
                                                IKIDragSource.this.setTouchable( Touchable.enabled );
                                            }} ) ) );
                    }
                    
                    //If the drag is finished move to the inactive state.
                    
                    IKIDragSource.this.setActive( false );
                    
                    // The inactive background is shown right away while the animation keeps
                    // running.
                    return;
                }
                
            }
        } );
    }
    
    /**
     * Flag to control if the current state is active or not. When it is active it means the user is dragging the element.
     */
    final boolean isActive() { return this.active; }
    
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
        // Only stores the invalid drawable; draw() overlays it while isInvalid() holds.
        this.invalidDrawable = this.bgInvalidSetter.getDrawable();
    }
    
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
        IKIDragSource clone = new IKIDragSource();
        WidgetType.DRAGSOURCE.copyTo( this, clone );
        clone.setName( ActorNames.uniqueNameFor( WidgetType.DRAGSOURCE, parent ) );
        // The copy is offset by 20 on both axes so it does not sit exactly on the original, and
        // its name is unique within parent.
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
        // The invalid overlay is drawn after the image so it appears on top, sized to the image's
        // scaled dimensions.
        super.draw( batch, parentAlpha );
        
        if( this.isInvalid() && this.invalidDrawable != null ) {
            this.invalidDrawable.draw( batch, this.getX() + this.getImageX(), this.getY() + this.getImageY(), this.getScaleX() * this.getImageWidth(), this.getScaleY() * this.getImageHeight() );
        }
    }
    
    public String getActiveBackground() { return ( this.bgActiveSetter.getDrawable() == null ? "" : this.bgActiveSetter.toString() ); }
    
    /**
     * The lower vertical boundary limit for any dragging.
     * 
     * @return Bottom boundaries position.
     */
    public float getBottomBound() {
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
    
    /**
     * The upper vertical boundary limit for any dragging.
     * 
     * @return Top position.
     */
    public float getTopBound() {
        return this.dragBound.y;
    }
    
    /**
     * Whether the actor position lies outside the drag boundaries.
     */
    public boolean isInvalid() {
        float px = this.getX(), py = this.getY();
        // Only the bottom-left corner is tested, with edges counted as inside. Dragging keeps x
        // and y within the bounds, so this mostly reacts to positions or bounds set in code.
        return !dragBound.contains( px, py );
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
     * Target related with this source, to get comparison of the position of this source with that one, and send appropriate callbacks.
     */
    public void setDragTarget( IKIDragTarget target )
    {
        // A null target skips both highlighting and the fade-out drop; every release then bounces
        // back.
        this.dragTarget = target;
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
        
        // Same "atlas/drawable" rules; this only stores the drawable for the overlay in draw().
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
    
    /**
     * Updates the upper vertical boundary limit for any dragging.
     */
    public void setTopBound( float v ) {
        // Only y moves and height is kept, so the bottom bound shifts as well. Set top before
        // bottom: with y 0 and bottom 1000, setting top to 200 makes bottom 1200.
        this.dragBound.y = v;
    }
}
