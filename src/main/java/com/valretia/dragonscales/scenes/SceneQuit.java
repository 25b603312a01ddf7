package com.valretia.dragonscales.scenes;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.valretia.PUIG2.actors.widgets.IKIImageButton;
import com.valretia.PUIG2.scenes.IKIScene;
import com.valretia.osiki.app.IKIApplicationListener;

/**
 * Confirmation prompt for quitting. The Yes button quits the hub and the No button resets the
 * scene manager.
 */
public class SceneQuit extends IKIScene
{
    public SceneQuit(String scene_name, IKIApplicationListener producer)
    {
        super(scene_name, producer);
    }


    final void resetScenes()
    {
        hub.scenes.reset();
    }

    // CALLBACKS
    @Override
    public void initWidgets()
    {
        ((IKIImageButton) findActor2("ibtnYes")).addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                hub.quit();
            }
        });

        ((IKIImageButton) findActor2("ibtnNo")).addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                // Declining does not switch to a named scene. It resets the whole scene manager
                // instead.
                resetScenes();
            }
        });
    }

    @Override
    public void hide()
    {
        super.hide();
        hub.quitting = true;
    }

    @Override
    public void show()
    {
        super.show();
        // This scene sets hub.quitting to false when shown and to true when hidden, in both cases
        // after the base class has run.
        hub.quitting = false;
    }
}
