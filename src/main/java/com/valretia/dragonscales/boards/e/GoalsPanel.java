/*
 * Shows the attached board's goals as a row of actors and animates their progress when the board
 * notifies actions. onAttach stores the board and builds one actor per goal. In full mode each
 * goal gets a background bar, a fill overlay drawn with the panel's shader, a value label, a
 * hidden checkmark animation and a scale image. In text-only mode each goal gets a group of two
 * labels. The per-goal maps keep these parts so later calls can find them by Goal. onNotify sends
 * HEXAGON_CONQUERED, COPY and PLAY (PLAY only while refreshPending is false) to
 * playAllGoalAnimations, and layoutGoals slides the goals in after onAttach.
 */
package com.valretia.dragonscales.boards.e;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.hide;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.show;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ArrayMap;
import com.badlogic.gdx.utils.ObjectMap;
import com.valretia.PUIG2.a.SkinRegistry;
import com.valretia.PUIG2.actors.EditableWidget;
import com.valretia.PUIG2.actors.widgets.IKIAnimation;
import com.valretia.PUIG2.actors.widgets.IKIGroup;
import com.valretia.PUIG2.actors.widgets.IKIImage;
import com.valretia.PUIG2.actors.widgets.IKILabel;
import com.valretia.PUIG2.actors.widgets.IKIParticles;
import com.valretia.dragonscales.views.DisplayView;
import com.valretia.dragonscales.views.ViewAgent;
import com.valretia.dragonscales.boards.ActionType;
import com.valretia.dragonscales.boards.BoardTarget;
import com.valretia.dragonscales.boards.Goal;
import com.valretia.dragonscales.boards.GoalCapture;
import com.valretia.dragonscales.boards.GoalCollect;
import com.valretia.dragonscales.boards.GoalCover;
import com.valretia.dragonscales.boards.ScaleKind;
import com.valretia.dragonscales.scenes.extra.SceneScaling;
import com.valretia.osiki.a.AutofillRegionActor;
import com.valretia.osiki.a.WidthChangeAction;
import com.valretia.osiki.app.b.SoundControl;
import com.valretia.osiki.extra.Callback;
import com.valretia.osiki.extra.Pair;

/**
 * Shows one progress bar per board goal and animates it as board actions arrive. The board is set
 * and the goals are built in onAttach.
 * Built without bindings (the board editor passes null), it shows one label group per goal of the
 * attached goals instead and refreshes the value labels when board actions are notified.
 */
public class GoalsPanel extends IKIGroup implements DisplayView<ActionType> {

	/**
	 * Static, so it is shared by every panel; each full-mode goal takes two values from it, which
	 * keeps the checkmark and scale-image names unique.
	 */
	private static int imageCounter = 0;
	BoardTarget board = null;
	
	/**
	 * Root actor for each goal in both modes; layoutGoals, readGoalPosition and animateGoal look
	 * goals up here, so a goal whose kind produced no actor has no entry.
	 */
	ObjectMap<Goal,Actor> goalActors = new ObjectMap<Goal,Actor>();
	ObjectMap<Goal,IKILabel> goalLabels = new ObjectMap<Goal,IKILabel>();
	/**
	 * These four maps are filled only by the full-mode builders; in text-only mode they stay
	 * empty, which makes getGoalImage return null there.
	 */
	ObjectMap<Goal,IKIImage> goalImages = new ObjectMap<Goal,IKIImage>();
	ObjectMap<Goal,IKIAnimation> goalAnimations = new ObjectMap<Goal,IKIAnimation>();
	ObjectMap<Goal,AutofillRegionActor> goalBars = new ObjectMap<Goal,AutofillRegionActor>();
	ObjectMap<Goal,AutofillRegionActor> goalBarOverlays = new ObjectMap<Goal,AutofillRegionActor>();

	/**
	 * Seconds per checkmark animation frame.
	 */
	final float frameDuration = 0.07f;

