/*
 * Plain field holder pairing two images with three particle effects: glow, trail and sparkles.
 */
package com.valretia.dragonscales.boards.e;

import com.valretia.PUIG2.actors.widgets.IKIImage;
import com.valretia.PUIG2.actors.widgets.IKIParticles;

public class ParticleSet {
	public IKIImage image;
	public IKIParticles glow, trail, sparkles;
	public IKIImage backImage;
}
