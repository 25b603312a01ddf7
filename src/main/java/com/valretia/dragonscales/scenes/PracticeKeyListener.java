/*
 * Maps Shift+Ctrl key chords to actions on the practice scene: Left and Right lower or raise the
 * saved practice count, R generates a new board, and F2 runs the scene's dialog action.
 */
package com.valretia.dragonscales.scenes;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.utils.UIUtils;

class PracticeKeyListener extends InputListener {
    /**
     * Scene whose methods the shortcuts call; it is set once in the constructor.
     */
    final SceneBoardPractice owner;

    PracticeKeyListener(final SceneBoardPractice sceneBoardPractice) {
        owner = sceneBoardPractice;
    }

    @Override
    public boolean keyDown(InputEvent event, int keycode) {
        // practice shortcuts are only active while Shift and Ctrl are held
        if (UIUtils.shift() && UIUtils.ctrl()) {
            switch (keycode) {
                case Input.Keys.LEFT:
                    owner.decreasePracticeCount();
                    break;
                case Input.Keys.RIGHT:
                    owner.increasePracticeCount();
                    break;
                case Input.Keys.R:
                    owner.startNewBoard();
                    break;
                case Input.Keys.F2:
                    owner.runDebugAction();
                    break;
            }
            // Every key, matched or not, ends here. The base InputListener's keyDown returns
            // false, so the key stays unhandled for other listeners.
            return super.keyDown(event, keycode);
        }
        return false;
    }
}
