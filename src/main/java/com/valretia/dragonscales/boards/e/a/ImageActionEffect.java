/*
 * Plays short one-shot animations of a pooled image, either flying across the screen or anchored
 * to the piece actor of a hex tile. Each public method obtains an image from imagePool, sets its
 * scale, colour and start position, brings it to the front, and attaches one scene2d action
 * sequence. Every sequence ends by hiding the image and running a small Runnable that gets this
 * effect and the image. In dropIn that Runnable is ImageRecycleTask, which frees the image back
 * into imagePool once the whole sequence has played.
 */
package com.valretia.dragonscales.boards.e.a;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.valretia.PUIG2.actors.widgets.IKIImage;
import com.valretia.dragonscales.boards.HexTile;
import com.valretia.dragonscales.boards.e.ImageClonePool;
import com.valretia.dragonscales.boards.e.PieceActor;
import com.valretia.dragonscales.boards.e.BoardDimensions;
import com.valretia.dragonscales.scenes.extra.SceneScaling;

public class ImageActionEffect extends BaseEffect {
	/**
	 * resources is cast to IKIImage and passed with parent to the ImageClonePool, so any other
	 * type fails here with a ClassCastException.
	 */
	public ImageActionEffect(Object resources, Group parent) {
		super(resources, parent);
		imagePool = new ImageClonePool((IKIImage) resources, parent);
	}

	@Override
	public void finish() {
	}

	public void flyIn(final float y, float duration) {
		final IKIImage image = (IKIImage) imagePool.obtain();
		// Start and end differ only in x, and y stays fixed. The image enters at 1930 plus its own
		// width and travels left until its right side is at x = -10. For a 100-wide image it moves
		// from 2030 to -110.
		final float startX = image.getWidth() + 1930f;
		final float startY = y;
		final float endX = -10 - image.getWidth();
		final float endY = y;
		animateImage(image, startX, startY, endX, endY, duration);
	}

	protected void animateImage(IKIImage image, float startX, float startY, float endX, float endY, float duration) {
		image.toFront();
		// The instant moveTo runs before show, so a reused image never flashes at its previous
		// spot. hide runs before the final runnable, so the image is already invisible when that
		// runnable gets it.
		image.addAction(Actions.sequence(Actions.moveTo(startX, startY), Actions.show(), Actions.moveTo(endX, endY, duration), Actions.hide(), Actions.run(new ImageRelease1(this, image))));
	}

	public void pulse(HexTile hex, float duration, float delay) {
		final PieceActor actor = (PieceActor) hex.getViews().first();
		IKIImage image = (IKIImage) imagePool.obtain();
		image.setScale(1f);

		// unitScale is unitSize divided by 62, and iw and ih centre the scaled image in totalWidth
		// and tileHeight. Example: unitSize 93 gives 1.5, so a 40x40 image becomes 60x60. With
		// totalWidth 100 and tileHeight 80, that gives iw = 20 and ih = 10.
		float unitScale = BoardDimensions.unitSize / 62f;
		float w0 = image.getWidth();
		float h0 = image.getHeight();
		float w1 = w0 * unitScale;
		float h1 = h0 * unitScale;
		float iw = (BoardDimensions.totalWidth - w1) * 0.5f;
		float ih = (BoardDimensions.tileHeight - h1) * 0.5f;

		// Half of duration scales the image up to 1.2 times with pow2In and the other half scales
		// it back, so the pulse itself takes exactly duration.
		float oneWayTime = duration * 0.5f;

		image.setTouchable(Touchable.enabled);

		image.setScale(unitScale);
		image.setPosition(iw + actor.getX(), actor.getY() + ih);
		image.toFront();
		image.setColor(Color.WHITE);
		// After the pulse the image blinks through four 0.3s fade-out/fade-in pairs (2.4s in all).
		// It then fades out over oneWayTime before hiding.
		image.addAction(Actions.sequence(Actions.delay(delay), Actions.alpha(1f), Actions.show(), Actions.delay(delay),
				Actions.scaleTo(unitScale * 1.2f, unitScale * 1.2f, oneWayTime, Interpolation.pow2In), Actions.scaleTo(unitScale, unitScale, oneWayTime, Interpolation.pow2Out),
				Actions.fadeOut(0.3f), Actions.fadeIn(0.3f), Actions.fadeOut(0.3f), Actions.fadeIn(0.3f), Actions.fadeOut(0.3f), Actions.fadeIn(0.3f), Actions.fadeOut(0.3f),
				Actions.fadeIn(0.3f), Actions.fadeOut(oneWayTime), Actions.hide(), Actions.run(new ImageRelease2(this, image))));
	}

	public void dropIn(HexTile hex, float duration, float delay) {
		final PieceActor actor = (PieceActor) hex.getViews().first();
		IKIImage image = (IKIImage) imagePool.obtain();

		float unitScale = BoardDimensions.unitSize / 62f;
		float w0 = image.getWidth();
		float h0 = image.getHeight();
		float w1 = w0 * unitScale;
		float h1 = h0 * unitScale;
		float iw = (BoardDimensions.totalWidth - w1) * 0.5f;
		float ih = (BoardDimensions.tileHeight - h1) * 0.5f;

		image.setScale(unitScale);
		image.toFront();
		image.setColor(Color.WHITE);
		// The image starts at the actor's x without the iw centring and at y = 1250. It falls to
		// the centred tile position with bounceOut over duration, lingers 0.3s, and is then freed
		// through ImageRecycleTask.
		image.addAction(Actions.sequence(Actions.delay(delay), Actions.moveTo(actor.getX(), 1250), Actions.show(), Actions.moveTo(iw + actor.getX(), actor.getY() + ih, duration, Interpolation.bounceOut),
				Actions.delay(0.3f), Actions.hide(), Actions.run(new ImageRecycleTask(this, image))));
	}