	protected Callback listener = Callback.NO_OP;
	/**
	 * Clones registered by cloneLabel, cloneScaleImage and the checkmark builders, released in
	 * dispose.
	 */
	private Array<EditableWidget> disposables = new Array<EditableWidget>();
	final SoundControl assets;
	final IKILabel titleTemplate, labelTemplate;
	final IKIAnimation animationTemplate;
	final IKIImage checkmarkImage;
	final ArrayMap<ScaleKind,IKIImage> captureScaleImages;
	final ArrayMap<ScaleKind,IKIImage> collectScaleImages;
	final IKIImage coverScaleImage;

	
	final ParticlePool particlePool;
	/**
	 * Set by layoutGoals; while it is true, playAllGoalAnimations skips the full-mode animations
	 * so they do not clash with the slide-in.
	 */
	boolean layoutInProgress = false;
	/**
	 * While true, PLAY notifications are ignored in onNotify.
	 */
	boolean refreshPending = false;
	
	/**
	 * X for the next full-mode goal; placeGoal advances it by 270, so three goals land at 530, 800
	 * and 1070.
	 */
	float nextGoalX = 530f;
	float goalY = 260f;
	
	final TextureRegion barRegion;
	final TextureRegion coverRegion;
	final ArrayMap<ScaleKind, TextureRegion> scaleRegions;
	
	
    /**
     * Text-only counterpart of nextGoalX and goalY; place advances nextX by 140 per goal.
     */
    float nextX = 530, rowY = 260;

	/**
	 * True for the text-only panel built without bindings.
	 */
	final boolean textOnly;

	/**
	 * A null bindings argument selects text-only mode: a default HexBindings fills the final
	 * fields, the label template comes from the default skin and no particle pool is made. In both
	 * modes a shader is compiled; if compilation fails, the log is printed and System.exit ends
	 * the process, and a non-empty log after a successful compile is printed to standard output.
	 */
	public GoalsPanel(HexBindings bindings) {
		
		textOnly = bindings == null;
		if (textOnly) bindings = new HexBindings();
		assets = bindings.config;
		assert textOnly || assets != null;
		
		titleTemplate = bindings.label;
		labelTemplate = textOnly ? new IKILabel(SkinRegistry.getDefaultSkinKey(), "default") : bindings.subLabel;
		animationTemplate = bindings.animation;
		
		assert textOnly || animationTemplate != null;
		checkmarkImage = bindings.icon;
		captureScaleImages = bindings.images;
		collectScaleImages = bindings.backImages;
		coverScaleImage = bindings.badge;
		
		particlePool = textOnly ? null : new ParticlePool(bindings.particles, this);
		
		barRegion = bindings.region;
		coverRegion = bindings.backRegion;
		scaleRegions = bindings.kindRegions;
		// One shader is shared by every bar and overlay this panel creates; dispose releases it.
		this.shader = new ShaderProgram(VERTEX_SHADER_STRING, FRAGMENT_SHADER_STRING);
		if( !shader.isCompiled() ) {  System.err.println(shader.getLog());
		System.exit(0);}

		if( shader.getLog().length() != 0 ) System.out.println(shader.getLog());

	}

    /**
     * The text-only capture group holds a right-aligned value label at (0, 5) and a "CAPTURE
     * <kind>" label at (0, 25); only the value label is stored, because completeAll refreshes only
     * that one.
     */
    private Actor createCaptureActor(GoalCapture goal) {
        Group grp = new Group();
        IKILabel lblVal = addLabel(labelTemplate, grp, "labelValue", goal.getFormatedProgress());
        addLabel(labelTemplate, grp, "labelKind", "CAPTURE " + goal.getScaleKind().toString()).setPosition(0, 25);

        lblVal.setPosition(0, 5);
        lblVal.setAlignment(Align.right);

        lblVal.setPosition(0, 5);
        lblVal.setAlignment(Align.right);

        goalLabels.put(goal, lblVal);

        return grp;
    }

