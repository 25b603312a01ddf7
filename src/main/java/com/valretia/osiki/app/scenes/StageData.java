package com.valretia.osiki.app.scenes;

import com.badlogic.gdx.scenes.scene2d.Stage;

/**
 * A stage of a scene as its properties file lists it: only the name is written, the stage is not.
 */
public class StageData {

    public String name;
    public transient Stage stage;

    public StageData() {
    }

    public StageData(final Stage stage, final String name) {
        this.stage = stage;
        this.name = name;
    }
}
