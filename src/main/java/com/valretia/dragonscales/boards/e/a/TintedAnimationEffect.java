/*
 * Shows a pooled, tinted animation sprite over a hex tile's piece actor. The tint is either picked
 * from the tile's kind or passed in by the caller. The constructor fills colorByType once. All the
 * animate methods lead into animateInColorDelayed, which places the sprite relative to the actor
 * position minus the offset from setOffset. It then runs a hide, wait, show for 1.5s, hide
 * sequence before handing the sprite to AnimationRelease1.
 */
package com.valretia.dragonscales.boards.e.a;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.ArrayMap;
import com.valretia.PUIG2.actors.widgets.IKIAnimation;
import com.valretia.dragonscales.boards.HexTile;
import com.valretia.dragonscales.boards.ScaleKind;
import com.valretia.dragonscales.boards.e.PieceActor;
import com.valretia.dragonscales.boards.e.BoardDimensions;

public class TintedAnimationEffect extends AnimationEffect
{
	public TintedAnimationEffect(Object resources, Group parent)
	{
		super(resources, parent);

		// One tint per ScaleKind listed here, with NONE mapped to white, which leaves the sprite
		// untinted. A kind missing from the map makes get return null.
		colorByType.put(ScaleKind.BLUE, rgb(181, 240, 255));
		colorByType.put(ScaleKind.GREEN, rgb(166, 232, 100));
		colorByType.put(ScaleKind.MAGENTA, rgb(165, 51, 220));
		colorByType.put(ScaleKind.ORANGE, rgb(237, 114, 0));
		colorByType.put(ScaleKind.PINK, rgb(241, 36, 195));
		colorByType.put(ScaleKind.RED, rgb(248, 94, 87));
		colorByType.put(ScaleKind.NONE, Color.WHITE);
	}

	private Color rgb(int r, int g, int b)
	{
		// Converts 0–255 channels to libGDX's 0–1 floats with full alpha; for example, 237 becomes
		// about 0.929.
		return new Color(r/255f, g/255f, b/255f, 1);
	}

	public void setOffset(float offsetX, float offsetY)
	{
		// Both offsets are subtracted from the actor position, so positive values move the effect
		// left and down.
		this.offsetX = offsetX;
		this.offsetY = offsetY;
	}

	public void animateForType(HexTile hex)
	{
		Color color = colorByType.get(hex.getKind());
		animateInColor(hex, color);
	}

	public void animateInColor(HexTile hex, Color color)
	{
		animateInColorDelayed(hex, color, 0);
	}

	public void animateInColorDelayed(HexTile hex, Color color, float delay)
	{
		float scale = BoardDimensions.unitSize / 62f;
		PieceActor actor = (PieceActor)hex.getViews().first();
		// The sprite's corner sits half a board width to the left of and 0.7 tile heights below
		// the offset actor position. Example: an actor at (200, 300) with zero offset, totalWidth
		// 100 and tileHeight 80 places it at (150, 244).
		float x = actor.getX() - offsetX;
		float y = actor.getY() - offsetY;
		final IKIAnimation sprite = (IKIAnimation) animationPool.obtain();
		sprite.setScale(scale);
		sprite.setPosition(x - BoardDimensions.totalWidth * 0.5f, y - BoardDimensions.tileHeight * 0.7f);
		sprite.setColor(color);
		sprite.reset();
		sprite.toFront();
		// Drops any sequence still attached from an earlier use before the new one is added.
		sprite.clearActions();
		// The sprite stays hidden through delay. It is then set instantly to 1.2 times the base
		// scale and shown for 1.5s, and is hidden before AnimationRelease1 runs.
		sprite.addAction(
				Actions.sequence(
						Actions.hide(),
						Actions.delay(delay),
						Actions.scaleTo(1.2f * scale, scale * 1.2f), Actions.show(),
						Actions.delay(1.5f),
						Actions.hide(),
						Actions.run(new AnimationRelease1(this, sprite))
					)
			);
	}

	public void animateForTypeDelayed(HexTile hex, float delay)
	{
		Color color = colorByType.get(hex.getKind());
		animateInColorDelayed(hex, color, delay);
	}

	final ArrayMap<ScaleKind, Color> colorByType = new ArrayMap<ScaleKind, Color>();

	/**
	 * Zero by default, so the effect is placed from the raw actor position until setOffset is
	 * called.
	 */
	float offsetX = 0.0f;
	float offsetY = 0.0f;
}
