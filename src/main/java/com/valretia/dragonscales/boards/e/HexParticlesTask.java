package com.valretia.dragonscales.boards.e;

import com.valretia.PUIG2.actors.widgets.IKIParticles;

/**
 * {@code HexParticlesTask} instances represent an action which hides a hexagon and shows particles.
 */
class HexParticlesTask implements Runnable {
    private final int index;
    private final IKIParticles particles;
    final BoardFlyGroup owner;

    HexParticlesTask(BoardFlyGroup hexFlyController, int index, IKIParticles particles) {
        this.owner = hexFlyController;
        this.index = index;
        this.particles = particles;
    }

    @Override
    public void run() {
        // The hexagon is hidden and the particles started in the same call, so the effect takes
        // the tile's place.
        owner.hexLayout.hideHex(index);
        particles.show();
        particles.setActive(true);
    }
}
