/*
 * Turns a prepared image button and its companion actors (three particle effects, an unavailable
 * image, a count label and an overlay) into a clickable power. The constructor strips any click or
 * hover handlers that an earlier instance left on the same button. It then installs new handlers
 * that play particles and run onActivate, all gated by the enabled flag. playActivation slides the
 * button in from below and makes it touchable only when the animation ends, while setAvailable and
 * isActivated both work through the visibility of unavailableImage.
 */
package com.valretia.dragonscales.scenes.extra;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.valretia.PUIG2.actors.widgets.IKIImage;
import com.valretia.PUIG2.actors.widgets.IKIImageButton;
import com.valretia.PUIG2.actors.widgets.IKILabel;
import com.valretia.PUIG2.actors.widgets.IKIParticles;
import com.valretia.osiki.extra.Callback;

public class HeroPower {
    final IKIImageButton button;
    final IKIParticles sparkParticles;
    final IKIParticles hoverParticles;
    final IKIParticles clickParticles;
    final IKIImage unavailableImage;
    final IKILabel countLabel;
    final IKIImage overlay;

    final Callback onActivate;

    public final int count;

    /**
     * Resting position: X is read from the button once at construction, and Y is fixed at a scaled
     * 60. The hover, click and activation effects are all placed relative to these.
     */
    final float buttonX;
    final float buttonY;

    /**
     * Both listeners check this flag, so a disabled power ignores clicks and hover even when an
     * event still arrives.
     */
    boolean enabled = true;

    /** Strength factor of the power's effect; 1 unless changed. */
    float multiplier = 1;

