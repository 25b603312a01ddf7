/*
 * An on-screen keyboard group that types into one text field and slides its window up while it is
 * open. The constructor clones a key prototype into four rows of buttons laid out in tables, and
 * an action prototype into delete and shift buttons. Each key click appends that button's current
 * name to the field, and shift renames the letter buttons between lower and upper case. show and
 * hide toggle this group's visibility and animate the window between baseY and a scaled 200 above
 * it. Both also move the anchor and secondary buttons, so baseY and extraOffset are shared state
 * these two calls depend on.
 */
package com.valretia.dragonscales.scenes.extra;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.valretia.PUIG2.actors.widgets.IKIGroup;
import com.valretia.PUIG2.actors.widgets.IKIImage;
import com.valretia.PUIG2.actors.widgets.IKIImageButton;
import com.valretia.PUIG2.actors.widgets.IKITextButton;
import com.valretia.PUIG2.actors.widgets.IKITextField;
import com.valretia.PUIG2.actors.widgets.IKIWindow;

public class VirtualKeyboard extends IKIGroup {

    /**
     * Each char is both the label and the name of its button; shift changes the three letter rows
     * only, so digits never change case.
     */
    final char[] digitKeys = { '1', '2', '3', '4', '5', '6', '7', '8', '9', '0' };
    final char[] topRowKeys = { 'q', 'w', 'e', 'r', 't', 'y', 'u', 'i', 'o', 'p' };
    final char[] homeRowKeys = { 'a', 's', 'd', 'f', 'g', 'h', 'j', 'k', 'l' };
    final char[] bottomRowKeys = { 'z', 'x', 'c', 'v', 'b', 'n', 'm' };
    /**
     * Used as the fixed cell width and height of every key in buildRow.
     */
    final float keyWidth = 85f;
    final float keyHeight = 80f;

    /**
     * True while the letter buttons carry uppercase names and labels; each shift click flips it.
     */
    boolean shifted = false;
    public float baseY = 0f;  // stores initial Y position of parent window
    /**
     * Added to the absolute Y the anchor and secondary buttons move to: a scaled 200 plus this on
     * show, and this alone on hide.
     */
    public float extraOffset = 0;

    private final IKIWindow window;
    private final IKITextField textField;
    private final IKIImageButton anchorButton;
    private final IKIImageButton secondaryButton;  // to move along
    final IKITextButton[] digitButtons;
    final IKITextButton[] topRowButtons;
    final IKITextButton[] homeRowButtons;
    final IKITextButton[] bottomRowButtons;

