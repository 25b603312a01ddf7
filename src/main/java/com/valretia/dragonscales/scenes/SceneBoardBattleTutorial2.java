/*
 * Second battle tutorial: setupBoard clones a potion image and an empty-hexagon image into the
 * avatar talk window. startScene then places both images, hides them and reveals them after 5
 * seconds, while message 10 appears after 3. showTutorialMessage reads both images, so setupBoard
 * must have created them first. Completion checks are ignored until the message's done callback
 * sets tutorialReady.
 */
package com.valretia.dragonscales.scenes;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.valretia.PUIG2.actors.widgets.IKIImage;
import com.valretia.PUIG2.actors.widgets.IKIWindow;
import com.valretia.dragonscales.boards.builder.BoardConfiguration;
import com.valretia.dragonscales.scenes.extra.MessageBase;
import com.valretia.dragonscales.scenes.extra.SceneScaling;
import com.valretia.osiki.app.IKIApplicationListener;
import com.valretia.osiki.extra.Callback;

public class SceneBoardBattleTutorial2
extends SceneBoardBattle {
    protected IKIImage potionImage;
    protected IKIImage emptyHexagonImage;
    boolean tutorialReady = false;
    final Callback onMessageDone = new BattleTutorial2MessageDoneCallback(this);

    public SceneBoardBattleTutorial2(String string, IKIApplicationListener ikiApplicationListener) {
        super(string, ikiApplicationListener);
    }

    public SceneBoardBattleTutorial2(String string, IKIApplicationListener ikiApplicationListener, String string2) {
        super(string, ikiApplicationListener, string2);
    }

    private void showTutorialMessage() {
        // Half the size difference centres the hexagon on the potion: a potion 100 wide with a
        // hexagon 80 wide gives an x offset of 10.
        float f = (this.potionImage.getWidth() - this.emptyHexagonImage.getWidth()) * 0.5f;
        float f2 = (this.potionImage.getHeight() - this.emptyHexagonImage.getHeight()) * 0.5f;
        // The layout coordinates 770 and 180 pass through SceneScaling before use.
        this.potionImage.setPosition(SceneScaling.scaleX(770.0f), SceneScaling.scaleY(180.0f));
        // Offsets are added to the potion's position only after that position is set, so the
        // centring uses the new spot.
        this.emptyHexagonImage.setPosition(f + this.potionImage.getX(), f2 + this.potionImage.getY());
        this.emptyHexagonImage.setVisible(false);
        this.potionImage.setVisible(false);
        // Clearing first stops a delayed show queued by an earlier call from revealing the image
        // ahead of the new 5-second delay.
        this.emptyHexagonImage.clearActions();
        this.emptyHexagonImage.addAction(Actions.sequence(Actions.delay(5.0f), Actions.show()));
        this.potionImage.clearActions();
        this.potionImage.addAction(Actions.sequence(Actions.delay(5.0f), Actions.show()));
        this.tutorialReady = false;
        this.disableMenuButtons();
        this.avatarTalk.showAfterDelay(MessageBase.getMessage(10), this.onMessageDone, 3.0f);
    }

    @Override
    protected void setupBoard(BoardConfiguration boardConfiguration) {
        IKIWindow iKIWindow = (IKIWindow)this.getActor("winAvatarTalk");
        // The lookup by name keeps a repeated setupBoard from adding a second clone to the window.
        if (iKIWindow.findActor("emptyHexagon") == null) {
            this.emptyHexagonImage = (IKIImage)((IKIImage)this.getActor("basehexagonempty")).cloneWidget(iKIWindow);
            this.emptyHexagonImage.setName("emptyHexagon");
        }
        if (iKIWindow.findActor("potionClone") == null) {
            this.potionImage = (IKIImage)((IKIImage)this.getActor("potion")).cloneWidget(iKIWindow);
            this.potionImage.setName("potionClone");
        }
        super.setupBoard(boardConfiguration);
    }

    @Override
    protected void startScene() {
        this.showTutorialMessage();
    }

    @Override
    public void checkCompletion() {
        if (this.tutorialReady) {
            super.checkCompletion();
        }
    }
}
