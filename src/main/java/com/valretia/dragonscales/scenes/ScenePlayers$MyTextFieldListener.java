/*
 * Submits the player name when a carriage return is typed, passing the name field's current text
 * to the owning scene's submitName.
 */
package com.valretia.dragonscales.scenes;

import com.badlogic.gdx.scenes.scene2d.ui.TextField;

public class ScenePlayers$MyTextFieldListener
        implements TextField.TextFieldListener {

    final ScenePlayers screen;

    public ScenePlayers$MyTextFieldListener( ScenePlayers screen ) {
        this.screen  = screen;
    }

    @Override
    public void keyTyped(TextField textField, char c) {
        if ('\r' == c) {
            screen.submitName(screen.nameField.getText());
        }
    }
}
