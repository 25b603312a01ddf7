/*
 * One tappable coin in the bonus round. It clones the owner's coin image and bonus label into the
 * coins group, and takes glow, spark and click effects from the owner's particle pools. launch,
 * usually through spawnRandom, starts the coin upward, and update moves it each frame, swaps the
 * glow for sparks once it falls, and calls the collect callback on a touch. collect hides the coin
 * and floats a "+1" label.
 */
package com.valretia.dragonscales.scenes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.valretia.PUIG2.actors.widgets.IKIImage;
import com.valretia.PUIG2.actors.widgets.IKILabel;
import com.valretia.PUIG2.actors.widgets.IKIParticles;
import com.valretia.dragonscales.scenes.extra.SceneScaling;
import com.valretia.osiki.extra.Callback;

class SceneCoinsChallenge$Coin
{
  /**
   * True when assertions are off for SceneCoinsChallenge; update checks the coin's visibility only
   * when this is false.
   */
  private static final boolean assertionsDisabled;
  final SceneCoinsChallenge owner;
  final IKIParticles glowParticles, sparkParticles, clickParticles;
  final IKIImage image;
  final IKILabel label;
  
  /**
   * The pool replaces this on every obtain with the owner's collect callback.
   */
  Callback onCollect = Callback.NO_OP;
  Vector3 touchPoint = new Vector3();
  
  public SceneCoinsChallenge$Coin(final SceneCoinsChallenge owner)
  {
    this.owner = owner;
    image = ((IKIImage)owner.coinImage.cloneWidget(owner.coinsGroup));
    image.setVisible(true);
    
    glowParticles = ((IKIParticles)owner.trailParticles.obtain());
    glowParticles.setVisible(false);
    glowParticles.setLoop(false);
    
    // The spark effect comes from the same trail pool as the glow but is flipped vertically;
    // update shows it in place of the glow once the coin starts falling.
    sparkParticles = ((IKIParticles)owner.trailParticles.obtain());
    sparkParticles.setVisible(false);
    sparkParticles.setLoop(false);
    sparkParticles.getParticleEffect().flipY();
    
    clickParticles = ((IKIParticles)owner.clickParticles.obtain());
    clickParticles.setVisible(false);
    clickParticles.setLoop(false);
    
    label = (IKILabel)owner.bonusLabel.cloneWidget(owner.coinsGroup);
  }
  
  public void hide()
  {
    image.setVisible(false);
    glowParticles.setVisible(false);
    sparkParticles.setVisible(false);
  }
  
  public void setCollectListener(final Callback l)
  {
    onCollect = l;
  }
  
  float startX = 0.0F;
  float startY = 0.0F;
  float maxX = 0.0F;
  float maxY = 0.0F;
  float elapsed = 0.0F;
  float posX;
  float posY;
  
  /**
   * Starts a flight with upward speed and no sideways speed. elapsed must be reset because update
   * scales both gravity and movement by it. The glow is reset and shown; the spark stays hidden
   * until the coin falls.
   */
  public void launch(final float x, final float y, final float speed)
  {
    startX = x;
    startY = y;
    maxX = (startX + 200.0F);
    maxY = (startY + 200.0F);
    elapsed = 0.0F;
    velX = 0.0F;
    velY = speed;
    posX = x;
    posY = y;
    image.setPosition(posX, posY);
    image.setVisible(true);
    glowParticles.getParticleEffect().reset();
    glowParticles.setActive(true);
    glowParticles.setVisible(true);
    glowParticles.setLoop(false);
  }
  
  /**
   * Bounds are in stage units. spawnRandom launches at y = -10 with positive speed, so a coin
   * rises first and passes below -50 only on the way back down.
   */
  public boolean isOffScreen()
  {
    return (image.getY() < -50.0F) || (image.getX() > 1970.0F);
  }
  
