/*
 * An editable scene2d actor that plays a libGDX particle effect at its own position. The effect
 * comes from a binding whose callback makes a fresh copy of the bound effect, places it at the
 * actor, applies the current scale and starts it. Before a replacement, the previous copy is
 * disposed unless it is the shared empty placeholder. Each frame while active, draw renders the
 * effect and advances it by the frame delta; when it completes, it is restarted if looping and
 * stopped otherwise. The position overrides keep the effect's origin in step with the actor.
 */
package com.valretia.PUIG2.actors.widgets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.valretia.PUIG2.actors.EditableWidget;
import com.valretia.PUIG2.actors.a.a.NoopEditLayer;
import com.valretia.PUIG2.b.ParticleEffectBinding;
import com.valretia.PUIG2.types.WidgetType;
import com.valretia.PUIG2.util.ActorNames;
import com.valretia.osiki.extra.Callback;

public class IKIParticles extends Actor implements EditableWidget {

    /**
     * Shared placeholder used whenever no effect is bound; every dispose path compares against it
     * by identity so it is never disposed.
     */
    private static ParticleEffect EMPTY_EFFECT = new ParticleEffect();
    private ParticleEffect particleEffect = EMPTY_EFFECT;

    private boolean active = true;
    private boolean loop = true;
    /**
     * Scratch RGB array reused by colorize(Color) so that method does not allocate on each call.
     */
    float[] tmpColors = {0,0,0};

    /**
     * Scale currently applied to the effect; it is reapplied to each newly loaded copy and divided
     * back out by undoScaleEffect.
     */
    private float scaleFactor = 1;
    final com.valretia.PUIG2.actors.a.a.EditLayer editLayer;

    final ParticleEffectBinding particleEffectSetter;

    public IKIParticles() {
        setName("");
        editLayer = NoopEditLayer.create(this, com.valretia.PUIG2.a.SkinRegistry.getDefaultSkin());
        editLayer.setVisible(true);
        // The binding runs this callback when its effect changes, which rebuilds the playing copy.
        particleEffectSetter = new ParticleEffectBinding(new Callback() {
            @Override
            public void run(Object o) {
                setParticleEffect();
            }
        });
        setWidth(50);
        setHeight(50);
    }

    private void scaleEffect(float s){
        this.scaleFactor = s;
        particleEffect.scaleEffect(s);
    }


    /**
     * Works on a copy of the bound effect rather than the bound instance; a null effect from the
     * binding falls back to the placeholder, which is never started.
     */
    final void setParticleEffect(){
        ParticleEffect p = particleEffectSetter.getEffect();
        if (EMPTY_EFFECT !=particleEffect){
            particleEffect.dispose();
        }
        if (p==null){
            particleEffect =EMPTY_EFFECT;
        } else {
            particleEffect = new ParticleEffect(p);
            particleEffect.setPosition(getX(), getY());
            particleEffect.scaleEffect(scaleFactor);
            particleEffect.start();
        }
    }

    /**
     * Reverses the current scale, e.g. after a scale of 2 it applies 0.5 to return to base size,
     * then records 1.
     */
    private void undoScaleEffect(){
        particleEffect.scaleEffect(1/scaleFactor);
        scaleFactor = 1;
    }

    public void autosize() {
        this.setWidth(50);
        this.setHeight(50);
    }

    @Override
    public Actor cloneWidget(Group newParent) {
        IKIParticles clone = new IKIParticles();
        // Copies properties by widget type, then gives the clone a unique name in the new parent
        // and offsets it 20 units so it does not sit exactly on the original.
        WidgetType.PARTICLES.copyTo(this, clone);
        clone.setName(ActorNames.uniqueNameFor(WidgetType.PARTICLES, newParent));
        clone.setPosition(getX() + 20, getY() + 20);
        newParent.addActor(clone);
        return clone;
    }

    /**
     * Only r, g and b are passed on; the colour's alpha is not used.
     */
    public void colorize(Color c){
        tmpColors[0] = c.r;
        tmpColors[1] = c.g;
        tmpColors[2] = c.b;
        colorize(tmpColors);
    }

