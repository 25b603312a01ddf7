/*
 * An actor that draws its texture region darkened by a black tint at 70% alpha. The region is
 * stretched over a fixed 1920 by 1200 area at the origin, whatever the actor's own position and
 * size.
 */
package com.valretia.dragonscales.scenes.extra;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class OverlayActor extends Actor {
    final TextureRegion region;
    final Color tint;

    public OverlayActor(TextureRegion region) {
        super();
        
        this.region = region;
        
        // Copying Color.BLACK keeps the shared constant's alpha unchanged when it is set to 0.7
        // here.
        tint = new Color(Color.BLACK);
        tint.a = .7f;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color color = batch.getColor();
        batch.setColor(tint);
        
        batch.draw(region,0,0,
                1920.0f,1200.0f);

        batch.setColor(color);
    }
}