    /**
     * Same as the capture group, except that the value label sits at x 70 instead of 0.
     */
    private Actor createCollectActor(GoalCollect goal) {
        Group grp = new Group();
        IKILabel lblVal = addLabel(labelTemplate, grp, "labelValue", goal.getFormatedProgress());
        addLabel(labelTemplate, grp, "labelKind", "COLLECT " + goal.getScaleKind().toString()).setPosition(0, 25);

        lblVal.setPosition(70, 5);
        lblVal.setAlignment(Align.right);

        goalLabels.put(goal, lblVal);

        return grp;
    }

    private Actor createCoverActor(GoalCover goal) {
        Group grp = new Group();
        IKILabel lblVal = addLabel(labelTemplate, grp, "labelValue", goal.getFormatedProgress());
        addLabel(labelTemplate, grp, "labelKind", "COVER").setPosition(0, 25);

        lblVal.setPosition(0, 5);
        lblVal.setAlignment(Align.right);

        goalLabels.put(goal, lblVal);
        return grp;
    }

    /**
     * Returns null for any kind other than the three handled here; rebuild then adds nothing for
     * that goal.
     */
    private Actor createActor(Goal goal) {
        switch(goal.getKind()) {
            case CAPTURE:
                return createCaptureActor((GoalCapture) goal);
            case COLLECT:
                return createCollectActor((GoalCollect) goal);
            case COVER:
                return createCoverActor((GoalCover) goal);
        }

        return null;
    }

    /**
     * Unlike cloneLabel, it does not add the clone to disposables.
     */
    private IKILabel addLabel(IKILabel template, Group parent, String name, String text) {
        IKILabel label = (IKILabel) template.cloneWidget(parent);
        label.setAlignment(Align.center);
        label.setName(name);
        label.setText(text);
        return label;
    }

    /**
     * clear() drops the previous children before new goal actors are added in board order.
     */
    private void rebuild() {
        clear();

        for (Goal goal : board.getGoals()) {
            final Actor act = createActor(goal);
            if (act != null) {
                addActor(act);
                place(act);
                goalActors.put(goal, act);
            }
        }
    }

    private void place(Actor act) {
        act.setPosition(nextX, rowY);
        nextX += 140;
    }


    /**
     * Text-only path: the label is refreshed after a fixed 1.5 s delay.
     */
    private void completeGoal(Goal goal) {

        scheduleCompletion(goal, 1.5f);
    }

    private void scheduleCompletion(Goal goal, float delay) {
        animateCompletion(goal, delay);
    }

    /**
     * Walks the goals from the last to the first, like the full-mode loop in
     * playAllGoalAnimations.
     */
    private void completeAll() {
        for (int i = board.getGoals().size - 1; i >= 0; --i) {
            completeGoal(board.getGoals().get(i));
        }
    }