    /**
     * Tints only the first emitter and expects the current effect to have at least one emitter.
     */
    public void colorize(float[] c){
        ((ParticleEmitter)getParticleEffect().getEmitters().get(0))
                .getTint()
                .setColors(c);
    }

    @Override
    public void disableEditMode() {
        // Hides the edit overlay and removes its listener, so the actor stops reacting to editing
        // input.
        editLayer.setVisible(false);
        this.removeListener(editLayer.getListener());
    }

    @Override
    public void dispose() {
        // Detaches from the binding first, then releases the current copy unless it is the shared
        // placeholder.
        particleEffectSetter.unregister();
        if (EMPTY_EFFECT !=particleEffect){
            particleEffect.dispose();
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The edit overlay is drawn before the effect, so the effect appears on top of it.
        editLayer.draw(batch, parentAlpha);
        if (active) {
            assert getParticleEffect()!=null;
            getParticleEffect().draw(batch);
            getParticleEffect().update(Gdx.graphics.getDeltaTime());
            // When a run finishes, setActive(loop) resets and restarts it if looping, or resets it
            // and stops further drawing.
            if (getParticleEffect().isComplete()) {
                setActive(loop);
            }
        }
    }

    public com.valretia.PUIG2.actors.a.a.EditLayer getEditLayer() {
        return editLayer;
    }

    public ParticleEffect getParticleEffect() {
        return particleEffect;
    }

    public String getParticles(){
        return particleEffectSetter.toString();
    }

    public boolean isActive() {
        return active;
    }

    public boolean isLooping() {
        return loop;
    }

    public void rotateTo(float angle, float range){
        // Example: angle 90 and range 10 set the high value to 90 and the low value to span 80 to
        // 100, on the first emitter only.
        ParticleEmitter.ScaledNumericValue value = ((ParticleEmitter)getParticleEffect().getEmitters().get(0)).getAngle();
        value.setHigh(angle);
        value.setLow(angle-range, angle+range);
    }

    public void setActive(boolean active) {
        this.active = active;
        // The reset always happens; the restart only when activating, so setActive(false) leaves a
        // reset effect that draw skips.
        getParticleEffect().reset();
        if (active) {
            getParticleEffect().start();
        }
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    /**
     * Unlike the binding path, the given effect is used as is: no copy, position, scale or start
     * is applied to it.
     */
    public void setParticleEffect(ParticleEffect particleEffect) {
        if (EMPTY_EFFECT !=this.particleEffect){
            this.particleEffect.dispose();
        }
        this.particleEffect = particleEffect;
    }

    public void setParticles(String atlasRegion){
        // Stores the name in the binding and then reloads at once.
        particleEffectSetter.setEffectName(atlasRegion);
        setParticleEffect();
    }

    @Override
    public void setPosition(float x, float y) {
        super.setPosition(x, y);
        // Each position override mirrors the actor's coordinates into the effect so its emitters
        // follow the actor.
        getParticleEffect().setPosition(x, y);
    }

    @Override
    public void setPosition(float x, float y, int i) {
        super.setPosition(x, y, i);
        // Uses getX and getY after super has applied the alignment, not the raw arguments.
        this.particleEffect.setPosition(getX(),getY());
    }

    public void setScaleEffect(float s){
        // Resets to scale 1 before applying, so setScaleEffect(2) then setScaleEffect(3) gives 3,
        // not 6.
        undoScaleEffect();
        scaleEffect(s);
    }

    @Override
    public void setX(float x) {
        super.setX(x);
        getParticleEffect().setPosition(x, getY());
    }

    @Override
    public void setY(float y) {
        super.setY(y);
        getParticleEffect().setPosition(getX(), y);
    }

    public void show(){
        setVisible(false);
        // Resets the effect so it plays from its beginning; the actor always ends up visible.
        getParticleEffect().reset();
        setVisible(true);
    }

}
