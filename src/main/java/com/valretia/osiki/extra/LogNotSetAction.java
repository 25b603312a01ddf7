/*
 * Logs, under a fixed tag, that a named value is not set each time this callback runs.
 */
package com.valretia.osiki.extra;

import com.badlogic.gdx.Gdx;

public class LogNotSetAction implements Callback {

    final String tag;
    final String valueName;

    public LogNotSetAction(String tag, String valueName) {
        this.tag = tag;
        this.valueName = valueName;
    }

    @Override
    public void run(Object p) {
        // The argument is ignored, so every run logs the same message.
        Gdx.app.log(tag, valueName + " not set!");
    }
}
