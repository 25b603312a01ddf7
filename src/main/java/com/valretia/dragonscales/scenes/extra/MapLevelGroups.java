/*
 * Fills levelNames at construction with messages 16 through 25 in order, ten names in all.
 */
package com.valretia.dragonscales.scenes.extra;

import com.badlogic.gdx.utils.Array;

public class MapLevelGroups {
    public final Array<String> levelNames = new Array<String>();

    public MapLevelGroups() {
        for(int i = 16; i <= 25; ++i) {
            levelNames.add(MessageBase.getMessage(i));
        }
    }
}