    /**
     * Clearing the label's actions first means a new notification restarts the delay instead of
     * queuing a second refresh; ProgressLabelUpdater writes the text once the delay ends.
     */
    private void animateCompletion(final Goal goal, float delay) {
        goal.getProgress();

        final IKILabel lbl = goalLabels.get(goal);
        lbl.clearActions();

        lbl.addAction(Actions.sequence(
                Actions.delay(delay),
                Actions.run(new ProgressLabelUpdater(this, goal, lbl))
                        ));
    }
	
	
	/**
	 * The parts are laid out relative to the label's first position (0, 5): the bar goes to (-80,
	 * -27), the overlay on top of it, the checkmark to (110, -9), the scale image to (-126, -35),
	 * and then the label moves to (-50, -26). The overlay starts at width 0 and animateGoal widens
	 * it.
	 */
	private Actor createCaptureGoal(GoalCapture goal) {
		
		
		IKIGroup g = new IKIGroup();
		
		
		AutofillRegionActor bar = new AutofillRegionActor(shader, barRegion, 1f);
		g.addActor(bar);
		// scaleRegions must hold a region for the kind; with NONE the overlay would get no
		// texture.
		assert goal.getScaleKind() != ScaleKind.NONE;
		AutofillRegionActor barOverlay = new AutofillRegionActor(shader, scaleRegions.get( goal.getScaleKind() ), 1f);
		g.addActor(barOverlay);
		
		
		IKILabel label = cloneLabel(labelTemplate, g, "labelValue", goal.getFormatedProgress());
		

		IKIAnimation checkmark = (IKIAnimation)animationTemplate.cloneWidget(g);
		disposables.add(checkmark);
		checkmark.setName(String.format("imageForGoalCheckmarkBase%d", imageCounter++));
		checkmark.setFrameDuration(frameDuration);
		checkmark.setLoop(false);
		checkmark.setVisible(false);
		
		IKIImage scale = cloneScaleImage(captureScaleImages.get(goal.getScaleKind()), g, String.format("imageForGoalScale%d", imageCounter++));
		scale.setVisible(true);

		label.setPosition(0, 5);
		label.setAlignment(Align.right);
		bar.setPosition(label.getX() - 80, label.getY() - 32);
		barOverlay.setPosition(bar.getX(), bar.getY());
		barOverlay.setWidth(0f);
		checkmark.setPosition(bar.getX() + 190, bar.getY() + 18);
		scale.setPosition(bar.getX() - 46, bar.getY() - 8);
		label.setPosition ( bar.getX() + 30,  bar.getY() + 1);
		
		goalLabels.put(goal, label);
		goalAnimations.put(goal, checkmark);
		goalBars.put(goal, bar);
		goalBarOverlays.put(goal, barOverlay);
		goalImages.put(goal, scale);
		return g;
	}
	
	/**
	 * Same layout as a capture goal, with the scale image taken from collectScaleImages and no
	 * NONE check.
	 */
	private Actor createCollectGoal(GoalCollect goal) {
		

		IKIGroup g = new IKIGroup();

		
		AutofillRegionActor bar = new AutofillRegionActor(shader, barRegion, 1f);
		g.addActor(bar);
		AutofillRegionActor barOverlay = new AutofillRegionActor(shader, scaleRegions.get( goal.getScaleKind() ), 1f);
		g.addActor(barOverlay);
		
		IKILabel label = cloneLabel(labelTemplate, g, "labelValue", goal.getFormatedProgress());
		
		IKIAnimation checkmark = (IKIAnimation)animationTemplate.cloneWidget(g);
		disposables.add(checkmark);
		checkmark.setName(String.format("imageForGoalCheckmarkBase%d", imageCounter++));
		checkmark.setFrameDuration(frameDuration);
		checkmark.setLoop(false);
		checkmark.setVisible(false);
		
		IKIImage scale = cloneScaleImage(collectScaleImages.get(goal.getScaleKind()), g, String.format("imageForGoalScale%d", imageCounter++));
		scale.setVisible(true);

		label.setPosition(0, 5);
		label.setAlignment(Align.right);
		bar.setPosition(label.getX() - 80, label.getY() - 32);
		barOverlay.setPosition(bar.getX(), bar.getY());
		barOverlay.setWidth(0f);
		checkmark.setPosition(bar.getX() + 190, bar.getY() + 18);
		scale.setPosition(bar.getX() - 46, bar.getY() - 8);
		label.setPosition ( bar.getX() + 30,  bar.getY() + 1);
		
		goalLabels.put(goal, label);
		goalAnimations.put(goal, checkmark);
		goalBars.put(goal, bar);
		goalBarOverlays.put(goal, barOverlay);
		goalImages.put(goal, scale);
		return g;
	}
	
