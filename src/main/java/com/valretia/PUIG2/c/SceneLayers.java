/*
 * Ties a stage to its actors file and sets up an empty id-to-group map with an id counter at zero;
 * StageEntry builds one next to each SceneLoader.
 */
package com.valretia.PUIG2.c;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.ArrayMap;

public class SceneLayers {
    final Stage stage;
    final FileHandle file;
    final ArrayMap<Integer, Group> groupsById;
    private int nextId;

    public SceneLayers (final Stage stage, final FileHandle file) {
        this.nextId = 0;
        this.groupsById = new ArrayMap<Integer, Group>();
        this.stage = stage;
        this.file = file;
    }
}
