/*
 * Actor that keeps no state and draws nothing. create ignores its arguments and returns one shared
 * instance, built with nulls when the class loads, and reset does nothing. getListener returns one
 * shared NullEventListener, so adding or removing that listener changes no event handling.
 */
package com.valretia.PUIG2.actors.a.a;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public class EditLayer extends Actor {

    private static EditLayer instance = new EditLayer(null, null);

    private static EventListener listener = new NullEventListener();

    public static EditLayer create(Actor ActionIn, Skin skin) {
        return  instance;
    }

    protected EditLayer(Actor ActionIn, Skin skin) {
    }

    public EventListener getListener() {
        return listener;
    }

    public static void reset() {

    }

    public void draw(Batch batch, float parentAlpha) {

    }
}
