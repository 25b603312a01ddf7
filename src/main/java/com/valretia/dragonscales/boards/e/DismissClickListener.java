/*
 * Dismisses a talk dialog on click by hiding its window and running its context callback.
 */
package com.valretia.dragonscales.boards.e;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class DismissClickListener extends ClickListener {
    final AvatarTalkDialog owner;
    DismissClickListener(AvatarTalkDialog avt) {owner = avt;}
    @Override
    public void clicked (InputEvent event, float x, float y) {
        owner.window.setVisible(false);
        // Hiding comes first, so the callback already finds the window invisible.
        owner.context.run(null);
    }
}
