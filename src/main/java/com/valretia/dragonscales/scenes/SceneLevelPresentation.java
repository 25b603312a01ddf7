/*
 * Presents a level before play: it shows the level number, the level name, the player's progress
 * and an animated level image, then after six seconds hands over to the board reset scene.
 * setLevel must be called first, because the static level number, name and next-scene name it
 * stores are what the instance reads when displayed. Each enter runs create, which discards clones
 * left from an earlier showing, hides every actor, binds the three labels and starts
 * showLevelInfo's timed actions. The timeline runs: image fade-in at 1.2 s, sound and clones at
 * 2.2 s, progress text at 3 s, finish at 6 s.
 */
package com.valretia.dragonscales.scenes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.valretia.PUIG2.actors.widgets.IKIImage;
import com.valretia.PUIG2.actors.widgets.IKILabel;
import com.valretia.PUIG2.c.GameScene;
import com.valretia.dragonscales.User;
import com.valretia.dragonscales.scenes.extra.MapLevelGroups;
import com.valretia.dragonscales.scenes.extra.MessageBase;
import com.valretia.osiki.app.IKIApplicationListener;

public class SceneLevelPresentation extends GameScene 
{

    private static int levelNumber=1;
    private static String levelName="";
    private static String nextScene="";
    /**
     * Holds the level names that setLevel indexes into.
     */
    private static final MapLevelGroups levelGroups=new MapLevelGroups();
    
    IKILabel levelNumberLabel=null;
    IKILabel levelNameLabel=null;
    IKILabel progressLabel=null;
    
    /**
     * Clones made by animateClones are kept here so create can remove them on the next entry;
     * otherwise they would pile up on the root group.
     */
    final Array<Actor> clones = new Array<Actor>();
    
//--------------------------------------------------
    public SceneLevelPresentation(String sname, IKIApplicationListener app) 
    {
	super(sname, app);
     }
     
    public SceneLevelPresentation(String sname, IKIApplicationListener app, String prev) 
    {
	super(sname, app, prev);
     }
//--------------------------------------------------
    private void showLevelInfo()
    {
	// The labels are bound only in create, so this call does nothing before then.
	if(levelNameLabel == null) return;
	
	getActor("imgBg").setVisible(true);
	
	levelNumberLabel.setText(String.format("%s %d", MessageBase.getMessage(148), levelNumber));
	levelNumberLabel.autosize();
	// Centres the label on x=960; a preferred width of 300 gives x=810.
	levelNumberLabel.setX(960.0f-0.5f*levelNumberLabel.getPrefWidth());
	levelNumberLabel.setVisible(true);
	
	
	levelNameLabel.setText(levelName);
	levelNameLabel.setX(960.0f-0.5f*levelNameLabel.getPrefWidth());
	levelNameLabel.setVisible(true);
	levelNameLabel.clearActions();
	
	// The name label's action doubles as the scene timer: six seconds after display it ends the
	// presentation.
	levelNameLabel.addAction(Actions.sequence(Actions.delay(6.0f), Actions.run(new Runnable()
	{
	    public void run()
	    { finishPresentation(); }
	})));

	Actor actor=getActor("imgS"+levelNumber);
	actor.clearActions();
	// The image is made transparent before being shown so it fades in from nothing; the sound and
	// clones start when the one-second fade ends, about 2.2 s in.
	actor.addAction(Actions.sequence(Actions.delay(1.2f), Actions.alpha(0), Actions.show(), 
	   Actions.fadeIn(1f), Actions.run(new Runnable()
	   {
	        public void run()
	        {
		    app.sounds.playSound("levelPresentation");
		    animateClones(actor);
		}
	   })));	
	
	final float progress = ((User)app.profiles.getActiveProfile()).getProgress();
	progressLabel.setText(String.format("%s %d%%", MessageBase.getMessage(149),
	    (int)(progress*100.0f)));
	progressLabel.setAlignment(8);
	progressLabel.autosize();
	progressLabel.setX(960.0f-0.5f*progressLabel.getPrefWidth());
	progressLabel.setVisible(false);
	progressLabel.clearActions();
	// The progress line appears at 3 s and fades in over half a second.
	progressLabel.addAction(Actions.sequence( 
	    Actions.alpha(0), Actions.delay(3.0f), Actions.show(), 
	    Actions.fadeIn(0.5f)));
	
    }
    
