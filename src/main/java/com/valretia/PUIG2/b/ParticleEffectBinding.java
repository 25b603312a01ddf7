/*
 * Follows one particle effect by name in the particle cache. setEffectName moves the listener from
 * the old name to the new one, the cache's change notice runs the callback, and getEffect looks up
 * the effect by the current name on every call.
 */
package com.valretia.PUIG2.b;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.valretia.osiki.resources.Listener;
import com.valretia.osiki.d.a.ParticleCache;

public class ParticleEffectBinding implements Listener {

	private String effectName = "";
	private final ParticleCache effects = com.valretia.PUIG2.a.SkinRegistry.getSecondaryStyle();
	private final com.valretia.osiki.extra.Callback callback;

	public ParticleEffectBinding( com.valretia.osiki.extra.Callback callback ) { this.callback = callback; }

	public ParticleEffect getEffect() { return effects.get(effectName); }

	@Override
	public void onChanged() {
		callback.run(null);
	}

	public void setEffectName( String effectName ) {
		if( !this.effectName.equals(effectName) ) {
			effects.removeListener( this.effectName, this );
			this.effectName = effectName;
			effects.addListener( this.effectName, this );
		}
	}

	/**
	 * Call this when the owner is discarded so the cache drops this listener.
	 */
	public void unregister() {
		effects.removeListener( this.effectName, this );
	}

	@Override
	public String toString() { assert( effectName != null ); return effectName.equals("") ? "" : effectName; }
}
