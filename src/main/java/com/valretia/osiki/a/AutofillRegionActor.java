/*
 * Draws one texture region through a custom shader, passing the shader the region's UV origin and
 * a trimmed width. The actor's width is set from the region's pixel width at construction, and the
 * draw height is the region height divided by 0.64.
 */
package com.valretia.osiki.a;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class AutofillRegionActor extends Actor {
    final ShaderProgram shader;
    TextureRegion region;
    float trim = 0;

    public AutofillRegionActor(ShaderProgram shader, TextureRegion region, float trim) {
        this.shader = shader;
        this.region = region;
        this.trim = trim;
        setWidth(region.getRegionWidth());
    }

    @Override
    public void draw (Batch spriteBatch, float delta) {
        // setup
        spriteBatch.setShader(shader);
        // The shader is set before the uniforms are written and cleared after drawing, so later
        // draws in the same batch use the default shader.
        shader.setUniformf("u_coord", region.getU(), region.getV());
        // Both terms are divided by 0.64, which reduces to (regionWidth - 0.64 * trim) /
        // textureWidth; for example, 128 px of a 512 px texture with trim 0 gives 0.25.
        shader.setUniformf("autofill_width", (region.getRegionWidth() / 0.64f - trim) / (region.getTexture().getWidth() / 0.64f));
        spriteBatch.setColor(getColor());

        // draw
        spriteBatch.draw(region, getX(), getY(), getWidth(), region.getRegionHeight() / 0.64f);

        // teardown
        spriteBatch.setShader(null);
    }
}