    public static void setLevel(final int n, final String namenext)
    {
	// n is 1-based; the assertion checks only the upper bound, so n=0 would fail at the get below.
	assert n<=levelGroups.levelNames.size;
	
	levelNumber=n;
	// For example, n=1 selects the first name in the list.
	levelName=levelGroups.levelNames.get(n-1);
	nextScene=namenext;
	
	Gdx.app.log("SceneLevelPresentation", "Presentation of:"+levelName+", then go to:"+namenext);
    }
    
    // Three translucent copies of the image fade out while drifting away from it
    private void animateClones(final Actor actor)
    {
	// Each clone starts at the image's position with its own opacity (0.5, 0.1, 0.3) and fades out
	// over 1.5 s while drifting by a different offset.
	final IKIImage img1 = ((IKIImage)actor);
	Actor clone1 =  img1.cloneWidget(getRootGroup());
	Actor clone2 =  img1.cloneWidget(getRootGroup());
	Actor clone3=  img1.cloneWidget(getRootGroup());
	this.clones.add(clone1); this.clones.add(clone2); this.clones.add(clone3); 
	
	
	clone1.setVisible(false);
	clone1.addAction(Actions.sequence(
		Actions.delay(0), Actions.moveTo(actor.getX(), actor.getY()), 
		Actions.alpha(0.5f), Actions.show(), Actions.parallel(Actions.fadeOut(1.5f),
		Actions.moveBy(80, -15, 1.5f))));	

	
	clone2.setVisible(false);
	clone2.addAction(Actions.sequence(
		Actions.delay(0), Actions.moveTo(actor.getX(), actor.getY()), 
		Actions.alpha(0.1f), Actions.show(), Actions.parallel(Actions.fadeOut(1.5f),
		Actions.moveBy(180, 155, 1.5f))));

	clone3.setVisible(false);
	clone3.addAction(Actions.sequence(
		Actions.delay(0), Actions.moveTo(actor.getX(), actor.getY()), 
		Actions.alpha(0.3f), Actions.show(), Actions.parallel(Actions.fadeOut(1.5f),
		Actions.moveBy(-80, -75, 1.5f))));
    }    

    final void finishPresentation()
    {
	// An empty next-scene name leaves the presentation on screen; otherwise the profile records
	// the shown level and is saved before SceneBoardReset is pushed.
	if(!nextScene.equals(""))
	{
	    ((User)app.profiles.getActiveProfile()).setLastPresentationShown(SceneBoardReset.getLevel());   
	    
	    app.profiles.saveAll();
	    
	    app.scenes.pushScene("SceneBoardReset"); 	    
	}
    }
    
    @Override public void create() 
    { 
	for(Actor actor : this.clones)
	{
	    actor.clearActions();
	    actor.remove();
	}
	clones.clear();
	
	hideAllActors();
	
	this.levelNumberLabel = ((IKILabel)getActor("lblLevelNumber"));
	this.levelNumberLabel.setTouchable(Touchable.disabled);
	
	this.levelNameLabel = ((IKILabel)getActor("lblLevelName"));
	this.levelNameLabel.setTouchable(Touchable.disabled);
	
	this.progressLabel = ((IKILabel)getActor("lblProgress"));
	this.progressLabel.setTouchable(Touchable.disabled);
	
	showLevelInfo();
	
	app.sounds.stopAll();	
	app.music.reset();
    }    
    
    @Override public void enter()
    {
	super.enter();
	
	create();
    }    
//---------------------------------------------------------------------------
}
