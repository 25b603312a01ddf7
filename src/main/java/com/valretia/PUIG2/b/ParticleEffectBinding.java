package com.valretia.PUIG2.b;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.valretia.osiki.resources.ResourceListener;
import com.valretia.osiki.resources.managers.ParticleEffectManager;

public class ParticleEffectBinding implements ResourceListener {

	private String effectName = "";
	private final ParticleEffectManager effects = com.valretia.PUIG2.assets.Assets.getSecondaryStyle();
	private final com.valretia.osiki.extra.Callback callback;

	public ParticleEffectBinding( com.valretia.osiki.extra.Callback callback ) { this.callback = callback; }

	/**
	 * May return null while the name is empty or not loaded.
	 */
	public ParticleEffect getEffect() { return effects.get(effectName); }

	@Override
	public void onChanged() {
		callback.run(null);
	}

	public void setEffectName( String effectName ) {
		// A load is started only when the name changes.
		if( !this.effectName.equals(effectName) ) {
			effects.register( this.effectName, this );
			this.effectName = effectName;
			effects.load( this.effectName, this );
		}
	}

	public void unregister() {
		effects.register( this.effectName, this );
	}

	@Override
	public String toString() { assert( effectName != null ); return effectName.equals("") ? "" : effectName; }
}
