/*
 * Player-selection screen. It lists saved profiles sorted by name, lets the user pick one to play,
 * create one through a text field and on-screen keyboard, or delete one after a confirmation
 * dialog. create looks up an image and then calls initScene, which wires each window's listeners
 * in a fixed order before refreshAll fills the list and opens the first window. Four windows
 * (players, new player, duplicate name, delete confirmation) are switched by show methods that
 * each call hideAllWindows first. selectedName and pendingDeleteName carry chosen names from list
 * clicks into the dialogs and the play and delete actions.
 */
package com.valretia.dragonscales.scenes;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.valretia.PUIG2.actors.widgets.IKIImage;
import com.valretia.PUIG2.actors.widgets.IKIImageButton;
import com.valretia.PUIG2.actors.widgets.IKILabel;
import com.valretia.PUIG2.actors.widgets.IKIScrollPane;
import com.valretia.PUIG2.actors.widgets.IKIStringList;
import com.valretia.PUIG2.actors.widgets.IKITextButton;
import com.valretia.PUIG2.actors.widgets.IKITextField;
import com.valretia.PUIG2.actors.widgets.IKIWindow;
import com.valretia.PUIG2.c.GameScene;
import com.valretia.dragonscales.User;
import com.valretia.dragonscales.scenes.extra.MessageBase;
import com.valretia.dragonscales.scenes.extra.SceneScaling;
import com.valretia.dragonscales.scenes.extra.VirtualKeyboard;
import com.valretia.osiki.app.IKIApplicationListener;
import com.valretia.osiki.app.users.ProfileResult;

public class ScenePlayers extends GameScene {

    IKIImageButton 		showKeyboardButton;
    private IKILabel duplicatedUserText;
    IKIStringList		playerList;
    private IKITextButton deleteButton;
    private IKIWindow newPlayerWindow;
    VirtualKeyboard keyboard;
    private IKIWindow duplicatedUserWindow;
    /**
     * Set by showDeleteDialog and read by deleteSelectedPlayer, so the deletion removes the name
     * shown in the dialog.
     */
    private String pendingDeleteName;
    IKIImageButton		hideKeyboardButton;
    private IKILabel deletePlayerText;
    IKITextButton	playButton;
    private IKIWindow playersWindow;
    private IKIWindow deletePlayerWindow;
    /**
     * Name taken from the list selection; empty until a row is clicked, a profile is played or a
     * duplicate is matched.
     */
    String 			selectedName 		= "";
    IKITextField	nameField 			= null;
    private ScenePlayers$MyTextFieldListener	textFieldListener 	= new ScenePlayers$MyTextFieldListener(this);
    private ScenePlayers$MyTextFieldFilter		textFieldFilter		= new ScenePlayers$MyTextFieldFilter( this );
    private IKIScrollPane         playersScrollPane   = null;
    private IKIImage              scrollBackground    = null;
    /**
     * Scaled y of both keyboard toggle buttons while the keyboard is hidden; updateKeyboardButtons
     * lifts them by a scaled 200 while it is shown.
     */
    float				keyboardBaseY		= 0;

    public ScenePlayers(String filename, IKIApplicationListener appListener) {
        super(filename, appListener);
    }