	/**
	 * The overlay uses coverRegion and the single cover image, and the scale image sits 2 px
	 * further left (-128, -35).
	 */
	private Actor createCoverGoal(GoalCover goal) {
	
		
		IKIGroup g = new IKIGroup();
		
		
		AutofillRegionActor bar = new AutofillRegionActor(shader, barRegion, 1f);
		g.addActor(bar);
		AutofillRegionActor barOverlay = new AutofillRegionActor(shader, coverRegion, 1f);
		g.addActor(barOverlay);
		
		IKILabel label = cloneLabel(labelTemplate, g, "labelValue", goal.getFormatedProgress());

		IKIAnimation checkmark = (IKIAnimation)animationTemplate.cloneWidget(g);
		disposables.add(checkmark);
		checkmark.setName(String.format("imageForGoalCheckmarkBase%d", imageCounter++));
		checkmark.setFrameDuration(frameDuration);
		checkmark.setLoop(false);
		checkmark.setVisible(false);
		
		IKIImage scale = cloneScaleImage(coverScaleImage, g, String.format("imageForGoalScale%d", imageCounter++));
		scale.setVisible(true);

		label.setPosition(0, 5);
		label.setAlignment(Align.right);
		bar.setPosition(label.getX() - 80, label.getY() - 32);
		barOverlay.setPosition(bar.getX(), bar.getY());
		barOverlay.setWidth(0f);
		checkmark.setPosition(bar.getX() + 190, bar.getY() + 18);
		scale.setPosition(bar.getX() - 48, bar.getY() - 8);
		label.setPosition ( bar.getX() + 30,  bar.getY() + 1);
		
		goalLabels.put(goal, label);
		goalAnimations.put(goal, checkmark);
		goalBars.put(goal, bar);
		goalBarOverlays.put(goal, barOverlay);
		goalImages.put(goal, scale);
		return g;
	}
	
	/**
	 * If the map has no image for the kind, template is null and cloneWidget throws a
	 * NullPointerException.
	 */
	private IKIImage cloneScaleImage(IKIImage template, Group g, String name) {
		IKIImage image = (IKIImage)template.cloneWidget(g);
		disposables.add(image);
		image.setName(name);
		return image;
	}
	
	private IKILabel cloneLabel(IKILabel template, Group g, String name, String text) {
		IKILabel label = (IKILabel)template.cloneWidget(g);
		disposables.add(label);
		label.setAlignment(Align.center);
		label.setName(name);
		label.setText(text);
		return label;
	}
	

	private void placeGoal(Actor actor) {
		actor.setPosition(nextGoalX, goalY);
		nextGoalX += 270.0f;
	}

	
	
	/**
	 * Puts the label's x at bar.x - 12 + (w - 56) / 2, which centres it over a bar of width w; for
	 * example, a bar at -80 with w 500 gives x 130.
	 */
	void alignLabel(Label label, AutofillRegionActor bar, float w) {
		label.setAlignment(Align.center);
		label.invalidate();
		label.setX(-12f + bar.getX() + (  ( w - 56f ) / 2f  ));
	}

	/**
	 * The effect is offset by the scaled (130, 30) from the given point and plays once.
	 */
	void positionParticles(IKIParticles particles, float x, float y) {
		particles.setPosition( SceneScaling.scaleX(130f)+x, SceneScaling.scaleY(30f) + y);
		particles.toFront();
		particles.setLoop(false);
		particles.setActive(true);
		particles.setVisible(true);
	}
	
	private void playGoalAnimation(Goal goal) {
		playGoalAnimation(goal, 1.5f);
	}
	

	
	/**
	 * When the goal has no actor, gp keeps whatever it held before.
	 */
	private void readGoalPosition(Goal goal, Pair<Float, Float> gp) {
		Actor a = getGoalActor(goal);
		if (a != null) {
			float x = a.getX();
			float y = a.getY();
			gp.set(x, y);
		}
		
	}
	
	
	public Actor getGoalActor(Goal goal) {
		return goalActors.get(goal);
	}
	
	/**
	 * Returns null for kinds not handled here, and rebuildGoals skips them.
	 */
	private Actor createGoalActor(Goal goal) {
		
		Actor actor = null;
		
		switch (goal.getKind()) {
		
		case CAPTURE:
			actor = createCaptureGoal((GoalCapture) goal);
			break;
		case COVER:
			actor = createCoverGoal((GoalCover) goal);
			break;
		case COLLECT:
			actor = createCollectGoal((GoalCollect) goal);
			break;
		}
		
		return actor;
	}
	




