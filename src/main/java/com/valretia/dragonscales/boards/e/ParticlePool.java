/*
 * Pools particle widgets cloned from one template into a parent group. libGDX's Pool calls
 * newObject only when no freed instance is left. Each clone starts hidden, inactive and
 * untouchable, and is kept in activeParticles for its whole life, whether obtained or freed.
 * disposeAll can therefore dispose every clone and then empty both the list and the pool.
 */
package com.valretia.dragonscales.boards.e;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.valretia.PUIG2.actors.EditableWidget;
import com.valretia.PUIG2.actors.widgets.IKIParticles;

public class ParticlePool extends Pool {
    final IKIParticles template;
    final Group parentGroup;
    Array<EditableWidget> activeParticles = new Array<EditableWidget>();

    public ParticlePool(final IKIParticles template, final Group parentGroup) {
        super();

        this.template = template;
        this.parentGroup = parentGroup;

        // These checks run only when assertions are enabled.
        assert this.template != null;
        assert this.parentGroup != null;
    }

    protected IKIParticles createParticles() {
        IKIParticles v = (IKIParticles) this.template.cloneWidget(this.parentGroup);
        v.clearActions();
        v.setVisible(false);
        v.setActive(false);
        v.setTouchable(Touchable.disabled);
        this.activeParticles.add(v);
        return v;
    }

    public void disposeAll() {
        for (EditableWidget p : this.activeParticles) {
            p.dispose();
        }

        this.activeParticles.clear();
        this.clear();
    }

    @Override
    protected Object newObject() {
        return this.createParticles();
    }
}
