/*
 * EditLayer subclass with no behaviour of its own; create ignores both arguments and always
 * returns one shared instance built with nulls at class load.
 */
package com.valretia.PUIG2.actors.a.a;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public class NoopEditLayer extends EditLayer {

    private static NoopEditLayer instance = new NoopEditLayer(null, null);

    public static NoopEditLayer create(Actor ActionIn, Skin skin) {
        return  instance;
    }

    protected NoopEditLayer(Actor ActionIn, Skin skin) {
        super(ActionIn, skin);
    }

}
