/*
 * Runs a tutorial board scene that, on start, disables the menu buttons and has the avatar speak
 * one message after a 3 s delay. Only once that message is done are board touch and the menu
 * buttons enabled again. A TutorialStep controller drives the board once it exists.
 */
package com.valretia.dragonscales.scenes;

import com.valretia.dragonscales.boards.b.TutorialStep;
import com.valretia.dragonscales.scenes.extra.MessageBase;
import com.valretia.osiki.app.IKIApplicationListener;
import com.valretia.osiki.extra.Callback;

public class SceneBoardTutorial10_11 extends SceneBoardTutorial {

    // Runs once the avatar has finished its introduction.
    final Callback stepDoneHandler = new Callback(){
        @Override
        public void run(Object cueObject) {
            // The board catcher is left untouchable here, so taps that miss the cells stay
            // ignored.
            boardView.enableTouch();
            enableMenuButtons();
        }
    };

    public SceneBoardTutorial10_11(String sceneName, IKIApplicationListener listener) {
        super(sceneName, listener);
    }

    public SceneBoardTutorial10_11(String sceneName, IKIApplicationListener listener, String contingencyPlan) {
        super(sceneName, listener, contingencyPlan);
    }

    @Override
    public void startPhaseOne() {
        disableMenuButtons();
        avatarTalk.showAfterDelay(MessageBase.getMessage(146), stepDoneHandler, 3f);
    }

    @Override protected void onBoardCreated() {
        setBoardController(new TutorialStep(board, boardView, hintController, this));
    }

    @Override
    protected void startScene() {
        startPhaseOne();
    }
}
