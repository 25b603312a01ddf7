/*
 * Bundles a stage with its name, a loader and a layers record, both built on the same actors file;
 * GameScene keeps these entries keyed by stage name.
 */
package com.valretia.PUIG2.c;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.scenes.scene2d.Stage;

public class StageEntry {
    public final Stage stage;
    final String name;
    final SceneLayers layers;
    final SceneLoader loader;

    public StageEntry (final Stage stage, final String name, final FileHandle file) {
        this.stage = stage;
        this.name = name;
        this.loader = new SceneLoader(this.stage, file);
        this.layers = new SceneLayers(this.stage, file);
    }
}
