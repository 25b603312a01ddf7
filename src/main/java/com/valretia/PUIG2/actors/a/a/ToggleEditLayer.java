/*
 * EditLayer subclass whose two create overloads both ignore their arguments, enabled included, and
 * return one shared instance. The two-argument constructor passes true as enableByDefault, and the
 * three-argument constructor hands only the actor and skin to EditLayer.
 */
package com.valretia.PUIG2.actors.a.a;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public class ToggleEditLayer extends EditLayer {

    private static ToggleEditLayer instance = new ToggleEditLayer(null, null);

    public static ToggleEditLayer create(Actor ActionIn, Skin skin) {
        return  instance;
    }

    public static ToggleEditLayer create(Actor ActionIn, Skin skin, boolean enabled) {
        return  instance;
    }

    protected ToggleEditLayer(Actor ActionIn, Skin skin) {
        this(ActionIn, skin, true);
    }

    protected ToggleEditLayer(Actor ActionIn, Skin skin, boolean enableByDefault) {
        super(ActionIn, skin);
    }

}
