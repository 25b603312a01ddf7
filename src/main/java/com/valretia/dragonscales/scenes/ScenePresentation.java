/*
 * Intro screen that plays a timed logo, background and text animation, then flags the intro as
 * done and pushes the main menu. create sets up the label and queues every action at once, so the
 * timeline runs from scene actions alone. The logo shows at 0.3 s, fades in until 0.8 s, holds
 * until 2.7 s and fades out by 3.1 s. The background fades between 3.0 and 3.5 s. The text appears
 * at 1.5 s, fades in by 1.8 s, holds until 2.8 s and fades out by 3.3 s, when the menu is opened.
 */
package com.valretia.dragonscales.scenes;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.valretia.PUIG2.actors.widgets.IKILabel;
import com.valretia.PUIG2.c.GameScene;
import com.valretia.osiki.app.IKIApplicationListener;

public class ScenePresentation extends GameScene {

    private IKILabel presentsLabel;

    public ScenePresentation(String filename, IKIApplicationListener appListener) {
        super(filename, appListener);
    }

    public ScenePresentation(String filename, IKIApplicationListener appListener, String language) {
        super(filename, appListener, language);
    }

    final void openMainMenu() {
        app.scenes.pushScene("SceneMainMenu");
    }

    @Override
    public void create() {
        Actor logo = getActor("imgLogoikigames");
        Actor backgroundImg = getActor("imgBg");
        presentsLabel = (IKILabel) getActor("lblPresents");
        presentsLabel.setWidth(presentsLabel.getWidth() );
        // Centres the label on x = 960; e.g. a 400-wide label starts at 760.
        presentsLabel.setX( 960 - presentsLabel.getWidth() / 2 );
        presentsLabel.setFontScale( 1.3f );
        presentsLabel.setAlignment( Align.center , Align.center );

        // Durations and delays in seconds; each actor's sequence starts when create runs, so they
        // overlap rather than chain.
        float logoWaitingTime = 1.9f,
              logoFadeInDuration = .5f,
              logoFadeOutDuration = .4f,
              textFadeInDuration = .3f,
              textWaitingTime = 1f,
              textFadeOutDuration = .5f,
              textDelayBeforeMakingItAppear = 1.5f,
              backgroundFadeOutDelay = 3f,
              backgroundFadeOutDuration = .5f;
        // hide and alpha 0 come before the delay so the logo is invisible until show; fadeIn then
        // ramps alpha from 0.
        logo.addAction(Actions.sequence(Actions.hide(), Actions.alpha(0), Actions.delay( 0.3f ), Actions.show(),  //Hide-out the actor.
                Actions.fadeIn(logoFadeInDuration),  //Fade it in and let it be seen for a while
                Actions.delay(logoWaitingTime),
                Actions.fadeOut( logoFadeOutDuration)
        ));
        backgroundImg.addAction(Actions.sequence(Actions.delay( backgroundFadeOutDelay ),
                Actions.fadeOut( backgroundFadeOutDuration)));
        // The text sequence is the one that ends the intro, so changing its timings moves the
        // moment the main menu opens.
        presentsLabel.addAction(Actions.sequence(Actions.hide(), Actions.alpha(0), Actions.delay(textDelayBeforeMakingItAppear), Actions.show(),  //Hide-out the actor.
                Actions.fadeIn(textFadeInDuration),  //Fade it in and let it be seen for a while
                Actions.delay(textWaitingTime),
                Actions.fadeOut( textFadeOutDuration),
                Actions.run(new Runnable() {
                    public void run() {
                        // The background fade still has about 0.2 s left when this runs.
                        app.introDone = true;
                        openMainMenu();
                    }
                })));
    }


}
