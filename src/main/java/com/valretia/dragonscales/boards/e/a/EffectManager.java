/*
 * Keeps one registered effect per EffectType and offers named board effects as methods. Each
 * method looks up the effect, casts it to the class bound to that type and calls one of its play
 * methods. Effects are registered through addEffect, which builds them with EffectType.create, or
 * through putEffect. A type must be registered before use, because a missing entry makes
 * ArrayMap.get return null and the call then throws NullPointerException. finishAll finishes every
 * effect and empties the map, so effects must be added again before any further play call.
 */
package com.valretia.dragonscales.boards.e.a;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.ArrayMap;
import com.badlogic.gdx.utils.ObjectMap.Entry;
import com.valretia.dragonscales.boards.HexTile;

/** Provides access to all e effects without exposing the internals of
 * any of them. */
public
class EffectManager
{

  /**
   * Keyed by type; ArrayMap.put replaces the value for an existing key, so there is at most one
   * effect per type.
   */
  final ArrayMap<EffectType, BaseEffect>
  effects = new ArrayMap<EffectType, BaseEffect>();


  public
  void showTrigger(HexTile target)
  {
    // The cast must match the class bound to the type in EffectType, or it throws
    // ClassCastException; the same holds for every lookup below.
    ParticleEmitter effect
    = (ParticleEmitter) effects.get(EffectType.TriggerActivated);
    effect.emitQuickOnView(target);
  }


  public
  void highlightCircleAt(HexTile target, float srcScale, float startDelay)
  {
    ImageActionEffect effect
    = (ImageActionEffect) effects.get(EffectType.CircleHighlight);
    effect.spin(target, srcScale, startDelay);
  }


  /**
   * Returns null when type has not been registered.
   */
  public
  BaseEffect getEffect(EffectType type)
  { return effects.get(type); }


  public
  void finishAll()
  {
    // Every registered effect gets its finish call before the map is cleared.
    for (Entry<EffectType, BaseEffect> entry : effects)
      entry.value.finish();
    // After this, every play method throws until effects are added again.
    effects.clear();
  }


  public
  void slashHorizontal(float y, float duration)
  {
    ImageActionEffect effect
    = (ImageActionEffect) effects.get(EffectType.ItemSlashHorizontal);
    effect.flyIn(y, duration);
  }


  public
  void scaleStorm(float srcX,
                  float srcY,
                  float destX,
                  float destY,
                  float delay)
  {
    ParticleEmitter effect
    = (ParticleEmitter) effects.get(EffectType.ScaleStorm);
    effect.emitMoveAndRun(srcX, srcY, destX, destY, delay);
  }


  public
  void explode(float tileX, float tileY, float startDelay, Runnable task)
  {
    ParticleEmitter particleEffect
    = (ParticleEmitter) effects.get(EffectType.BigExplosion);
    // startDelay and task go to the particle effect unchanged.
    particleEffect.emitDelayedRun(tileX, tileY, startDelay, task);
  }


  public
  void playBerserk(float targetX, float targetY, Runnable finishTask)
  {
    AnimationEffect effect
    = (AnimationEffect) effects.get(EffectType.AnimationBerserk);
    // Centers a faint, rising animation on the given point; finishTask runs about 0.5 seconds
    // later.
    effect.playAt(targetX, targetY, finishTask);
  }


  public
  void playRay(float scale, Runnable finishTask)
  {
    AnimationEffect effect
    = (AnimationEffect) effects.get(EffectType.AnimationRay);
    // The scale argument becomes the duration of each wait in playCentered, not a size.
    effect.playCentered(scale, finishTask);
  }


  public
  void addEffect(EffectType type, Group actorsGroup, Object recipe)
  { putEffect(type, type.create(actorsGroup, recipe)); }


  public
  void putEffect(EffectType type, BaseEffect effect)
  { effects.put(type, effect); }


  /**
   * Uses the same BigExplosion effect as the positioned explode, but placed through a tile.
   */
  public
  void explode(HexTile target)
  {
    ((ParticleEmitter) effects.get(EffectType.BigExplosion))
    .emitOffsetOnView(target);
  }


  /**
   * No start delay and no completion callback; scale is the time the animation stays visible.
   */
  public
  void playTinyExplosion(HexTile target, float scale)
  {
    ((AnimationEffect) effects.get(EffectType.TinyExplosion))
    .playOnBoard(target, scale);
  }


  /**
   * srcScale sets the visible time and startDelay delays the reveal, as in
   * AnimationEffect.playOnBoard.
   */
  public
  void playTinyExplosion(HexTile target, float srcScale, float startDelay)
  {
    ((AnimationEffect) effects.get(EffectType.TinyExplosion))
    .playOnBoard(target, srcScale, startDelay);
  }


  /**
   * All three playHexagonShards overloads use the AnimationHexagonShards effect and differ only in
   * which TintedAnimationEffect method they call.
   */
  public
  void playHexagonShards(HexTile target, Color color)
  {
    ((TintedAnimationEffect) effects.get(EffectType.AnimationHexagonShards))
    .animateInColor(target, color);
  }


