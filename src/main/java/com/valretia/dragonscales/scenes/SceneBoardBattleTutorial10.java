/*
 * Tenth battle tutorial: on start it disables the menu buttons and shows message 11 after a
 * 3-second delay, and it ignores completion until the done callback sets tutorialReady. On a win
 * it marks the active profile and then runs the base level advance.
 */
package com.valretia.dragonscales.scenes;

import com.valretia.dragonscales.User;
import com.valretia.dragonscales.scenes.extra.MessageBase;
import com.valretia.osiki.app.IKIApplicationListener;
import com.valretia.osiki.extra.Callback;

public class SceneBoardBattleTutorial10
extends SceneBoardBattle {
    /**
     * Set to true only by BattleTutorial10MessageDoneCallback; while it is false, checkCompletion
     * does nothing.
     */
    boolean tutorialReady = false;
    final Callback onMessageDone = new BattleTutorial10MessageDoneCallback(this);

    public SceneBoardBattleTutorial10(String string, IKIApplicationListener ikiApplicationListener) {
        super(string, ikiApplicationListener);
    }

    public SceneBoardBattleTutorial10(String string, IKIApplicationListener ikiApplicationListener, String string2) {
        super(string, ikiApplicationListener, string2);
    }

    private void showTutorialMessage() {
        this.tutorialReady = false;
        this.disableMenuButtons();
        this.avatarTalk.showAfterDelay(MessageBase.getMessage(11), this.onMessageDone, 3.0f);
    }

    @Override
    protected void startScene() {
        this.showTutorialMessage();
    }

    @Override
    public void checkCompletion() {
        // A call that arrives before the message ends is dropped, not queued, so a later call is
        // needed to finish.
        if (this.tutorialReady) {
            super.checkCompletion();
        }
    }

    /**
     * Lilith is beaten: recorded before the progress is saved, so the router opens the final
     * dialogue next.
     */
    @Override
    protected void goToNextLevel() {
        ((User)this.app.profiles.getActiveProfile()).setLilithDefeated(true);
        // Runs after the flag is set, so the base advance sees the updated profile.
        super.goToNextLevel();
    }
}