  public void update()
  {
    // Runs only with assertions on: update must not be called on a hidden coin, and the factory
    // calls it only for shown coins.
    if (!assertionsDisabled){if (!image.isVisible())
    {
      throw new AssertionError();
    }}
    // elapsed is time since launch, not this frame's delta, so each frame cuts velY by gravity
    // times the whole flight time and moves by velocity times that same time. First frame at 60
    // fps with speed 15: elapsed ≈ 0.0167, velY ≈ 14.997, and posY rises about 0.25.
    elapsed += Gdx.graphics.getDeltaTime();
    float time = elapsed;
    // The box starts at the pre-move position so it can cover the whole step.
    bounds.x = posX;
    bounds.y = posY;
    velY -= gravity * time;
    posX += velX * time;
    posY += velY * time;
    image.setPosition(posX, posY);
    bounds.width = image.getWidth();
    // the hit box spans the distance travelled in this frame
    bounds.height = (Math.abs(posY - bounds.y) + image.getHeight());
    // Example: old y 100, new y 130, image height 60 gives a box with y 100 and height 90, so a
    // touch anywhere along the step counts.
    bounds.y = Math.min(bounds.y, posY);
    // The spark's own visibility keeps this from restarting it every frame after velY turns
    // negative.
    if ((velY < 0.0F) && (!sparkParticles.isVisible()))
    {
      glowParticles.setVisible(false);
      sparkParticles.setActive(true);
      sparkParticles.setVisible(true);
      sparkParticles.setLoop(false);
    }
    if (glowParticles.isVisible()) {
      glowParticles.setPosition(posX, posY + 50.0F);
    }
    if (sparkParticles.isVisible()) {
      sparkParticles.setPosition(posX, posY);
    }
    // The coin is collected when a touch, going on or begun this frame, falls inside the box.
    touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0.0F);
    owner.camera.unproject(touchPoint);
    if ((Gdx.input.isTouched() || Gdx.input.justTouched()) && bounds.contains(touchPoint.x, touchPoint.y)) {
      // The scene's collector calls collect and hide on this coin, so the factory sees it hidden
      // on the next frame and returns it to the pool.
      onCollect.run(this);
    }
  }
  
  /**
   * Random x in [100, 1820], just below view, with an upward speed in [15, 20].
   */
  public void spawnRandom()
  {
    float x = MathUtils.random(100.0F, 1820.0F);
    float y = -10.0F;
    float speed = MathUtils.random(15.0F, 20.0F);
    launch(x, y, speed);
  }
  
  public boolean isShown()
  {
    return image.isVisible();
  }
  
  /**
   * The click effect and label start from the image's last position. The label is cleared and
   * hidden first so actions from an earlier collect do not mix in. Its timeline: fade in 0.3 s,
   * hold 0.3 s, fade out 0.2 s, while it rises scaleY(50) over 0.8 s, then hide.
   */
  public void collect()
  {
    image.setVisible(false);
    sparkParticles.setVisible(false);
    glowParticles.setVisible(false);
    clickParticles.setPosition(image.getX() + SceneScaling.scaleX(24.0F), image.getY() - 0.0F);
    clickParticles.setActive(true);
    clickParticles.setVisible(true);
    clickParticles.setLoop(false);
    label.clearActions();
    label.setVisible(false);
    label.setColor(Color.GOLD);
    label.getColor().a = 0.0F;
    label.setText("+1");
    label.setPosition(image.getX() + SceneScaling.scaleX(24.0F), image.getY());
    label.addAction(Actions.sequence(new Action[] {
      Actions.show(), 
      Actions.parallel(
      Actions.sequence(new Action[] {
      Actions.fadeIn(0.3F), 
      Actions.delay(0.3F), 
      Actions.fadeOut(0.2F) }), 
      Actions.moveBy(0.0F, SceneScaling.scaleY(50.0F), 0.8F, Interpolation.pow3Out)), 
      Actions.hide() })); 

  }
  
  float velX;
  float velY;
  float gravity = 0.2F;
  /**
   * Swept hit box, rebuilt on every update.
   */
  Rectangle bounds = new Rectangle();
  
  static
  {
    assertionsDisabled = !SceneCoinsChallenge.class.desiredAssertionStatus();    
  }
}
