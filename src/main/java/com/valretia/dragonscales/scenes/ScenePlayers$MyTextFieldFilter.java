/*
 * Restricts the player-name text field to letters and digits, rejecting every other character,
 * including spaces.
 */
package com.valretia.dragonscales.scenes;

import com.badlogic.gdx.scenes.scene2d.ui.TextField;

public class ScenePlayers$MyTextFieldFilter
        implements TextField.TextFieldFilter {

    final ScenePlayers screen;

    public ScenePlayers$MyTextFieldFilter( ScenePlayers screen ) {
        this.screen  = screen;
    }

    @Override
    public boolean acceptChar(TextField textField, char c) {
        return ' ' != c && Character.isLetterOrDigit(c);
    }
}
