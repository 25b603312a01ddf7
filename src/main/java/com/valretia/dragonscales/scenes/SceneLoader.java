/*
 * Drives the asset loader one step each frame, mirrors its progress in a bar and pops itself once
 * loading finishes. prepare must run before render, since render uses the loader and bar it binds.
 */
package com.valretia.dragonscales.scenes;

import com.valretia.PUIG2.actors.widgets.IKILabel;
import com.valretia.PUIG2.actors.widgets.IKIProgressBar;
import com.valretia.PUIG2.c.GameScene;
import com.valretia.dragonscales.scenes.extra.MessageBase;
import com.valretia.osiki.app.IKIApplicationListener;
import com.valretia.osiki.app.a.DefaultAssetService;

public class SceneLoader extends GameScene
{
    private DefaultAssetService loader;
    private IKIProgressBar progressBar;
    private IKILabel loadingLabel;

//--------------------------------------------------	
    public SceneLoader(String name, IKIApplicationListener listener)
    {
	super(name, listener);
    }
    
    public SceneLoader(String name, IKIApplicationListener listener, String prev)
    {
	super(name, listener, prev);
    }

//-------------------------------------------------------------------------	
    private void showLoadingState()
    {
	app.scenes.popScene();
    }

    /**
     * Asserts the queue is empty, calls load2 and then always reports ready.
     */
    @Override public boolean isReady()
    {
	assert app.assets.isQueueEmpty();
	
	this.load2();
	
	return true;
    }    
//--------------------------------------------------	
    @Override public void create() {}

    @Override public void prepare()
    {
	this.loader = app.assets;
	assert (this.loader!=null);	    
	
      	this.progressBar = (IKIProgressBar)getActor("IKIProgressBar1");
        this.progressBar.setHorizontalFillFactor(0);  
	
	this.loadingLabel=(IKILabel)this.getActor("lblLoading");
	this.loadingLabel.setText(MessageBase.getMessage(137));
	this.loadingLabel.autosize();
	// Centres the label across a width of 1920 using its autosized width.
	this.loadingLabel.setX((1920.0f-this.loadingLabel.getWidth())*0.5f);
    }
    
    @Override public void render(float delta) 
    {
	super.render(delta);

	// update reports whether loading is complete; the bar is refreshed on every frame, including
	// the last.
	final boolean isDone = this.loader.update();
	this.progressBar.setHorizontalFillFactor(this.loader.getLoadProgress());

	if (isDone)
	{
	    // Once loading is done the scene removes itself from the stack.
	    showLoadingState();
      	}   
    }	    
//--------------------------------------------------	
}
