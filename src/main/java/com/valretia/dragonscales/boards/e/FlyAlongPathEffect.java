/*
 * Runs one pooled particle trail along a Catmull-Rom path. launch overwrites control points 1 to
 * 4, placing the middle two randomly, then samples the curve into pathPoints and tweens the x of a
 * hidden progress actor from 0 to the last sample index. Each updateAlongPath call turns that x
 * into a position between two neighbouring samples and moves the effect there. The tween ends by
 * running onFinish, and finish hands the object to its manager, whose pool calls reset to restart
 * the emitter and park it far off-screen.
 */
package com.valretia.dragonscales.boards.e;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Pool.Poolable;
import com.valretia.PUIG2.actors.widgets.IKIParticles;
import com.valretia.dragonscales.scenes.extra.CatmullRomSpline;

/**
 * Pooled and re-usable {@link #effect} for multiple simultaneous updates.
 */
public class FlyAlongPathEffect implements Poolable {
	final int segmentCount = 6;
	
	public Vector3[] pathPoints;
	final IKIParticles effect;
	/**
	 * This actor draws nothing useful; its x serves only as a tweened progress value that indexes
	 * pathPoints.
	 */
	final Actor progressActor = new Actor();
	final FlyAlongPathManager manager;
	CatmullRomSpline path;
	public boolean active;
	final Runnable onFinish = new FlyFinishTask(this);
	/**
	 * This buffer is reused so that setTint hands colours to the emitter without allocating on
	 * each call.
	 */
	float[] tintRgb = new float[]{0f, 0f, 0f};

	public FlyAlongPathEffect(FlyAlongPathManager manager, Group parent, IKIParticles effect){ 
		super();
		this.effect = (IKIParticles)effect.cloneWidget(parent);
		this.effect.setName("trailEffect");
		this.effect.setVisible(false);
		this.effect.setPosition(0f, 0f);
		parent.addActor(this.effect);
		this.manager = manager;
		
		// Path ...
		progressActor.setName("tweenactor");
		parent.addActor(progressActor);
		path = new CatmullRomSpline();
		// Six control points are set here; launch rewrites indices 1 to 4 for each flight, so only
		// points 0 and 5 keep these values.
		path.addPoint(new Vector3(500f,-100f,0f));
		path.addPoint(new Vector3(0f,600f,0f));
		path.addPoint(new Vector3(912f,1000f,0f));
		path.addPoint(new Vector3(312f,500f,0f));
		path.addPoint(new Vector3(1970f,600f,0f));
		path.addPoint(new Vector3(300f,700f,0f));
		pathPoints = new Vector3[3*segmentCount+1];
				
		for (int i=0; i<pathPoints.length; ++i){
			pathPoints[i] = new Vector3();
		}
		path.fillSamples(pathPoints, segmentCount - 1);
	}
	
	final void finish(){
		active = false;
		//use the manager for disposal
		manager.release(this);
	}

	private void resetEffect() {
		// The first emitter is restarted once attached and once detached while the effect sits at
		// -10000,-10000, so any particles it emits start far outside the stage.
		effect.getParticleEffect().setDuration(0);
		active = false;
		((ParticleEmitter)effect.getParticleEffect().getEmitters().get(0)).reset();
		((ParticleEmitter)effect.getParticleEffect().getEmitters().get(0)).setAttached(true);
		effect.getParticleEffect().start();
		effect.setPosition(-10000f, -10000f);
		((ParticleEmitter)effect.getParticleEffect().getEmitters().get(0)).setAttached(false);
		effect.getParticleEffect().start();
	}

	public float getX(){
		return effect.getX();
	}
	
	public void disposeEffect(){
		effect.dispose();
	}

	public void updateAlongPath(float delta) {
		if (active){
			// The progress actor's x is an index into pathPoints; interpolate between neighbours
			final int thisIndex = (int)progressActor.getX();
			final float fraction = progressActor.getX()-thisIndex;
			final float thisX = pathPoints[thisIndex].x + (pathPoints[Math.min(thisIndex+1, pathPoints.length-1)].x - pathPoints[thisIndex].x) * fraction;
			final float thisY = pathPoints[thisIndex].y + (pathPoints[Math.min(thisIndex+1, pathPoints.length-1)].y - pathPoints[thisIndex].y)*fraction;
			effect.setPosition(thisX, thisY); 
		}
	}

	public void launch(final float sourceX, final float sourceY, 
			final float destX, final float destY,
			final float flyTime) {
		((Vector3)(path.getPoints().get(1))).set(sourceX, sourceY, 0f);
		// dx serves as a height: control point 2 gets a y from 800 to 1020, and point 3 sits 100
		// to 500 lower, while both x values are random in 100..1820, so each flight arcs
		// differently.
		final float dx = MathUtils.random(800f, 1020f);
		final float dx2 = dx-MathUtils.random(100f, 500f);
		final float destxAlpha = MathUtils.random(100f, 1820f);
		final float destxBeta = MathUtils.random(100f, 1820f);
		((Vector3)(path.getPoints().get(2))).set(destxAlpha, dx, 0f);
		((Vector3)(path.getPoints().get(3))).set(destxBeta, dx2, 0f);
		((Vector3)(path.getPoints().get(4))).set(destX, destY, 0f);
		path.fillSamples(pathPoints, segmentCount - 1);
		// The long 9900 ms duration keeps the trail emitting during the flight; resetEffect sets
		// it back to 0.
		effect.getParticleEffect().setDuration(9900);
		effect.setPosition(pathPoints[0].x, pathPoints[0].y);
		effect.show();
		progressActor.setPosition(0f,0f);
		progressActor.clearActions();
		progressActor.addAction(Actions.sequence(
				Actions.moveTo(0f, 0f),
				Actions.moveTo(pathPoints.length-1f, 0f, flyTime, Interpolation.pow2),
				Actions.run(onFinish)
				)
		);
		// active is set last, and until then updateAlongPath leaves the effect at the first sample
		// placed above.
		active = true;
	}
	
	public void setTint(final Color tint){
		tintRgb[0] = tint.r;
		tintRgb[1] = tint.g;
		tintRgb[2] = tint.b;
		// Only emitter 0 is tinted, and the assert states the precondition that at least one
		// emitter exists.
		assert (effect.getParticleEffect().getEmitters().size>0);
		((ParticleEmitter)effect.getParticleEffect().getEmitters().get(0)).getTint().setColors(tintRgb);
	}

	public float getY() {
		return effect.getY();
	}

	@Override
	public void reset() {
		// The pool calls this when the effect is freed through release.
		resetEffect();
	}
}