    /**
     * Builds the on-screen keyboard around newPlayerWindow and nameField, so initNewPlayerWindow
     * must run first. The two toggle buttons swap visibility when clicked and both start hidden.
     * updateKeyboardButtons reveals the correct one when the new-player window opens.
     */
    private void initKeyboard() {
        showKeyboardButton = (IKIImageButton)getActor("ibtnShowKbd");
        hideKeyboardButton = (IKIImageButton)getActor("ibtnHideKbd");

        keyboard = new VirtualKeyboard(newPlayerWindow,
                nameField,
                showKeyboardButton,
                hideKeyboardButton,
                (IKITextButton)getActor("btnBaseKey"),
                (IKITextButton)getActor("btnBaseKeyWide"),
                (IKIImage)getActor("keyboardBg"));

        showKeyboardButton.addListener(new ClickListener() {
            public void clicked (InputEvent event, float x, float y) {
                keyboard.show();
                showKeyboardButton.setVisible(false);
                hideKeyboardButton.setVisible(true);
            }
        });
        showKeyboardButton.pack();
        hideKeyboardButton.addListener(new ClickListener() {
            public void clicked (InputEvent event, float x, float y) {
                keyboard.hide();
                showKeyboardButton.setVisible(true);
                hideKeyboardButton.setVisible(false);
            }
        });
        hideKeyboardButton.pack();
        showKeyboardButton.setVisible(false);
        hideKeyboardButton.setVisible(false);
        // Both toggles share one position, since only one of them is visible at a time.
        keyboardBaseY = SceneScaling.scaleY(270);
        keyboard.baseY = keyboardBaseY;
        showKeyboardButton.setPosition(SceneScaling.scaleX(680), keyboardBaseY);
        hideKeyboardButton.setPosition(SceneScaling.scaleX(680), keyboardBaseY);

        // The keyboard is attached to the stage itself rather than to a window, so dispose has to
        // remove it.
        getDefaultStage().addActor(keyboard);
        keyboard.setPosition( SceneScaling.scaleX(-18), SceneScaling.scaleY(0));
    }

    /**
     * Stores the name for deleteSelectedPlayer and builds the prompt from localized messages 140
     * and 141 around the quoted name.
     */
    final void showDeleteDialog(String playerName) {
        pendingDeleteName = playerName;
        deletePlayerText.setAlignment(Align.topLeft, Align.left );
        deletePlayerText.setText(String.format("%s '%s'. %s", MessageBase.getMessage(140), playerName, MessageBase.getMessage(141)));
        showDeletePlayerWindow();
    }

    private void initPlayersWindow() {
        playersWindow = (IKIWindow)findActor2("winPlayers");
        playersWindow.setVisible(false);
        playersScrollPane = (IKIScrollPane)findActor2("scrollPlayers") ;
        // No vertical scrollbar track is drawn here; updateScrollBackground shows scrollBackground
        // instead when the list overflows.
        playersScrollPane.getStyle().vScroll   = null;
        deleteButton = (IKITextButton)findActor2("btnDelete");
        deleteButton.addListener(new ClickListener() {
            public void clicked (InputEvent event, float x, float y) {
                // Reads the selection at click time; an empty name opens no dialog.
                selectedName = playerList.getSelection().first();
                if ( ! selectedName.equals("")) showDeleteDialog(selectedName);
            }
        });
        deleteButton.setVisible(false);
        playButton = (IKITextButton)findActor2("btnPlay");
        // Captured once so that every bounce restarts from the original spot instead of drifting.
        final float	buttonX = playButton.getX(),
                buttonY = playButton.getY();
        playButton.addListener(new ClickListener() {
            public void clicked (InputEvent event, float x, float y) {
               playSelected();
            }
        });
        playersWindow.addActor(playButton);
        playButton.setVisible(false);
        ((IKITextButton)findActor2("btnCreateNewPlayer")).addListener(new ClickListener() {
            public void clicked (InputEvent event, float x, float y) {
                showNewPlayerWindow();
            }
        });
        ((IKITextButton)findActor2("btnBack")).addListener(new ClickListener() {
            public void clicked (InputEvent event, float x, float y) {
                openMainMenu();
            }
        });
        playerList = (IKIStringList)findActor2("listPlayers");
        playerList.addListener(new ClickListener() {
            public void clicked (InputEvent event, float x, float y) {
                selectedName = playerList.getSelection().first();
                updatePlayButtons();
                // Each bounce group (+5, -10, +5, then +2, -4, +2) sums to zero, so the button
                // ends where it began. clearActions and setPosition cut short a bounce still
                // running from an earlier click.
                if ( playButton.isVisible() ) {
                    playButton.clearActions();
                    playButton.setPosition(buttonX, buttonY);
                    playButton.addAction(Actions.sequence( Actions.moveBy(0, 5f, .08f ), Actions.moveBy(0, -10f, .08f ), Actions.moveBy(0, 5f, .08f ),
                            Actions.moveBy(0, 2f, .04f ), Actions.moveBy(0, -4f, .04f ), Actions.moveBy(0, 2f, .04f ) ));
                }
            }
        });
    }

