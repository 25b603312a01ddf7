/*
 * Draws the previous scene under a shader whose darkening level, mixLevel, rises from 0 by each
 * frame's delta up to 0.2. It then removes itself from the scene stack. receivePreviousScene
 * supplies the scene to draw and restarts the level at 0. show and receivePreviousScene install
 * the shader on the shared application batch, while hide and finishTransition restore the default
 * one.
 */
package com.valretia.osiki.app.scenes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.valretia.osiki.app.IKIApplicationListener;

public class FadeOutScene extends AbstractScene implements PreviousSceneReceiver {

    /**
     * Created when the class loads, so a GL context must already exist. black is always 0 because
     * it is a dot product with a zero vector. mix therefore pulls each colour toward black by
     * mixLevel: at 0.2, a channel value of 0.5 becomes 0.4.
     */
    final static ShaderProgram FADE_SHADER = new ShaderProgram(
            "attribute vec4 a_position;\n" +
            "attribute vec4 a_color;\n" +
            "attribute vec2 a_texCoord0;\n" +
            "varying vec4 vColor;\n" +
            "varying vec2 vTexCoord;\n" +
            "uniform mat4 u_projTrans;\n" +
            "void main() {\n" +
            "\tvColor = a_color;\n" +
            "\tvTexCoord = a_texCoord0;\n" +
            "\tgl_Position =  u_projTrans * a_position;\n" +
            "}",
            "#ifdef GL_ES\n" +
            "#define LOWP lowp\n" +
            "precision mediump float;\n" +
            "#else\n" +
            "#define LOWP \n" +
            "#endif\n" +
            "uniform sampler2D u_texture;\n" +
            "varying vec4 vColor;\n" +
            "varying vec2 vTexCoord;\n" +
            "uniform float mixLevel;\n" +
            "\n" +
            "void main() {\n" +
            "\t//final colour, multiplied by vertex colour\n" +
            "  vec4 texColor = texture2D(u_texture, vTexCoord);\n" +
            "  float black = dot(texColor.rgb, vec3(0, 0, 0));\n" +
            "  texColor.rgb = mix(texColor.rgb, vec3(black), mixLevel);\n" +
            "  gl_FragColor = texColor * vColor;\n" +
            "}");

    // Exits when the shader does not compile; prints any compiler output
    static {
        if (!FADE_SHADER.isCompiled()) {
            System.err.println(FADE_SHADER.getLog());
            System.exit(0);
        }
        if (FADE_SHADER.getLog().length() != 0) {
            System.out.println(FADE_SHADER.getLog());
        }
    }

    private AbstractScene overlay;

    private float mixLevel = 0.0f;

    final String sceneName;

    public FadeOutScene(final String sceneName, final IKIApplicationListener listener) {
        super(listener);
        this.sceneName = sceneName;
    }

    private void finishTransition() {
        // Clearing the shader first keeps the next scene from being drawn darkened; stopAll then
        // stops every sound in the bank.
        this.app.batch.setShader(null);
        this.app.sounds.stopAll();
        // The manager's pop callback removes this transition and resumes the next scene.
        this.app.scenes.popScene();
    }

    @Override
    public void receivePreviousScene(AbstractScene previousScene) {
        this.overlay = previousScene;
        this.mixLevel = 0.0f;
        this.app.batch.setShader(FADE_SHADER);
        // The program has to be bound between begin and end for the uniform write to reach it.
        FADE_SHADER.begin();
        FADE_SHADER.setUniformf("mixLevel", this.mixLevel);
        FADE_SHADER.end();
    }

    @Override
    public void dispose() {
        super.dispose();
    }

    @Override
    public void hide() {
        super.hide();
        this.app.batch.setShader(null);
    }

    @Override
    public void render(final float delta) {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        if (this.overlay != null) {
            this.overlay.render(delta);
        }
        // Increase the darkening level over time
        this.mixLevel = Math.min(0.2f, this.mixLevel+delta);
        // The uniform is updated after the overlay has drawn, so the overlay picks up the new
        // level on the next frame.
        FADE_SHADER.begin();
        FADE_SHADER.setUniformf("mixLevel", this.mixLevel);
        FADE_SHADER.end();
        if (this.mixLevel > 0.19f) {
            this.finishTransition();
        }
    }

    @Override
    public void show() {
        // Input is switched off for the whole transition.
        Gdx.input.setInputProcessor(null);
        super.show();
        this.app.batch.setShader(FADE_SHADER);
        FADE_SHADER.begin();
        FADE_SHADER.setUniformf("mixLevel", this.mixLevel);
        FADE_SHADER.end();
    }
}
