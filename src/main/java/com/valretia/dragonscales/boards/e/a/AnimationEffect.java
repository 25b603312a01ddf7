/*
 * Plays pooled frame animations for board events. Each public play method takes an IKIAnimation
 * from animationPool, positions it, and queues a scene2d action sequence that ends by returning
 * the actor to the pool through an AnimationRelease task. playAt floats a faint copy upward from a
 * point. playCentered and showAnimation reveal one near a fixed screen point. playOnBoard scales
 * one over a tile's piece actor and leaves the delay and reveal to scheduleAnimation.
 */
package com.valretia.dragonscales.boards.e.a;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.hide;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.show;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.valretia.PUIG2.actors.widgets.IKIAnimation;
import com.valretia.dragonscales.boards.HexTile;
import com.valretia.dragonscales.boards.e.AnimationPool;
import com.valretia.dragonscales.boards.e.PieceActor;
import com.valretia.dragonscales.boards.e.BoardDimensions;

public
class AnimationEffect
extends BaseEffect
{

  /**
   * Built in the constructor from the recipe; every play method obtains its actor here and its
   * release task frees the actor back here.
   */
  protected final AnimationPool animationPool;


  public
  AnimationEffect(Object recipe, Group actorPool)
  {
    super(recipe, actorPool);
    // The recipe must be an IKIAnimation, or this cast throws ClassCastException while the effect
    // is being created.
    animationPool = new AnimationPool((IKIAnimation) recipe, actorPool);
  }


  @Override
  public void finish()
  {}


  /**
   * task runs about 0.5 seconds after the call: 0.2 seconds of rising plus a 0.3-second pause.
   */
  public void playAt(float xDest,
                     float yDest,
                     Runnable task)
  {
    IKIAnimation animation = (IKIAnimation) animationPool.obtain();
    // Subtracting half the largest frame size centers the animation on the given point.
    animation.setPosition(xDest - animation.getMaxFrameWidth() * 0.5f,
                          yDest - animation.getMaxFrameHeight() * 0.5f);
    animation.reset();
    animation.clearActions();
    animation.toFront();
    // White at alpha 0.2 leaves the frame colours unchanged but draws the animation faint.
    animation.setColor(new Color(1.0f, 1.0f, 1.0f, 0.2f));
    animation.setVisible(true);

    float destDistance = 50.0f;
    float duration = 0.2f;
    // Moves 50 units up over 0.2 seconds; task runs before the release task, so the actor is not
    // yet back in the pool while task runs.
    animation.addAction(sequence(moveBy(0.0f, destDistance, duration),
                                 delay(0.3f),
                                 run(task),
                                 run(new AnimationRelease2(this, animation)),
                                 hide()));
  }


  /**
   * duration is used for each of two waits in showAnimation, so action runs 0.5 + 2 × duration
   * seconds after the call.
   */
  public void playCentered(float duration, Runnable action)
  {
    IKIAnimation animation = (IKIAnimation) animationPool.obtain();

    float animWidth = animation.getMaxFrameWidth();
    float animHeight = animation.getMaxFrameHeight();
    float centerX = 960.0f;
    float centerY = 600.0f;

    // Example: a 200-by-100 frame gives animX = 960 − 100 + 8 = 868 and animY = 600 − 50 + 20 =
    // 570, shifting it right and up from exact centering on (960, 600).
    float animX = centerX - (animWidth * 0.5f) + (animWidth * 0.04f);
    float animY = centerY - (animHeight * 0.5f) + (animHeight * 0.2f);
    showAnimation(animation, animX, animY, duration, action);
  }


  protected
  void scheduleAnimation(IKIAnimation animation,
                         float xDest,
                         float yDest,
                         float timeScale,
                         float startDelay,
                         Runnable finishTask)
  {
    animation.setPosition(xDest, yDest);
    animation.reset();
    animation.toFront();

    // Hidden until startDelay has elapsed; show() in the sequence reveals it.
    animation.setVisible(false);
    // timeScale is how long it stays visible; the actor is freed to the pool before finishTask
    // runs.
    animation.addAction(
    sequence(delay(startDelay),
             run(new AnimationResetTask(this, animation)),
             show(),
             delay(timeScale),
             run(new AnimationRelease4(this, animation)),
             run(finishTask),
             hide()));
  }


  public
  void showAnimation(IKIAnimation animation,
                     float animX,
                     float animY,
                     float timeScale,
                     Runnable action)
  {
    animation.setPosition(animX, animY);
    animation.reset();
    animation.setVisible(false);
    animation.toFront();

    // Order: wait 0.5 s, reveal and reset through AnimationStart1, stay visible for timeScale,
    // hide, wait timeScale again, then run action and free the actor.
    animation.addAction(
    sequence(delay(0.5f),
             show(),
             run(new AnimationStart1(this, animation)),
             delay(timeScale),
             hide(),
             delay(timeScale),
             run(action),
             run(new AnimationRelease3(this, animation))));
  }


  /**
   * Uses a start delay of 0 and the shared no-op callback.
   */
  public
  void playOnBoard(HexTile target, float srcScale)
  { playOnBoard(target, srcScale, 0.0f, noOpTask); }


  public
  void playOnBoard(HexTile target, float srcScale, float startDelay)
  { playOnBoard(target, srcScale, startDelay, noOpTask); }


  public
  void playOnBoard(HexTile target,
                   float srcScale,
                   float startDelay,
                   Runnable finishTask)
  {
    // Example: a unitSize of 124 gives a destScale of 2.
    float destScale = BoardDimensions.unitSize / 62.0f;
    // The tile's first view must be a PieceActor; its position anchors the animation.
    PieceActor pieceActor = (PieceActor) target.getViews().first();

    IKIAnimation animation = (IKIAnimation) animationPool.obtain();

    float animTileRatioX = 0.55f;
    float animTileRatioY = 0.3f;

    float frameWidth = animation.getMaxFrameWidth() * destScale;
    float tileActorWidth = BoardDimensions.totalWidth;

    float worldX = pieceActor.getX();
    float worldWidth = frameWidth - tileActorWidth;
    // Offsets by 55% of the amount the scaled frame is wider than the tile. Example: a frame 100
    // wide scaled by 2 is 200, a tile width of 150 leaves 50, so xDest is 27.5 left of the piece.
    float xDest = worldX - worldWidth * animTileRatioX;

    float frameHeight = animation.getMaxFrameHeight() * destScale;
    float tileActorHeight = BoardDimensions.tileHeight;
    float worldY = pieceActor.getY();
    float worldHeight = frameHeight - tileActorHeight;
    // Vertically only 30% of the excess height goes below the piece's y, so the other 70% extends
    // above it.
    float yDest = worldY - worldHeight * animTileRatioY;
    animation.setScale(destScale);
    // srcScale is passed on as the time the animation stays visible, not as a size.
    scheduleAnimation(animation, xDest, yDest, srcScale, startDelay, finishTask);
  }

}
