/*
 * Event listener that handles nothing: every event is left unhandled by returning false.
 */
package com.valretia.PUIG2.actors.a.a;

import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;

class NullEventListener implements EventListener {

    @Override
    public boolean handle(Event event) {
        return false;
    }

}
