/*
 * Input listener holding a Dialog that cancels every touch-down event and returns false, so it
 * never claims that touch's later events.
 */
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class Htio extends InputListener {
   final Dialog dialog;

   Htio(Dialog dialog) {
      this.dialog = dialog;
   }

   public boolean touchDown(InputEvent event, float x, float y,
                            int pointer, int button) {
      event.cancel();
      return false;
   }
}