	public void sinkAway(HexTile hex, float duration, float delay) {
		final PieceActor actor = (PieceActor) hex.getViews().first();
		IKIImage image = (IKIImage) imagePool.obtain();
		float unitScale = BoardDimensions.unitSize / 62f;
		float w0 = image.getWidth();
		float h0 = image.getHeight();
		float w1 = w0 * unitScale;
		float h1 = h0 * unitScale;
		float iw = (BoardDimensions.totalWidth - w1) * 0.5f;
		float ih = (BoardDimensions.tileHeight - h1) * 0.5f;

		image.setScale(unitScale);
		image.toFront();
		image.setColor(Color.WHITE);
		// The image is shown at once and blinks four times at the tile centre. Each cycle takes
		// 0.07 + 0.03 + 0.07 = 0.17s, or 0.68s in all. Only after the blinking does it wait delay,
		// then slide 500 units down while fading out over duration.
		image.addAction(Actions.sequence(Actions.alpha(1f), Actions.moveTo(actor.getX() + iw, actor.getY() + ih), Actions.show(),
				Actions.repeat(4, Actions.sequence(Actions.fadeOut(0.07f), Actions.delay(0.03f), Actions.fadeIn(0.07f))), Actions.delay(delay),
				Actions.parallel(Actions.moveTo(iw + actor.getX(), actor.getY() + ih - 500, duration, Interpolation.linear), Actions.fadeOut(duration)), Actions.hide(),
				Actions.run(new ImageRelease3(this, image))));
	}

	public void fadeUp(HexTile hex, float duration, float delay) {
		final PieceActor actor = (PieceActor) hex.getViews().first();
		IKIImage image = (IKIImage) imagePool.obtain();
		float unitScale = BoardDimensions.unitSize / 62f;
		float w0 = image.getWidth();
		float h0 = image.getHeight();
		float w1 = w0 * unitScale;
		float h1 = h0 * unitScale;
		float iw = (BoardDimensions.totalWidth - w1) * 0.5f;
		float ih = (BoardDimensions.tileHeight - h1) * 0.5f;

		image.setScale(unitScale);
		image.toFront();
		image.setColor(Color.WHITE);
		// Same steps as sinkAway, except that the final slide goes 500 units up.
		image.addAction(Actions.sequence(Actions.alpha(1f), Actions.moveTo(actor.getX() + iw, actor.getY() + ih), Actions.show(),
				Actions.repeat(4, Actions.sequence(Actions.fadeOut(0.07f), Actions.delay(0.03f), Actions.fadeIn(0.07f))), Actions.delay(delay),
				Actions.parallel(Actions.moveTo(iw + actor.getX(), actor.getY() + ih + 500, duration, Interpolation.linear), Actions.fadeOut(duration)), Actions.hide(),
				Actions.run(new ImageRelease4(this, image))));
	}

	public void bounce(HexTile hex, float duration, float delay) {
		final PieceActor actor = (PieceActor) hex.getViews().first();
		IKIImage image = (IKIImage) imagePool.obtain();
		float unitScale = BoardDimensions.unitSize / 62f;
		float w0 = image.getWidth();
		float h0 = image.getHeight();
		float w1 = w0 * unitScale;
		float h1 = h0 * unitScale;
		float iw = (BoardDimensions.totalWidth - w1) * 0.5f;
		float ih = (BoardDimensions.tileHeight - h1) * 0.5f;

		image.setScale(unitScale);
		image.toFront();
		image.setColor(Color.WHITE);
		// The image rises by SceneScaling.scaleY(20) with an elastic overshoot over duration. It
		// then snaps back in 0.1s with exp10In and fades out in 0.2s.
		image.addAction(Actions.sequence(Actions.delay(delay), Actions.moveTo(actor.getX() + iw, actor.getY() + ih), Actions.alpha(1f), Actions.show(),
				Actions.moveTo(actor.getX() + iw, actor.getY() + ih + SceneScaling.scaleY(20f), duration, Interpolation.elasticOut),
				Actions.moveTo(iw + actor.getX(), actor.getY() + ih, 0.1f, Interpolation.exp10In),
				Actions.fadeOut(0.2f), Actions.hide(), Actions.run(new ImageRelease5(this, image))));
	}

	public void spin(HexTile hex, float duration, float delay) {
		final PieceActor actor = (PieceActor) hex.getViews().first();
		IKIImage image = (IKIImage) imagePool.obtain();
		image.setScale(1f);
		// Rotation is reset to 0 because rotateTo(360) animates from the current angle. A pooled
		// image left at 360 by an earlier spin would otherwise not turn at all.
		image.setRotation(0f);

		float unitScale = BoardDimensions.unitSize / 62f;
		// The centre point lies 64 and 60 scaled units from the actor's position. With the origin
		// and the position both set at Align.center, scaling and rotation happen around that
		// point.
		float iw = actor.getX() + 64 * unitScale;
		float ih = actor.getY() + 60 * unitScale;

		image.setOrigin(Align.center);
		image.setScale(unitScale);
		image.setPosition(iw, ih, Align.center);
		image.toFront();
		image.addAction(Actions.sequence(Actions.delay(delay), Actions.alpha(1f), Actions.show(), Actions.rotateTo(360, duration), Actions.fadeOut(0.2f),
				Actions.hide(), Actions.run(new ImageRelease6(this, image))));
	}

	/**
	 * Shared with the runnables in this package, which reach it through the owner reference they
	 * hold.
	 */
	protected final ImageClonePool imagePool;
}