  public
  void playItemBombExplosion(HexTile target, Runnable finishTask)
  {
    ((ParticleEmitter) effects.get(EffectType.ItemBombExplosion))
    .emitRunFromView(target, finishTask);
  }


  /**
   * Passes scale 1 and no start delay as the default arguments of highlightCircleAt.
   */
  public
  void highlightCircle(HexTile target)
  { highlightCircleAt(target, 1.0f, 0.0f); }


  /**
   * Ray2 is a separate particle type from Ray1 and uses emitFloatingArc instead of emitAt.
   */
  public
  void playRay2(float x, float y)
  {
    ParticleEmitter particleEffect
    = (ParticleEmitter) effects.get(EffectType.Ray2);
    particleEffect.emitFloatingArc(x, y);
  }


  public
  void rivalAttack(HexTile target)
  {
    ((ParticleEmitter) effects.get(EffectType.RivalAttack))
    .emitOnView(target);
  }


  public
  void potionFall(HexTile target, float startDelay)
  {
    ((ParticleEmitter) effects.get(EffectType.PotionFall))
    .emitOnViewDelayed(target, startDelay);
  }


  public
  void potion(HexTile target, float srcScale, float srcDelay)
  {
    ((ImageActionEffect) effects.get(EffectType.Potion))
    .dropIn(target, srcScale, srcDelay);
  }


  public
  void showArrowUp(HexTile target)
  {
    ((ParticleEmitter) effects.get(EffectType.ArrowUp))
    .emitAtTileCenter(target);
  }


  public
  void showGoldBag(HexTile target, float srcScale, float startDelay)
  {
    ((ImageActionEffect) effects.get(EffectType.GoldBag))
    .bounce(target, srcScale, startDelay);
  }


  public
  void playRay1(float x, float y)
  {
    ParticleEmitter particleEffect
    = (ParticleEmitter) effects.get(EffectType.Ray1);
    particleEffect.emitAt(x, y);
  }


  public
  void playHexagonShards(HexTile target)
  {
    ((TintedAnimationEffect) effects.get(EffectType.AnimationHexagonShards))
    .animateForType(target);
  }


  public
  void playHexagonShards(HexTile target, float srcScale)
  {
    ((TintedAnimationEffect) effects.get(EffectType.AnimationHexagonShards))
    .animateForTypeDelayed(target, srcScale);
  }


  public
  void readyBlockExplode(HexTile target, float srcScale, float startDelay)
  {
    ((ImageActionEffect) effects.get(EffectType.BlockReadyToExplode))
    .pulse(target, srcScale, startDelay);
  }


  public
  void playBattle(HexTile target)
  {
    ((ParticleEmitter) effects.get(EffectType.BattleRay))
    .emitFloatingAtTileCenter(target);
  }


  public
  void showArrowDownImage(HexTile target, float srcScale, float startDelay)
  {
    ((ImageActionEffect) effects.get(EffectType.ArrowDownImage))
    .sinkAway(target, srcScale, startDelay);
  }


  public
  void floatInvisibleAttack(HexTile target)
  {
    ParticleEmitter particleEffect
    = (ParticleEmitter) effects.get(EffectType.RivalAttackInvisible);
    particleEffect.emitFloatingOnView(target);
  }


  public
  void floatLanding(HexTile target, float startDelay)
  {
    ParticleEmitter particleEffect
    = (ParticleEmitter) effects.get(EffectType.PotionLanding);
    particleEffect.emitFloatingOnViewAt(target, startDelay);
  }


  public
  void showArrowUpImage(HexTile target, float srcScale, float startDelay)
  {
    ((ImageActionEffect) effects.get(EffectType.ArrowUpImage))
    .fadeUp(target, srcScale, startDelay);
  }


  public
  void showArrowDown(HexTile target)
  {
    ((ParticleEmitter) effects.get(EffectType.ArrowDown))
    .emitTopOfView(target);
  }


  public
  void trailGoldBagCoins(HexTile endpoints, float x, float y)
  {
    ParticleEmitter particleEffect
    = (ParticleEmitter) effects.get(EffectType.GoldBagCoinsTrail);
    particleEffect.emitMovingFromView(endpoints, x, y);
  }


  public
  void playGoldLight(HexTile target)
  {
    ((ParticleEmitter) effects.get(EffectType.GoldLight))
    .playOnBoard(target);
  }


  /**
   * Defaults to scale 1 and no delay, as highlightCircle does for highlightCircleAt.
   */
  public
  void showGoldBag(HexTile target)
  { showGoldBag(target, 1.0f, 0.0f); }


  public
  void showGoldBagCoins(HexTile target)
  {
    ((ParticleEmitter) effects.get(EffectType.GoldBagCoins))
    .showOnView(target);
  }

}
