/*
 * Lists the kinds of board effect and binds each to the BaseEffect subclass that implements it.
 * create builds an instance of that class by reflection, so EffectManager can register effects by
 * type without naming their classes. Several types share a class; their instances differ by the
 * recipe passed to create.
 */
package com.valretia.dragonscales.boards.e.a;

import com.badlogic.gdx.scenes.scene2d.Group;

import java.lang.reflect.Constructor;

/** Kinds of board effects, each bound to the effect class that implements it. */
public
enum EffectType
{

  TinyExplosion(AnimationEffect.class),
  BlockReadyToExplode(ImageActionEffect.class),
  ItemSlashHorizontal(ImageActionEffect.class),
  ItemSlashVertical(ImageActionEffect.class),
  Potion(ImageActionEffect.class),
  PotionFall(ParticleEmitter.class),
  PotionLanding(ParticleEmitter.class),
  RivalAttack(ParticleEmitter.class),
  RivalAttackInvisible(ParticleEmitter.class),
  BigExplosion(ParticleEmitter.class),
  ItemBombExplosion(ParticleEmitter.class),
  ScaleStorm(ParticleEmitter.class),
  Ray1(ParticleEmitter.class),
  Ray2(ParticleEmitter.class),
  BattleRay(ParticleEmitter.class),
  ArrowUp(ParticleEmitter.class),
  ArrowDown(ParticleEmitter.class),
  ArrowUpImage(ImageActionEffect.class),
  ArrowDownImage(ImageActionEffect.class),
  TriggerActivated(ParticleEmitter.class),
  AnimationRay(AnimationEffect.class),
  AnimationBerserk(AnimationEffect.class),
  AnimationHexagonShards(TintedAnimationEffect.class),
  CircleHighlight(ImageActionEffect.class),
  GoldLight(ParticleEmitter.class),
  GoldBag(ImageActionEffect.class),
  GoldBagCoins(ParticleEmitter.class),
  GoldBagCoinsTrail(ParticleEmitter.class),
  ;


  /**
   * Every bound class needs a public constructor taking (Object, Group), which create looks up.
   */
  final Class<? extends BaseEffect> effectClass;


  EffectType(Class<? extends BaseEffect> effectClass)
  { this.effectClass = effectClass; }


  /** Creates the effect reflectively; returns null when that fails. */
  @SuppressWarnings("unchecked")
  public
  BaseEffect create(Group actorsGroup, Object recipe)
  {
    BaseEffect effect = null;

    try {
      // The lookup uses exact parameter types, so a constructor declared with narrower types is
      // not found.
      Class[] constructorParamTypes = new Class[] {
        Object.class, Group.class
      };
      Constructor<? extends BaseEffect> constructor
      = effectClass.getConstructor(constructorParamTypes);

      // The arguments go in as recipe then group, the reverse of create's own parameter order.
      effect = constructor.newInstance(recipe, actorsGroup);

    } catch(Exception ex) {
      // Any failure, including an exception thrown inside the constructor, is printed and
      // swallowed, leaving effect null.
      ex.printStackTrace();
    }
    return effect;
  }

}