	/**
	 * Does nothing during the layout slide-in. Each goal uses the default 1.5 s delay.
	 * The text-only panel only refreshes its value labels.
	 */
	private void playAllGoalAnimations() { 

		// Text-only mode refreshes labels even during layout, since it has no bars to animate.
		if (textOnly) completeAll(); else if( !layoutInProgress ) {
			
			for(int i = board.getGoals().size-1; i>=0; i--) {
				playGoalAnimation( board.getGoals().get(i));
			}
		}
	}

	/**
	 * Three things are scheduled. The label text refreshes after delay. The overlay width then
	 * tweens 0.15 s later, over 0.2 s, to progress × background width; for example, progress 0.5
	 * on a 400-wide bar gives 200. A one-time checkmark stamp runs the first time the goal is
	 * reached.
	 */
	private void animateGoal(Goal goal, float delay) {
		
		float progress = goal.getProgress();
		
		
		AutofillRegionActor bar = goalBarOverlays.get(goal);
		AutofillRegionActor barBkgnd = goalBars.get(goal);
		
		Label label = goalLabels.get(goal);
		label.clearActions();
		
		label.addAction(
				Actions.sequence(
						Actions.delay(delay),
						Actions.run(new ProgressLabelUpdater(this, goal, label, barBkgnd))
				)
		);
		

		bar.clearActions();
		bar.addAction(
				sequence(
						delay(delay + 0.15f),
						WidthChangeAction.create( progress * barBkgnd.getWidth(), 0.2f, Interpolation.linear)
				)
		);
		
		
		final boolean reached = goal.reached(); 
		final IKIAnimation checkmark = goalAnimations.get(goal);
		// The checkmark starts only if it is hidden and has no pending actions, so repeated
		// notifications after the goal is reached do not restart the stamp.
		if ( reached && !checkmark.isVisible() && checkmark.getActions().size == 0 ) {

			
			// Each stamp takes particles from the pool; ReleaseParticlesTask hands them back at
			// the end of the sequence.
			final IKIParticles particles = (IKIParticles)particlePool.obtain();
			this.toFront();

			// Places the checkmark at the bar's right end, 25 px in from the edge and 16 px below
			// the bar.
			checkmark.setPosition(barBkgnd.getX() + barBkgnd.getWidth() - 25f, barBkgnd.getY() - 16f);
			checkmark.reset();
			checkmark.setStayInLastFrame(true);
			
			
			goalActors.get(goal).toFront();
			checkmark.toFront();
			checkmark.clearActions();

			// The checkmark hides and shifts 100 px left, then shows at the moment the fill starts
			// (delay + 0.15 s). After 0.5 s the stamp task runs, the checkmark slides back over
			// 0.1 s, and after 3.5 s more the particles are released.
			checkmark.addAction(
					sequence(
							hide(), Actions.moveBy(-100f, 0f),
							delay(delay + 0.15f),
							show(),
							delay(0.5f),
							Actions.run(new CheckmarkStampTask(this, goal, particles, checkmark)),
							Actions.moveBy(100f, 0f, 0.1f),
							delay(3.5f),
							Actions.run(new ReleaseParticlesTask(this, particles))
					)
			);
		}
		
		// Hides the checkmark whenever the goal reports not reached, including when progress drops
		// after a stamp.
		if (! reached ) {
			checkmark.setVisible(false);
		}
	}
	
	/**
	 * Same flow as rebuild, but builds full-mode goals spaced 270 apart.
	 */
	private void rebuildGoals() {
		clear();

		for (Goal goal : board.getGoals()) {
			Actor actor = createGoalActor(goal);
			if (actor != null) {
				
				addActor(actor);
				placeGoal(actor);
				goalActors.put(goal, actor);
			}
		}
	}



	