    /**
     * Selects the list entry equal to trimmed ignoring case (e.g. 'anna' matches 'ANNA') and asks
     * whether to play as that existing user. It is reached from submitName when createProfile
     * reports a clash. With assertions off, a missing match selects the empty string.
     */
    private void selectPlayerByName(String trimmed) {
        String match = "";
        for (String s : this.playerList.getItems()) {
            //case-insensitive match
            if (s.toLowerCase().equals(trimmed.toLowerCase())) {
                match = s;
                break;
            }
        }
        assert(!match.equals(""));
        playerList.setSelected(match);
        selectedName = match;
        showDuplicateUserDialog();
    }

    private void showDuplicateUserDialog() {
        hideAllWindows();
        duplicatedUserText.setAlignment(Align.topLeft, Align.left );
        duplicatedUserText.setText(String.format("%s '%s' %s", MessageBase.getMessage(142), selectedName, MessageBase.getMessage(143)));
        // Setting alpha to 0 before show makes the window fade in over half a second instead of
        // appearing at full opacity.
        duplicatedUserWindow.addAction(Actions.sequence(Actions.alpha(0), Actions.show(), Actions.fadeIn(.5f)));
    }

    /**
     * The list is rebuilt first so that updatePlayButtons checks the fresh items and selection.
     */
    private void refreshAll() {
        refreshPlayerList();
        updateEmptyState();
        updatePlayButtons();
    }

    /**
     * Shows the toggle that matches the keyboard state, and raises both buttons above the keyboard
     * while it is visible.
     */
    private void updateKeyboardButtons() {
        if (!keyboard.isVisible()) {
            showKeyboardButton.setVisible(true);
            hideKeyboardButton.setVisible(false);
        } else {
            showKeyboardButton.setVisible(false);
            hideKeyboardButton.setVisible(true);
        }

        if (keyboard.isVisible()) {
            showKeyboardButton.setY(keyboardBaseY + SceneScaling.scaleY(200));
            hideKeyboardButton.setY(keyboardBaseY + SceneScaling.scaleY(200));
        } else {
            showKeyboardButton.setY(keyboardBaseY);
            hideKeyboardButton.setY(keyboardBaseY);
        }
    }

    /**
     * With no profiles the user goes straight to the new-player window; otherwise to the list.
     */
    private void updateEmptyState() {
        if (app.profiles.getProfileCount() == 0) {
            showNewPlayerWindow();
        } else {
            showPlayersWindow();
        }
    }

    final void updatePlayButtons() {
        assert (playButton != null);
        // Play appears only when the list has items and a selection object exists; Delete always
        // mirrors Play.
        playButton.setVisible( 0 < playerList.getItems().size && null != playerList.getSelection() );
        deleteButton.setVisible(playButton.isVisible());
    }

    /**
     * Plays as the first selected name. If that profile was saved in SceneBoardReset, its stored
     * level and sublevel are passed on plus one; e.g. stored level 2 becomes setLevel(3).
     * playAsUser runs even when indexOf finds no profile.
     */
    final void playSelected() {
        if (playerList.getSelection() != null) {
            selectedName = playerList.getSelection().first();
            int uid = app.profiles.indexOf(selectedName);
            if (uid > -1) {
                User user = (User)app.profiles.getProfile(uid);
                assert (user != null);
                if (user.getSavedWhere().equals("SceneBoardReset")) {
                    SceneBoardReset.setLevel(user.getLevel() + 1);
                    SceneBoardReset.setSubLevel(user.getSubLevel() + 1);
                }
            }
            app.playAsUser(selectedName);
        }
    }

