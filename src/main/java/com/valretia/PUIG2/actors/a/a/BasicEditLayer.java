/*
 * EditLayer subclass whose create ignores both arguments and always returns one shared instance,
 * built at class load with a null actor and skin.
 */
package com.valretia.PUIG2.actors.a.a;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public class BasicEditLayer extends EditLayer {

    private static BasicEditLayer instance = new BasicEditLayer(null, null);

    public static BasicEditLayer create(Actor ActionIn, Skin skin) {
        return  instance;
    }

    protected BasicEditLayer(Actor ActionIn, Skin skin) {
        super(ActionIn, skin);
    }
}
