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
   * Holds one effect per type. Every method below casts to the class bound to that type in
   * EffectType. A type must be added before its method is used, since get returns null for it and
   * the call then throws NullPointerException.
   */
  final ArrayMap<EffectType, BaseEffect>
  effects = new ArrayMap<EffectType, BaseEffect>();


  public
  void showTrigger(HexTile target)
  {
    ParticleEffect effect
    = (ParticleEffect) effects.get(EffectType.TriggerActivated);
    effect.showTrigger(target);
  }


  public
  void highlightCircleAt(HexTile target, float x, float y)
  {
    ImageActionEffect effect
    = (ImageActionEffect) effects.get(EffectType.CircleHighlight);
    effect.highlightCircleAt(target, x, y);
  }


  /**
   * Returns null for a type never added, or for any type after finishAll.
   */
  public
  BaseEffect getEffect(EffectType type)
  { return effects.get(type); }


  /**
   * Finishes every registered effect and then empties the map, so effects must be added again
   * before reuse.
   */
  public
  void finishAll()
  {
    for (Entry<EffectType, BaseEffect> entry : effects)
      entry.value.finish();
    effects.clear();
  }


  public
  void slashHorizontal(float destX, float destY)
  {
    ImageActionEffect effect
    = (ImageActionEffect) effects.get(EffectType.ItemSlashHorizontal);
    effect.flyIn(destX, destY);
  }


  public
  void scaleStorm(float srcX,
                  float srcY,
                  float destX,
                  float destY,
                  float delay)
  {
    ParticleEffect effect
    = (ParticleEffect) effects.get(EffectType.ScaleStorm);
    effect.emitMoveAndRun(srcX, srcY, destX, destY, delay);
  }


  /**
   * The task is handed to the explosion effect together with the start delay.
   */
  public
  void explode(float tileX, float tileY, float startDelay, Runnable task)
  {
    ParticleEffect particleEffect
    = (ParticleEffect) effects.get(EffectType.BigExplosion);
    particleEffect.emitDelayedRun(tileX, tileY, startDelay, task);
  }


  public
  void playBerserk(float targetX, float targetY, Runnable finishTask)
  {
    AnimationEffect effect
    = (AnimationEffect) effects.get(EffectType.AnimationBerserk);
    effect.playAt(targetX, targetY, finishTask);
  }


  /**
   * scale reaches playCentered as its duration, used for both the shown and the hidden span.
   */
  public
  void playRay(float scale, Runnable finishTask)
  {
    AnimationEffect effect
    = (AnimationEffect) effects.get(EffectType.AnimationRay);
    effect.playCentered(scale, finishTask);
  }


  /**
   * Stores whatever create returns, which is null if construction failed.
   */
  public
  void addEffect(EffectType type, Group actorsGroup, Object recipe)
  { putEffect(type, type.create(actorsGroup, recipe)); }


  /**
   * Registers an effect built elsewhere, replacing any earlier entry for the same type.
   */
  public
  void putEffect(EffectType type, BaseEffect effect)
  { effects.put(type, effect); }


  public
  void explode(HexTile target)
  {
    ((ParticleEffect) effects.get(EffectType.BigExplosion))
    .explodeOnView(target);
  }


  /**
   * scale becomes the seconds the animation stays shown; there is no start delay.
   */
  public
  void playTinyExplosion(HexTile target, float scale)
  {
    ((AnimationEffect) effects.get(EffectType.TinyExplosion))
    .playOnBoard(target, scale);
  }


  public
  void playTinyExplosion(HexTile target, float srcScale, float startDelay)
  {
    ((AnimationEffect) effects.get(EffectType.TinyExplosion))
    .playOnBoard(target, srcScale, startDelay);
  }


  public
  void playHexagonShards(HexTile target, Color color)
  {
    ((HexShardsEffect) effects.get(EffectType.AnimationHexagonShards))
    .animateInColor(target, color);
  }


  public
  void playItemBombExplosion(HexTile target, Runnable finishTask)
  {
    ((ParticleEffect) effects.get(EffectType.ItemBombExplosion))
    .emitRunFromView(target, finishTask);
  }


  /**
   * Passes x = 1 and y = 0 as the default arguments of highlightCircleAt.
   */
  public
  void highlightCircle(HexTile target)
  { highlightCircleAt(target, 1.0f, 0.0f); }


  public
  void playRay2(float scale, float delay)
  {
    ParticleEffect particleEffect
    = (ParticleEffect) effects.get(EffectType.Ray2);
    particleEffect.emitFloatingArc(scale, delay);
  }


  public
  void rivalAttack(HexTile target)
  {
    ((ParticleEffect) effects.get(EffectType.RivalAttack))
    .emitOnView(target);
  }


  public
  void potionFall(HexTile target, float startDelay)
  {
    ((ParticleEffect) effects.get(EffectType.PotionFall))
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
    ((ParticleEffect) effects.get(EffectType.ArrowUp))
    .showArrowUp(target);
  }


  public
  void showGoldBag(HexTile target, float srcScale, float startDelay)
  {
    ((ImageActionEffect) effects.get(EffectType.GoldBag))
    .showGoldBag(target, srcScale, startDelay);
  }


  public
  void playRay1(float scale, float delay)
  {
    ParticleEffect particleEffect
    = (ParticleEffect) effects.get(EffectType.Ray1);
    particleEffect.emitAt(scale, delay);
  }


  public
  void playHexagonShards(HexTile target)
  {
    ((HexShardsEffect) effects.get(EffectType.AnimationHexagonShards))
    .animateForType(target);
  }


  public
  void playHexagonShards(HexTile target, float srcScale)
  {
    ((HexShardsEffect) effects.get(EffectType.AnimationHexagonShards))
    .animateForTypeDelayed(target, srcScale);
  }


  public
  void readyBlockExplode(HexTile target, float srcScale, float startDelay)
  {
    ((ImageActionEffect) effects.get(EffectType.BlockReadyToExplode))
    .readyBlock(target, srcScale, startDelay);
  }


  public
  void playBattle(HexTile target)
  {
    ((ParticleEffect) effects.get(EffectType.BattleRay))
    .playBattle(target);
  }


  public
  void showArrowDownImage(HexTile target, float srcScale, float startDelay)
  {
    ((ImageActionEffect) effects.get(EffectType.ArrowDownImage))
    .showArrowDownImage(target, srcScale, startDelay);
  }


  public
  void floatInvisibleAttack(HexTile target)
  {
    ParticleEffect particleEffect
    = (ParticleEffect) effects.get(EffectType.RivalAttackInvisible);
    particleEffect.emitFloatingOnView(target);
  }


  public
  void floatLanding(HexTile target, float startDelay)
  {
    ParticleEffect particleEffect
    = (ParticleEffect) effects.get(EffectType.PotionLanding);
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
    ((ParticleEffect) effects.get(EffectType.ArrowDown))
    .showArrowDown(target);
  }


  public
  void trailGoldBagCoins(HexTile endpoints, float x, float y)
  {
    ParticleEffect particleEffect
    = (ParticleEffect) effects.get(EffectType.GoldBagCoinsTrail);
    particleEffect.emitMovingFromView(endpoints, x, y);
  }


  public
  void playGoldLight(HexTile target)
  {
    ((ParticleEffect) effects.get(EffectType.GoldLight))
    .playOnBoard(target);
  }


  /**
   * Uses scale 1 and no start delay.
   */
  public
  void showGoldBag(HexTile target)
  { showGoldBag(target, 1.0f, 0.0f); }


  public
  void showGoldBagCoins(HexTile target)
  {
    ((ParticleEffect) effects.get(EffectType.GoldBagCoins))
    .showOnView(target);
  }

}
