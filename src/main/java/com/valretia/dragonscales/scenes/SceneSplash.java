/*
 * Plays numbered branding images one after another and then pushes ScenePresentation. On the first
 * render after the scene manager holds a scene, startSplashes loads branding/splash1, splash2 and
 * so on, preferring .jpg over .png, into hidden Images in the scene's root group, and then shows
 * the first one. Each splash runs two actions: its image fades in, holds and fades out, while a
 * 3.5 s timer on the root group calls hideCurrentSplash, which hides it and advances currentIndex.
 * Once the index passes the last splash, finishSplashes stops the timer, removes the images,
 * disposes the textures and pushes the next scene.
 */
package com.valretia.dragonscales.scenes;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.valretia.PUIG2.c.GameScene;
import com.valretia.osiki.app.IKIApplicationListener;

import java.io.File;

public class SceneSplash extends GameScene
{
    // splash1.jpg (or .png) is shown first, splash2 second and so on.
    private final String brandingDir = "branding";

    /**
     * Filled in file-number order by loadSplashes; disposeSplashes frees every texture held here.
     */
    private Array<Splash> splashes; // tablica opisujaca pliki splashscreenow
    private int currentIndex; // indeks aktualnego splasha
    /**
     * Parent of every splash image; startSplashes assigns it before loading, because each Splash
     * constructor adds its image to this group.
     */
    Group rootGroup; // ta grupa zawiera obrazy splashy

    boolean started;

    public SceneSplash(String scene_name, IKIApplicationListener producer, String scene_file)
    {
        super(scene_name, producer, scene_file);

        splashes = new Array<>();
        // Starts at -1 so the first showNextSplash lands on index 0.
        currentIndex = -1;
        started = false;
    }

    public SceneSplash(String scene_name, IKIApplicationListener producer)
    {
        super(scene_name, producer);

        splashes = new Array<>();
        currentIndex = -1;
        started = false;
    }

    private void loadSplashes()
    {
        // count is incremented before use, so the first path tried is splash1. Loading stops at
        // the first number with no file, or at any exception, and keeps the splashes already
        // loaded; with only splash1 and splash3 present, just splash1 is shown.
        int count = 0;
        boolean failed = false;

        while (!failed)
        {
            count++;
            try
            {
                String splash_path = splashPath(count);

                if (splash_path.equals(""))
                    failed = true;
                else
                {
                    Gdx.app.log("SPLASH", "Loading " + splash_path);
                    Texture tx = new Texture(Gdx.files.internal(splash_path));
                    tx.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                    splashes.add(new Splash(this, tx));
                }
            }
            catch (Exception exc)
            {
                exc.printStackTrace();
                failed = true;
            }
        }
    }

    // sprawdza, czy splash istnieje i zwraca sciezke do pliku lub pusty string ""
    private String splashPath(int nr)
    {
        String res;

        res = brandingDir + File.separator + "splash" + String.valueOf(nr) + ".jpg";
        // The .jpg wins when both files exist; the .png is checked only when the .jpg is missing,
        // and the empty string tells loadSplashes to stop.
        if (!Gdx.files.internal(res).exists())
        {
            res = brandingDir + File.separator + "splash" + String.valueOf(nr) + ".png";
        }


        if (!Gdx.files.internal(res).exists())
            return "";
        else
            return res;
    }

    private void disposeSplashes()
    {
        for (Splash s : splashes)
        {
            s.dispose();
        }
    }

    final void hideCurrentSplash()
    {
        splashes.get(currentIndex).image.clearActions();
        splashes.get(currentIndex).image.setVisible(false);

        showNextSplash();
    }

    private boolean hasMoreSplashes()
    {
        // After the increment in showNextSplash, the index equals size once every splash has been
        // shown. With no splashes loaded, the first call tests 0 < 0, which is false, and finishes
        // at once.
        return currentIndex < splashes.size;
    }

    private void showNextSplash()
    {
        currentIndex++;

        if (!hasMoreSplashes())
            finishSplashes();
        else
        {
            // The 3.5 s timer outlasts the image's own 0.15 + 2 + 0.15 = 2.3 s sequence, so each
            // splash sits transparent for about 1.2 s before hideCurrentSplash hides it and starts
            // the next. Clearing first leaves only one pending timer.
            rootGroup.clearActions();
            rootGroup.addAction(
                    sequence(
                            delay(3.5f),
                            run(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    hideCurrentSplash();
                                }
                            })
                    )
            );
            splashes.get(currentIndex).image.addAction(
                    sequence(
                            alpha(0.f),
                            Actions.show(),
                            fadeIn(0.15f),
                            delay(2.f),
                            fadeOut(0.15f)
                    )
            );
        }
    }

    private void startSplashes()
    {
        // Used only to log where the branding files are looked up; the path is logged whether or
        // not that file exists.
        String anyFile = brandingDir + File.separator + "splash" + String.valueOf(1) + ".jpg";
        Gdx.app.log("SceneSplash", "Splashes will be retrieved from: " + Gdx.files.internal(anyFile).file().getAbsolutePath());

        rootGroup = getRootGroup();

        loadSplashes();
        showNextSplash();
    }

    private void finishSplashes()
    {
        rootGroup.clearActions(); // stop hide task
        rootGroup.clearChildren(); // remove any remaining splash screen!

        disposeSplashes();
        app.scenes.pushScene("ScenePresentation");
    }

    @Override
    public boolean isReady()
    {
        load2();
        return true;
    }

    static class Splash
    {
        final SceneSplash scene;
        final Texture texture;
        final float duration;
        final Image image;

        public Splash(SceneSplash scene_, Texture texture_)
        {
            scene = scene_;
            texture = texture_;
            duration = 3.0f;

            image = new Image(texture);
            image.setVisible(false);
            scene.rootGroup.addActor(image);
        }

        public void dispose()
        {
            if (texture != null)
            {
                Gdx.app.log("SPLASH", "Disposing texture");
                texture.dispose();
            }
        }
    };

    @Override
    public void create()
    {
    }

    @Override
    public void render(float deltaT)
    {
        super.render(deltaT);

        // start the splashes once, after the scene manager has finished loading
        if (!started && !app.scenes.isEmpty())
        {
            startSplashes();
            started = true;
        }

    }

}