    public VirtualKeyboard(IKIWindow window, IKITextField textField, IKIImageButton anchorButton, IKIImageButton secondaryButton, IKITextButton keyPrototype, IKITextButton actionPrototype, IKIImage background) {
        this.window = window;
        // Read here once; show and hide animate relative to it, so if the window is moved later
        // this public field has to be updated to match.
        baseY = window.getY();     // record initial Y position for later use
        this.textField = textField;
        this.anchorButton = anchorButton;
        this.secondaryButton = secondaryButton;

        // prototypes are only cloned, never shown themselves
        keyPrototype.setVisible(false);
        actionPrototype.setVisible(false);
        background.setVisible(false);

        // clone the background into this group
        background.cloneWidget(this);

        // create key button tables
        Table layoutTable = new Table();
        Table digitsTable = new Table();
        Table topRowTable = new Table();
        Table homeRowTable = new Table();
        Table bottomRowTable = new Table();

        // create key button arrays
        digitButtons = new IKITextButton[digitKeys.length];
        topRowButtons = new IKITextButton[topRowKeys.length];
        homeRowButtons = new IKITextButton[homeRowKeys.length];
        bottomRowButtons = new IKITextButton[bottomRowKeys.length];

        // create buttons and stack them in the tables
        buildRow(digitsTable, keyPrototype, digitButtons, digitKeys);
        buildRow(topRowTable, keyPrototype, topRowButtons, topRowKeys);
        buildRow(homeRowTable, keyPrototype, homeRowButtons, homeRowKeys);
        buildRow(bottomRowTable, keyPrototype, bottomRowButtons, bottomRowKeys);

        // add key button tables in top-to-bottom order
        layoutTable.add(digitsTable).center();
        // Each row() starts a new table row with an 8-unit gap above it, giving the order digits,
        // top, home, bottom.
        layoutTable.row().padTop(8);
        layoutTable.add(topRowTable).center();
        layoutTable.row().padTop(8);
        layoutTable.add(homeRowTable).center();
        layoutTable.row().padTop(8);
        layoutTable.add(bottomRowTable).center();

        // create special action buttons
        IKITextButton del = (IKITextButton) actionPrototype.cloneWidget(this);
        del.setName("Del");
        del.setText(MessageBase.getMessage(701));
        del.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                backspace();
            }
        });
        IKITextButton shift = (IKITextButton) actionPrototype.cloneWidget(this);
        shift.setText(MessageBase.getMessage(700));
        shift.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                if (!shifted) {  // normal to capital
                    shifted = true;
                    ((IKITextButton) event.getListenerActor()).setText("abc");
                    for (int i = 0; i < topRowButtons.length; i++) {
                        // The name is changed as well as the text because key listeners append
                        // getName(); renaming is what makes the next click type an uppercase
                        // letter.
                        topRowButtons[i].setText(("" + topRowKeys[i]).toUpperCase());
                        topRowButtons[i].setName(("" + topRowKeys[i]).toUpperCase());
                    }
                    for (int i = 0; i < homeRowButtons.length; i++) {
                        homeRowButtons[i].setText(("" + homeRowKeys[i]).toUpperCase());
                        homeRowButtons[i].setName(("" + homeRowKeys[i]).toUpperCase());
                    }
                    for (int i = 0; i < bottomRowButtons.length; i++) {
                        bottomRowButtons[i].setText(("" + bottomRowKeys[i]).toUpperCase());
                        bottomRowButtons[i].setName(("" + bottomRowKeys[i]).toUpperCase());
                    }
                }
                else {
                    shifted = false;  // capital to normal
                    ((IKITextButton) event.getListenerActor()).setText("ABC");
                    for (int i = 0; i < topRowButtons.length; i++) {
                        topRowButtons[i].setText(("" + topRowKeys[i]).toLowerCase());
                        topRowButtons[i].setName(("" + topRowKeys[i]).toLowerCase());
                    }
                    for (int i = 0; i < homeRowButtons.length; i++) {
                        homeRowButtons[i].setText(("" + homeRowKeys[i]).toLowerCase());
                        homeRowButtons[i].setName(("" + homeRowKeys[i]).toLowerCase());
                    }
                    for (int i = 0; i < bottomRowButtons.length; i++) {
                        bottomRowButtons[i].setText(("" + bottomRowKeys[i]).toLowerCase());
                        bottomRowButtons[i].setName(("" + bottomRowKeys[i]).toLowerCase());
                    }
                }
            }
        });

        // place buttons in correct locations
        del.setPosition(background.getWidth() + SceneScaling.scaleX(230), SceneScaling.scaleY(35));
        shift.setPosition(SceneScaling.scaleX(460), SceneScaling.scaleY(35));
        layoutTable.setPosition(SceneScaling.scaleX(972), SceneScaling.scaleY(245));

        // add key table to container widget
        addActor(layoutTable);

        // position and hide keyboard by default
        setPosition(SceneScaling.scaleX(0), SceneScaling.scaleY(40));
        // Stays hidden until show() is called.
        this.setVisible(false);
    }

    /**
     * targetY is an absolute position, not an offset from the button's current Y, and X is kept.
     * clearActions drops any move still running, so that a quick show then hide does not leave two
     * moveTo actions on one button.
     */
    private void moveButtonsTo(float targetY) {
        // anchor button
        anchorButton.clearActions();
        anchorButton.addAction(Actions.sequence(Actions.moveTo(anchorButton.getX(), targetY, 0.3f)));
        // secondary button
        secondaryButton.clearActions();
        secondaryButton.addAction(Actions.sequence(Actions.moveTo(secondaryButton.getX(), targetY, 0.3f)));
    }

    /**
     * Fills buttonArray with one prototype clone per key and adds each clone to the row table. The
     * caller must pass a keys array at least as long as buttonArray.
     */
    private void buildRow(Table table, IKITextButton prototype, IKITextButton[] buttonArray, char[] keys) {
        for (int i = 0; i < buttonArray.length; i++) {
            buttonArray[i] = (IKITextButton) prototype.cloneWidget(this);
            buttonArray[i].setName("" + keys[i]);
            buttonArray[i].setText("" + keys[i]);
            buttonArray[i].addListener(new ClickListener() {
                public void clicked(InputEvent event, float x, float y) {
                    // Uses the name rather than the label, so whatever shift last set as the name
                    // is what gets typed.
                    appendText(event.getListenerActor().getName());
                }
            });
            // add button to tables
            table.add(buttonArray[i]).padLeft(15f).width(keyWidth).height(keyHeight);
        }
    }

    /**
     * Appends to the end of the current text and moves the cursor to the end, so the next key also
     * lands after it.
     */
    private void appendText(String text) {
        textField.setText(textField.getText() + text);
        textField.setCursorPosition(textField.getText().length());
    }

    /**
     * Either button being visible is enough; moveButtonsTo then moves both.
     */
    private boolean areButtonsVisible() {
        return (secondaryButton.isVisible() || anchorButton.isVisible());
    }

    /**
     * Removes the last character and puts the cursor at the end, e.g. "abc" becomes "ab" with the
     * cursor at 2. Empty text is left unchanged.
     */
    final void backspace() {
        // handle character deletion
        if (textField.getText().length() > 0) {
            textField.setText(textField.getText().substring(0, textField.getText().length() - 1));
            textField.setCursorPosition(textField.getText().length());
        }
    }

    /**
     * Only animates when the window is already visible. For example, with baseY 100 and a scaled
     * shift of 200, the window moves to 300 over 0.3 s.
     */
    public void show() {
        float shiftUpBy = SceneScaling.scaleY(200);
        this.setVisible(true);
        // shift window up
        if (window.isVisible()) {
            window.clearActions();
            // Actions.show and alpha(1) run first, so the window is shown and fully opaque before
            // it slides up.
            window.addAction(Actions.sequence(Actions.show(), Actions.alpha(1), Actions.moveTo(window.getX(), baseY + shiftUpBy, 0.3f)));
            // shift anchor button up as well
            if (areButtonsVisible())
            	moveButtonsTo(shiftUpBy + extraOffset);
        }
    }

    /**
     * Hides the keyboard immediately, then slides a visible window back to baseY and the buttons
     * back to extraOffset, the reverse of show.
     */
    public void hide() {
        // shift window down
        this.setVisible(false);
        if (window.isVisible()) {
            window.clearActions();
            window.addAction(Actions.sequence(Actions.moveTo(window.getX(), baseY, 0.3f)));
            // shift anchor button down as well
            if (areButtonsVisible())
            	moveButtonsTo(extraOffset);
        }
    }
}