	private void playGoalAnimation(Goal goal, float delay) {
		animateGoal(goal, delay);
	}

	
	public Actor getGoalImage(Goal goal) {
		return goalImages.get(goal);
	}
	
	/**
	 * Bar width is min(500, 1500 / n - 90): 3 goals give 410 and 2 goals give 500. The first goal
	 * keeps its x and each later one is width + 90 further right, so 3 goals at 530 end at 530,
	 * 1030 and 1530. Every goal needs an actor, bar and label, which only full mode provides.
	 */
	public void layoutGoals() {
		float width = Math.min(500f, 1500f / ((float)board.getGoals().size * 1f) - 90f);
		
		layoutInProgress = true;
		
		int i = 0;
		float goalX = 0f;
		for (Goal goal : board.getGoals()) {
			Actor actor = goalActors.get(goal);
			float goalY = actor.getY();
			if (i > 0) {
				goalX += width + 90f;
			} else {
				goalX = actor.getX();
			}

			i += 1;
			// Each actor jumps to x 2500 and, after 1 s, moves back to its slot over 0.5 s,
			// keeping its y.
			actor.setX(2500f);
			actor.clearActions();
			actor.addAction(
					Actions.sequence(
							Actions.delay(1f),
							Actions.moveTo(goalX, goalY, 0.50f, Interpolation.circleOut))
			);
			
			
			// Only the first goal gets the callback, so it runs once per layout, 1.6 s in, just
			// after the 1.5 s slide-in ends.
			if (1 == i) {
				actor.addAction(
						Actions.sequence(
							Actions.delay(1.6f),	
							Actions.run(new AnimationDoneCallback(this)))
						);	
			}
			AutofillRegionActor backing = goalBars.get(goal);
			// The bar restarts at width 50, fades in over 1 s, waits 0.5 s, then widens to width
			// over 0.4 s.
			backing.setWidth(50f);
			backing.addAction(Actions.sequence(
					Actions.alpha(0f), Actions.fadeIn(1f),
					Actions.delay(0.5f), 
					WidthChangeAction.create(width, 0.4f, Interpolation.linear)));
			
			
				Label label = goalLabels.get(goal);
				// The label is centred for the final width before the bar grows, then stays hidden
				// for 1.5 s and fades in over 0.2 s.
				alignLabel(label, backing, width);

				label.clearActions();
				label.addAction(Actions.sequence(
						Actions.hide(),
						Actions.delay(1.5f),
						Actions.alpha(0f),
						Actions.show(),
						Actions.fadeIn(0.2f)));
		}
	}	

	
	/**
	 * Writes each goal's x into positions. The single Pair is reused, so a goal without an actor
	 * gets the previous goal's x, or 0 for the first goal.
	 */
	public void collectGoalPositions(ArrayMap<Goal,Float> positions) {
		assert positions != null;
		
		Pair<Float, Float> position = new Pair<Float,Float>(0f,0f);
		
		for (Goal goal : board.getGoals()) {
			readGoalPosition(goal, position);
			positions.put(goal, position.getFirst());
		}
	}

	
	

	@Override
	public void onAttach(ViewAgent<ActionType> subject) {
		// The subject must be a BoardTarget, otherwise the cast throws.
		this.board = (BoardTarget)subject;
		// Must run before any other method that reads board; the builder depends on the mode.
		if (textOnly) rebuild(); else rebuildGoals();
	}


	@Override
	public void onNotify(ActionType obj, Object... payload) {
		// ActionType values other than these three are ignored.
		switch (obj) {
		case HEXAGON_CONQUERED:
			playAllGoalAnimations();
			break;
		case COPY:
			playAllGoalAnimations();
			break;
		case PLAY:
			if (!refreshPending) {
				playAllGoalAnimations();
			}
			break;
		}
	}