    /**
     * Blank input is ignored. Names are trimmed and upper-cased, so '  anna ' becomes 'ANNA'. A
     * NONE result refreshes the list, selects the new name and starts play at once. Any other
     * result hides the keyboard and opens the duplicate-name dialog on the matching entry.
     */
    final void submitName(String sRAW) {
        if ( sRAW.trim().equals("") ) return;
        String name = sRAW.trim().toUpperCase();

        final ProfileResult needOverwrite = app.profiles.createProfile(name);

        // Profiles are saved whatever createProfile returned.
        app.profiles.saveAll();

        if (needOverwrite == ProfileResult.NONE) {
            refreshPlayerList();
            updatePlayButtons();
            playerList.setSelected(name);
            playSelected();
        } else {
            keyboard.hide();
            selectPlayerByName(name);
        }
    }

    private void updateScrollBackground  () {
        if (playersScrollPane != null && scrollBackground != null ) {
            // Layout runs first so that isScrollY reflects the items just set.
            playersScrollPane.layout();
            scrollBackground.setVisible( playersScrollPane.isScrollY() );
        }
    }

    final void openMainMenu() {
        app.scenes.pushScene("SceneMainMenu");
    }

    final void showPlayersWindow() {
        hideAllWindows();
        playersWindow.setVisible(true);
    }

    private void showDeletePlayerWindow() {
        hideAllWindows();
        deletePlayerWindow.addAction(Actions.sequence(Actions.alpha(0), Actions.show(), Actions.fadeIn(.5f)));
    }

    /**
     * Hides every dialog and both keyboard toggles; each caller then shows a single window.
     */
    private void hideAllWindows() {
        deletePlayerWindow.setVisible(false);
        duplicatedUserWindow.setVisible(false);
        newPlayerWindow.setVisible(false);
        playersWindow.setVisible(false);
        hideKeyboardButtons();
    }


    /**
     * Tolerates toggles not yet looked up by initKeyboard.
     */
    private void hideKeyboardButtons() {
        if ( showKeyboardButton != null ) showKeyboardButton.setVisible(false);
        if ( hideKeyboardButton != null ) hideKeyboardButton.setVisible(false);

    }

    private void initDuplicateUserWindow() {
        duplicatedUserWindow = (IKIWindow)findActor2("winDuplicatedUser");
        duplicatedUserText = (IKILabel)findActor2("lblDuplicatedUserText");
        // showDuplicateUserDialog overwrites this text with localized messages before the window
        // is shown.
        duplicatedUserText.setText("Name is already taken. Do you want to play as this user?");
        duplicatedUserText.setWrap(true);
        findActor2("btnOKDuplicatedUser").addListener(new ClickListener() {
            public void clicked (InputEvent event, float x, float y) {
                // Plays as the name selectPlayerByName just selected.
                playSelected();
            }
        });
        findActor2("btnCancelDuplicatedUser").addListener(new ClickListener() {
            public void clicked (InputEvent event, float x, float y) {
                // Cancel returns to the new-player window, which clears the name field.
                showNewPlayerWindow();
            }
        });
    }

    /**
     * Order matters. initKeyboard needs newPlayerWindow and nameField, and refreshAll needs all
     * four windows, playerList and the buttons, because it reaches hideAllWindows and
     * updatePlayButtons.
     */
    private void initScene() {
        initNewPlayerWindow();
        initPlayersWindow();
        initDuplicateUserWindow();
        initDeleteDialog();
        initKeyboard();
        refreshAll();
    }

    /**
     * Removes the profile named by pendingDeleteName, then reselects a row at or near the old
     * position and activates it. Example: deleting index 2 of three rows leaves two items, so the
     * index is clamped to 1. When the list becomes empty the index becomes -1 and nothing is
     * selected or activated. Profiles are saved at the end in every case.
     */
    final void deleteSelectedPlayer() {
        //so we won't navigate more than the items we have in the list
        int originalIndex = playerList.getSelectedIndex();
        app.profiles.removeProfile(pendingDeleteName);
        refreshPlayerList();
        //Force update play buttons
        updatePlayButtons();
        if (originalIndex >= playerList.getItems().size) originalIndex = playerList.getItems().size - 1;
        if (originalIndex < -1) originalIndex = 0;
        if (originalIndex >= 0 && originalIndex < playerList.getItems().size) {
            playerList.setSelectedIndex(originalIndex);
            app.profiles.activateProfile(playerList.getSelection().first());
        }
        app.profiles.saveAll();
    }

