package com.valretia.osiki.app.scenes;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.viewport.Viewport;

/**
 * Describing everything needed for a scene.
 */

public class SceneProperties {

    public float viewportWidth, viewportHeight;
    public ViewportType viewportType;
    public final Array<String> atlases, fonts, skins, particles, sounds, musics;
    public final Array<StageData> stages;
    /**
     * One Json instance is shared by every read and write.
     */
    static Json json = new Json();

    /**
     * Starts with a zero-sized DEFAULT viewport and empty lists; read() is the way to get an
     * instance.
     */
    SceneProperties() {
        this.viewportWidth = this.viewportHeight = 0f;
        this.atlases = new Array<>();
        this.fonts = new Array<>();
        this.skins = new Array<>();
        this.particles = new Array<>();
        this.sounds = new Array<>();
        this.musics = new Array<>();
        this.stages = new Array<>();
        this.viewportType = ViewportType.DEFAULT;
    }

    /**
     * Creates a new scene Stage.
     * @param viewport The viewport for this stage. The simplest way to create a viewport is to
     *        use the {@link #createViewport()} method.
     * @param batch The custom batch or null.
     */
    public static Stage createStage(final Viewport viewport, final Batch batch) {
        return new Stage(viewport, batch);
    }

    /**
     * Loads the properties from a given scene descriptor file.
     * @apiNote If it does not exists, an empty file is created using no data.
     * @param file the file containing the previous data.
     * @return a new instance of the scene properties ready to be
     *         configured.
     */
    public static SceneProperties read(final FileHandle file) {
        SceneProperties result;
        // A missing file is written with these defaults so the next read finds it.
        if (!file.exists()) {
            result = new SceneProperties();
            write(result, file);
        } else {
            result = json.fromJson(SceneProperties.class, file);
        }
        return result;
    }

    /**
     * Saves the instance data to the given file.
     * @apiNote If it does not exists, an empty file is created and filled with
     *          the current format and all the data.
     * @param file the file to write to. It might be equal to the same used to
     *        read it.
     */
    public static void write(final SceneProperties properties, final FileHandle file) {
        json.toJson(properties, file);
    }

    public void addAtlas(String atlasName) {
        // Duplicates are skipped; false compares with equals, not identity.
        if (!atlases.contains(atlasName, false)) {
            atlases.add(atlasName);
        }
    }

    public void addParticleEffect(String particleName) {
        if (!particles.contains(particleName, false)) {
            particles.add(particleName);
        }
    }

    /**
     * Stage names are not checked for duplicates; removeStage drops only the first match.
     */
    public void addStage(final Stage stage, final String stageName) {
        StageData data  = new StageData(stage, stageName);
        stages.add(data);
    }

    public void clear() {
        this.atlases.clear();
        this.fonts.clear();
        this.skins.clear();
        this.particles.clear();
        this.sounds.clear();
        this.musics.clear();
        this.stages.clear();
        // Width and height return to 0, so createViewport needs them set again.
        this.viewportWidth = this.viewportHeight = 0f;
        this.viewportType = ViewportType.DEFAULT;
    }

    public Viewport createViewport() {
        // Uses the current width, height and type; nothing is cached.
        return viewportType.create(viewportWidth, viewportHeight);
    }

    public void removeAtlas(String atlasName) {
        this.atlases.removeValue(atlasName, false);
    }

    public void removeParticleEffect(String particleName) {
        this.particles.removeValue(particleName, false);
    }

    public void removeStage(String stageName) {
        StageData data  = null;
        for (StageData item : stages) {
            if (item.name.equals(stageName)) {
                data = item;
                break;
            }
        }
        if (data != null) {
            // true removes that exact StageData instance, not an equal one.
            stages.removeValue(data, true);
        }
    }
}