	/**
	 * Keeps the board reference and the built actors.
	 */
	@Override
	public void onDetach(ViewAgent<ActionType> subject) {
	}

	
	/**
	 * Scales the goal's image to 1.9 over 0.35 s and back to 1 over 0.1 s, around its centre,
	 * after delay. It is skipped while the image still has actions, so pulses do not stack, and in
	 * text-only mode there is no image, so nothing happens.
	 */
	public void pulseGoal(Goal goal, float delay) {
		Actor actor = getGoalImage(goal);
		if (actor != null) {
			
			if (actor.getActions().size <= 0) {
			
				
				actor.setOrigin(actor.getWidth()/2f, actor.getHeight()/2f);
				
				actor.addAction(Actions.sequence(
						Actions.delay(delay), 
						Actions.scaleTo(1.9f, 1.9f, 0.35f),
						Actions.scaleTo(1f,1f, 0.1f)));
			}
		}
	}

	

	public void setListener(Callback listener) {
		this.listener = listener;
	}



	/**
	 * The pool is null in text-only mode, hence the check.
	 */
	@Override
	public void dispose() {
		shader.dispose();
		if (particlePool != null) particlePool.disposeAll();
		for( EditableWidget o : disposables ) {
			o.dispose();
		}
		
	}
	

	
	private final ShaderProgram shader;
	
	/**
	 * Passes the colour and texture coordinate through and transforms the position by u_projTrans.
	 */
	private final static String VERTEX_SHADER_STRING =
	        "attribute vec4 a_position;\n" +
	        "attribute vec4 a_color;\n" +
	        "attribute vec2 a_texCoord0;\n" +
	        "uniform mat4 u_projTrans;\n" +
	        " \n" +
	        "varying vec4 vColor;\n" +
	        "varying vec2 vTexCoord;\n" +
	        "void main() {\n" +
	        "	vColor = a_color;\n" +
	        "	vTexCoord = a_texCoord0;\n" +
	        "	gl_Position =  u_projTrans * a_position;\n" +
	        "}";

	/**
	 * Fragments whose texture x lies less than autofill_width to the right of u_coord.x all sample
	 * the column at u_coord.x + 0.02, stretching that one column across the left part. Other
	 * fragments sample normally, and the result is multiplied by the vertex colour.
	 */
	private final static String FRAGMENT_SHADER_STRING =
	        "#ifdef GL_ES\n" +
	        "#define LOWP lowp\n" +
	        "precision mediump float;\n" +
	        "#else\n" +
	        "#define LOWP \n" +
	        "#endif\n" +
	        "//texture 0\n" +
	        "uniform sampler2D u_texture;\n" +
	        "uniform vec2 u_coord;\n" +
	        "uniform float region_width;\n" +
	        "uniform float actor_width;\n" +
	        "uniform float autofill_width;\n" +
	        "\n" +
	        "//our screen resolution, set from Java whenever the display is resized\n" +
	        "\n" +
	        "//\"in\" attributes from our vertex shader\n" +
	        "varying LOWP vec4 vColor;\n" +
	        "varying vec2 vTexCoord;\n" +
	        "\n" +
	        "//RADIUS of our vignette, where 0.5 results in a circle fitting the screen\n" +
	        "const float RADIUS = 0.75;\n" +
	        "\n" +
	        "//softness of our vignette, between 0.0 and 1.0\n" +
	        "const float SOFTNESS = 0.45;\n" +
	        "\n" +
	        "//sepia colour, adjust to taste\n" +
	        "const vec3 SEPIA = vec3(1.2, 1.0, 0.8); \n" +
	        "\n" +
	        "void main() {\n" +
	        "	//sample our texture\n" +
	        "   vec2 newTexPosition = vec2(vTexCoord.x, vTexCoord.y);\n"  +
	        "\n" +

	        "   if ( (newTexPosition.x - u_coord.x) < autofill_width ) { newTexPosition.x = u_coord.x + 0.02; } \n"  +

	        "	vec4 texColor = texture2D(u_texture, newTexPosition);\n" +
	        "	//final colour, multiplied by vertex colour\n" +
	        "	gl_FragColor = texColor * vColor;\n" +
	        "}";

	
	
}