    private void initNewPlayerWindow() {
        newPlayerWindow = (IKIWindow)findActor2("winNewPlayer");
        newPlayerWindow.setVisible(false);
        nameField = (IKITextField)findActor2("txtPlayerName");
        // Nine characters at most; together with the filter, names hold only letters and digits.
        nameField.setMaxLength(9);
        nameField.setTextFieldListener(textFieldListener);
        nameField.setOnlyFontChars(true);
        nameField.setTextFieldFilter(textFieldFilter);
        findActor2("btnOKNewPlayer").addListener(new ClickListener() {
            public void clicked (InputEvent event, float x, float y) {
                submitName(nameField.getText());
            }
        });
        findActor2("btnCancelNewPlayer").addListener(new ClickListener() {
            public void clicked (InputEvent event, float x, float y) {
                // The keyboard is hidden before returning, because it lives on the stage and would
                // otherwise stay over the list.
                keyboard.hide();
                showPlayersWindow();
            }
        });
    }

    private void initDeleteDialog() {
        deletePlayerWindow = (IKIWindow)findActor2("winDeletePlayer");
        deletePlayerText = (IKILabel)findActor2("lblDeletePlayerText");
        deletePlayerText.setText("You are about to delete this user. Are you sure?");
        deletePlayerText.setWrap(true);
        findActor2("btnOKDeletePlayer").addListener(new ClickListener() {
            public void clicked (InputEvent event, float x, float y) {
                deleteSelectedPlayer();
                // After deletion the list window is shown again with the refreshed items.
                showPlayersWindow();
            }
        });
        findActor2("btnCancelDeletePlayer").addListener(new ClickListener() {
            public void clicked (InputEvent event, float x, float y) {
                showPlayersWindow();
            }
        });
    }


    /**
     * Rebuilds the list from every profile, sorted by name, and selects the profile marked active.
     * If several profiles are active, the last one in profile order wins. If none is active, no
     * selection is set here.
     */
    private void refreshPlayerList() {
        //build string list
        Array<String> vector = new Array<String>();
        String activeUser = "";
        for (int i = 0; i < app.profiles.getProfileCount(); i++) {
            vector.add(app.profiles.getProfile(i).getName());
            if (app.profiles.getProfile(i).isActive()) activeUser = app.profiles.getProfile(i).getName();
        }
        //sort names
        vector.sort();
        playerList.setItems (vector);
        if ( ! activeUser.trim().equals("")) playerList.setSelected(activeUser);
        updateScrollBackground();
    }

    /**
     * Clears the field and gives it keyboard focus so that typing goes straight into it. Hiding
     * the window and clearing its actions first makes a fade already in progress restart from
     * transparent.
     */
    final void showNewPlayerWindow() {
        hideAllWindows();
        nameField.setText("");
        nameField.validate();
        getDefaultStage().setKeyboardFocus(nameField);
        newPlayerWindow.toFront();
        newPlayerWindow.setVisible(false);
        newPlayerWindow.clearActions();
        newPlayerWindow.addAction(Actions.sequence(Actions.alpha(0), Actions.show(), Actions.fadeIn(.5f)));
        updateKeyboardButtons();
    }

    @Override
    public void create() {
        scrollBackground = (IKIImage)findActor2("scrollBg") ;
        initScene();
    }

    @Override
    public void dispose() {
        super.dispose();
        // The keyboard was added to the stage directly, so it is detached here.
        keyboard.remove();
        keyboard = null;
    }

    @Override
    public void enter() {
        super.enter();
        // Each entry starts with an empty name field; the check covers a field that has not been
        // looked up yet.
        if ( nameField != null) nameField.setText("");
    }

}
