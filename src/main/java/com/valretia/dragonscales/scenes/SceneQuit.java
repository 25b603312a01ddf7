/*
 * Shows a yes/no quit confirmation. The Yes button closes the game through the application, and
 * the No button pops this scene off the scene stack. The application's trappingQuit flag is
 * cleared while the scene is shown and set again when it hides, each time after the base scene's
 * own show or hide has run.
 */
package com.valretia.dragonscales.scenes;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.valretia.PUIG2.actors.widgets.IKIImageButton;
import com.valretia.PUIG2.c.GameScene;
import com.valretia.osiki.app.IKIApplicationListener;

public class SceneQuit extends GameScene
{
    public SceneQuit(String scene_name, IKIApplicationListener producer)
    {
        super(scene_name, producer);
    }


    /**
     * Popping this scene off the scene stack is how the No button leaves the quit prompt.
     */
    final void resetScenes()
    {
        app.scenes.popScene();
    }

    // CALLBACKS
    @Override
    public void create()
    {
        ((IKIImageButton) findActor2("ibtnYes")).addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                app.closeGame();
            }
        });

        ((IKIImageButton) findActor2("ibtnNo")).addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                resetScenes();
            }
        });
    }

    @Override
    public void hide()
    {
        super.hide();
        app.trappingQuit = true;
    }

    @Override
    public void show()
    {
        super.show();
        app.trappingQuit = false;
    }
}