    public HeroPower(IKIImageButton button, IKIParticles sparkParticles, IKIParticles hoverParticles, IKIParticles clickParticles, IKIImage unavailableImage, IKILabel countLabel, IKIImage overlay, final int count, final Callback onActivate) {
        this.button = button;
        this.sparkParticles = sparkParticles;
        this.hoverParticles = hoverParticles;
        this.clickParticles = clickParticles;
        this.unavailableImage = unavailableImage;
        this.countLabel = countLabel;
        this.overlay = overlay;
        this.count = count;
        countLabel.setText(String.format(MessageBase.getMessage(12), count));
        this.onActivate = onActivate;
        enabled = true;
        // Listeners are collected first and removed afterwards, so the button's listener array is
        // not changed while it is being iterated. Clearing first drops entries left over from the
        // previous construction.
        removedListeners.clear();
        for(EventListener lis : button.getListeners()) {
            // instanceof on these inner classes matches listeners created by any HeroPower
            // instance. Building a second HeroPower on the same button therefore replaces the
            // first one's handlers instead of doubling them.
            if(lis instanceof HeroClickListener) {
                removedListeners.add((HeroClickListener)lis);
            } else if(lis instanceof HeroInputListener) {
                removedListeners.add((HeroInputListener)lis);
            }
        }
        for(EventListener lis : removedListeners) button.removeListener(lis);
        button.addListener(new HeroClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if(enabled) {
                    showClickEffect();
                    onActivate.run(null);
                }
            }
        });
        button.addListener(new HeroInputListener() {
            @Override
            public void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
                if(enabled) showHoverEffect();
            }

            @Override
            public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
                if(enabled) hideHoverEffect();
            }
        });
        button.setTouchable(Touchable.enabled);
        // Spark and click particles play once, while hover particles keep their loop setting and
        // are stopped by hideHoverEffect instead. None of them take touches, so they never block
        // the button beneath.
        sparkParticles.setLoop(false);
        clickParticles.setLoop(false);
        sparkParticles.setVisible(false);
        hoverParticles.setVisible(false);
        clickParticles.setVisible(false);
        sparkParticles.setTouchable(Touchable.disabled);
        hoverParticles.setTouchable(Touchable.disabled);
        clickParticles.setTouchable(Touchable.disabled);
        buttonX = button.getX();
        buttonY = SceneScaling.scaleY(60);
        unavailableImage.setTouchable(Touchable.disabled);
        unavailableImage.setPosition(buttonX, buttonY);
    }

    /**
     * Static and shared by every constructor call, so its contents matter only during a single
     * constructor run.
     */
    static final Array<EventListener> removedListeners = new Array<>(2);

    public class HeroClickListener extends ClickListener { }
    public class HeroInputListener extends InputListener { }

    final void showHoverEffect() {
        // Bringing the particles forward before the button leaves the button drawn above its own
        // effect.
        hoverParticles.toFront();
        button.toFront();
        hoverParticles.setPosition(buttonX + SceneScaling.scaleX(50), buttonY + SceneScaling.scaleY(50));
        hoverParticles.setVisible(true);
        hoverParticles.setActive(true);
    }

    final void showClickEffect() {
        clickParticles.toFront();
        button.toFront();
        clickParticles.setPosition(buttonX + SceneScaling.scaleX(50), buttonY + SceneScaling.scaleY(50));
        clickParticles.setVisible(true);
        clickParticles.setActive(true);
        // Clearing earlier actions stops a pending hide from a previous click from cutting a new
        // burst short, and each click restarts the three-second timer.
        clickParticles.clearActions();
        clickParticles.addAction(Actions.sequence(
            Actions.delay(3.0f),
            Actions.run(new Runnable() {
                @Override
                public void run() {
                    clickParticles.setActive(false);
                    clickParticles.setVisible(false);
                }
            })
        ));
    }

    final void hideHoverEffect() {
        hoverParticles.setActive(false);
        hoverParticles.setVisible(false);
    }

    public void playActivation(float delay) {
        unavailableImage.toFront();
        unavailableImage.setVisible(true);
        button.toFront();
        button.setTouchable(Touchable.disabled);
        // The sequence jumps to y=-200 at full alpha, waits for delay, starts the sparks, springs
        // up to the rest position over 2 s, hides unavailableImage, blinks twice in 0.6 s and then
        // accepts touches again. With delay 1, the button becomes clickable 3.6 s later.
        button.clearActions();
        button.addAction(Actions.sequence(
            Actions.moveTo(buttonX, -200),
            Actions.alpha(1),
            Actions.delay(delay),
            Actions.run(new Runnable() {
                @Override
                public void run() {
                    // Unlike the hover and click effects, the sparks add the position of the
                    // button's parent to the offset.
                    sparkParticles.setPosition(button.getParent().getX() + buttonX + SceneScaling.scaleX(50), button.getParent().getY() + buttonY + SceneScaling.scaleY(50));
                    sparkParticles.setVisible(true);
                    sparkParticles.setActive(true);
                }
            }),
            Actions.moveTo(buttonX, buttonY, 2, Interpolation.elasticOut),
            Actions.run(new Runnable() {
                @Override
                public void run() {
                    unavailableImage.setVisible(false);
                }
            }),
            Actions.alpha(0, 0.15f),
            Actions.alpha(1, 0.15f),
            Actions.alpha(0, 0.15f),
            Actions.alpha(1, 0.15f),
            Actions.run(new Runnable() {
                @Override
                public void run() {
                    button.setTouchable(Touchable.enabled);
                }
            })
        ));
    }

    public void setAvailable(boolean b) {
        button.setVisible(b);
        countLabel.setVisible(b);
        unavailableImage.setVisible(!b);
        overlay.setVisible(b);
    }

    public boolean isActivated() {
        // Becomes true once unavailableImage is hidden, which happens after the slide in
        // playActivation or through setAvailable(true).
        return !unavailableImage.isVisible();
    }

    public void setMultiplier(float multiplier) {
        this.multiplier = multiplier;
    }

    public float getMultiplier() {
        return multiplier;
    }

    public void setEnabled(boolean b) {
        enabled = b;
        // Touch follows the flag immediately, but the final step of playActivation later enables
        // touch regardless of this flag.
        button.setTouchable(b ? Touchable.enabled : Touchable.disabled);
    }
}
