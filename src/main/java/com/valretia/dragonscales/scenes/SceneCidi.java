/*
 * Plays a scripted cutscene of dialog lines chosen by the scene's name from a static table, then
 * hands control to the scene stored by setNextScene. Each entry into the scene runs create, which
 * builds or reuses the text labels, makes only the background clickable and shows the first line.
 * Every click after the prompt appears calls advance, which shows the next line or, past the last
 * one, finishes the cutscene. Finishing records the active profile's progress as the scene's
 * insertion index in the table, saves all profiles and pushes either the next scene or the power
 * award scene. The line position, the current line list, the shown character and the next scene
 * are static, so all instances share them.
 */
package com.valretia.dragonscales.scenes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ArrayMap;
import com.valretia.PUIG2.actors.widgets.IKILabel;
import com.valretia.PUIG2.actors.widgets.IKIParticles;
import com.valretia.PUIG2.c.GameScene;
import com.valretia.dragonscales.User;
import com.valretia.dragonscales.scenes.extra.MessageBase;
import com.valretia.dragonscales.scenes.extra.SceneScaling;
import com.valretia.osiki.app.IKIApplicationListener;
import com.valretia.osiki.b.MarkupLabel;

public class SceneCidi extends GameScene {
    /**
     * Index of the next line to show in dialogs. showDialog increments it after scheduling a line,
     * so when advance runs it already points one past the line on screen.
     */
    private static int dialogIndex;

    /**
     * Character image shown for the previous line; showDialog hides it before fetching the new
     * one. Being static, it can still refer to an actor from a scene entered earlier.
     */
    private static Actor characterActor;

    /**
     * Lines of the scene being played, taken from sceneDialogs in create; null when the scene name
     * has no entry.
     */
    private static Array<MultiCharacterDialog> dialogs;

    /**
     * Scene pushed once the last line is dismissed. It must be set through setNextScene before the
     * scene is entered, and onCidiFinished asserts it is not empty.
     */
    protected static String nextScene;

    /**
     * Scenes that end by granting a hero power, mapped to the power index passed to the profile
     * and to the award scene.
     */
    private static ArrayMap<String, Integer> heroPowerIndexByScene = new ArrayMap<String, Integer>();

    /**
     * Line lists keyed by scene name. The insertion order also serves as a progress scale:
     * indexOfKey gives each scene's position, and that position is stored as the profile's last
     * shown cutscene and compared in isCidiShown.
     */
    private static ArrayMap<String, Array<MultiCharacterDialog>> sceneDialogs = new ArrayMap<String, Array<MultiCharacterDialog>>();

    /**
     * Prompt label that appears once a line's delay has passed; its appearance is what enables
     * advancing.
     */
    IKILabel messageLabel;

    /**
     * Label carrying the dialog text, created on first entry if the stage lacks one.
     */
    MarkupLabel typewriterLabel;
    /**
     * Label with the speaking character's name, cloned from the prompt label on first entry.
     */
    IKILabel characterNameLabel;

    /**
     * Set false whenever a line starts and true only when the prompt appears, so clicks during the
     * delay are ignored.
     */
    boolean canAdvance = false;

    static {
        // Five scenes award powers 0 through 4. needsHeroPower looks only here, so any scene
        // missing from this map finishes without an award.
        heroPowerIndexByScene.put("SceneCidi3a", 0);
        heroPowerIndexByScene.put("SceneCidi4c", 1);
        heroPowerIndexByScene.put("SceneCidi5c", 2);
        heroPowerIndexByScene.put("SceneCidi6a", 3);
        heroPowerIndexByScene.put("SceneCidi7e", 4);

        // Insertion order fixes each scene's progress index, so reordering or inserting entries
        // shifts the values compared with stored profiles. For example, SceneCidi1a is index 0,
        // SceneCidi1c is index 2, and SceneCidi2e, put before SceneCidi2a, is index 5. Each line
        // takes the name id, the text id, the image actor name and an optional particles actor
        // name.
        Array<MultiCharacterDialog> cidi1a = new Array<MultiCharacterDialog>();
        // A list with several entries switches speakers. Each click moves to the next entry, and
        // here the image alternates between imgChar and imgChar2.
        cidi1a.add(new MultiCharacterDialog(400, 74, "imgChar"));
        cidi1a.add(new MultiCharacterDialog(135, 506, "imgChar2"));
        cidi1a.add(new MultiCharacterDialog(400, 507, "imgChar"));
        cidi1a.add(new MultiCharacterDialog(135, 508, "imgChar2"));
        cidi1a.add(new MultiCharacterDialog(400, 509, "imgChar"));
        sceneDialogs.put("SceneCidi1a", cidi1a);



        Array<MultiCharacterDialog> cidi1b = new Array<MultiCharacterDialog>();
        cidi1b.add(new MultiCharacterDialog(400, 504, "imgChar"));
        sceneDialogs.put("SceneCidi1b", cidi1b);



        Array<MultiCharacterDialog> cidi1c = new Array<MultiCharacterDialog>();
        cidi1c.add(new MultiCharacterDialog(400, 90, "imgChar"));
        sceneDialogs.put("SceneCidi1c", cidi1c);



        Array<MultiCharacterDialog> cidi1d = new Array<MultiCharacterDialog>();
        cidi1d.add(new MultiCharacterDialog(400, 505, "imgChar"));
        sceneDialogs.put("SceneCidi1d", cidi1d);



        Array<MultiCharacterDialog> cidi1e = new Array<MultiCharacterDialog>();
        cidi1e.add(new MultiCharacterDialog(400, 91, "imgChar"));
        sceneDialogs.put("SceneCidi1e", cidi1e);



        Array<MultiCharacterDialog> cidi2e = new Array<MultiCharacterDialog>();
        cidi2e.add(new MultiCharacterDialog(400, 515, "imgChar"));
        sceneDialogs.put("SceneCidi2e", cidi2e);



        Array<MultiCharacterDialog> cidi2a = new Array<MultiCharacterDialog>();
        cidi2a.add(new MultiCharacterDialog(401, 75, "imgChar"));
        sceneDialogs.put("SceneCidi2a", cidi2a);



        Array<MultiCharacterDialog> cidi2b = new Array<MultiCharacterDialog>();
        cidi2b.add(new MultiCharacterDialog(400, 76, "imgChar"));
        sceneDialogs.put("SceneCidi2b", cidi2b);



        Array<MultiCharacterDialog> cidi2c = new Array<MultiCharacterDialog>();
        cidi2c.add(new MultiCharacterDialog(402, 93, "imgChar"));
        sceneDialogs.put("SceneCidi2c", cidi2c);



        Array<MultiCharacterDialog> cidi2d = new Array<MultiCharacterDialog>();
        cidi2d.add(new MultiCharacterDialog(402, 513, "imgChar"));
        sceneDialogs.put("SceneCidi2d", cidi2d);



        Array<MultiCharacterDialog> cidi3d = new Array<MultiCharacterDialog>();
        cidi3d.add(new MultiCharacterDialog(400, 518, "imgChar"));
        sceneDialogs.put("SceneCidi3d", cidi3d);



        Array<MultiCharacterDialog> cidi3e = new Array<MultiCharacterDialog>();
        cidi3e.add(new MultiCharacterDialog(403, 521, "imgChar"));
        sceneDialogs.put("SceneCidi3e", cidi3e);



        Array<MultiCharacterDialog> cidi3a = new Array<MultiCharacterDialog>();
        cidi3a.add(new MultiCharacterDialog(400, 77, "imgChar"));
        sceneDialogs.put("SceneCidi3a", cidi3a);



        Array<MultiCharacterDialog> cidi3b = new Array<MultiCharacterDialog>();
        cidi3b.add(new MultiCharacterDialog(403, 94, "imgChar"));
        sceneDialogs.put("SceneCidi3b", cidi3b);



        Array<MultiCharacterDialog> cidi3g = new Array<MultiCharacterDialog>();
        cidi3g.add(new MultiCharacterDialog(403, 519, "imgChar"));
        sceneDialogs.put("SceneCidi3g", cidi3g);



        Array<MultiCharacterDialog> cidi3f = new Array<MultiCharacterDialog>();
        cidi3f.add(new MultiCharacterDialog(403, 520, "imgChar"));
        sceneDialogs.put("SceneCidi3f", cidi3f);



        Array<MultiCharacterDialog> cidi3c = new Array<MultiCharacterDialog>();
        cidi3c.add(new MultiCharacterDialog(403, 502, "imgChar"));
        sceneDialogs.put("SceneCidi3c", cidi3c);



        Array<MultiCharacterDialog> cidi4a = new Array<MultiCharacterDialog>();
        cidi4a.add(new MultiCharacterDialog(400, 78, "imgChar"));
        sceneDialogs.put("SceneCidi4a", cidi4a);



        Array<MultiCharacterDialog> cidi4b = new Array<MultiCharacterDialog>();
        // An entry with a particles name starts that particle actor once the character has
        // finished sliding in.
        cidi4b.add(new MultiCharacterDialog(410, 79, "imgChar", "particles_cidi"));
        sceneDialogs.put("SceneCidi4b", cidi4b);



        Array<MultiCharacterDialog> cidi4c = new Array<MultiCharacterDialog>();
        cidi4c.add(new MultiCharacterDialog(410, 95, "imgChar", "particles_cidi"));
        sceneDialogs.put("SceneCidi4c", cidi4c);



        Array<MultiCharacterDialog> cidi4d = new Array<MultiCharacterDialog>();
        cidi4d.add(new MultiCharacterDialog(406, 96, "imgChar"));
        sceneDialogs.put("SceneCidi4d", cidi4d);



        Array<MultiCharacterDialog> cidi4f = new Array<MultiCharacterDialog>();
        cidi4f.add(new MultiCharacterDialog(406, 522, "imgChar"));
        sceneDialogs.put("SceneCidi4f", cidi4f);



        Array<MultiCharacterDialog> cidi4e = new Array<MultiCharacterDialog>();
        cidi4e.add(new MultiCharacterDialog(406, 503, "imgChar"));
        sceneDialogs.put("SceneCidi4e", cidi4e);



        Array<MultiCharacterDialog> cidi4g = new Array<MultiCharacterDialog>();
        cidi4g.add(new MultiCharacterDialog(406, 523, "imgChar"));
        sceneDialogs.put("SceneCidi4g", cidi4g);



        Array<MultiCharacterDialog> cidi5a = new Array<MultiCharacterDialog>();
        cidi5a.add(new MultiCharacterDialog(400, 80, "imgChar"));
        sceneDialogs.put("SceneCidi5a", cidi5a);



        Array<MultiCharacterDialog> cidi5b = new Array<MultiCharacterDialog>();
        cidi5b.add(new MultiCharacterDialog(411, 81, "imgChar", "particles_cidi"));
        sceneDialogs.put("SceneCidi5b", cidi5b);



        Array<MultiCharacterDialog> cidi5c = new Array<MultiCharacterDialog>();
        cidi5c.add(new MultiCharacterDialog(411, 97, "imgChar", "particles_cidi"));
        sceneDialogs.put("SceneCidi5c", cidi5c);



        Array<MultiCharacterDialog> cidi5d = new Array<MultiCharacterDialog>();
        cidi5d.add(new MultiCharacterDialog(412, 98, "imgChar", "particles_cidi"));
        sceneDialogs.put("SceneCidi5d", cidi5d);



        Array<MultiCharacterDialog> cidi6a = new Array<MultiCharacterDialog>();
        cidi6a.add(new MultiCharacterDialog(412, 82, "imgChar", "particles_cidi"));
        sceneDialogs.put("SceneCidi6a", cidi6a);



        Array<MultiCharacterDialog> cidi6b = new Array<MultiCharacterDialog>();
        cidi6b.add(new MultiCharacterDialog(400, 99, "imgChar"));
        sceneDialogs.put("SceneCidi6b", cidi6b);



        Array<MultiCharacterDialog> cidi6c = new Array<MultiCharacterDialog>();
        cidi6c.add(new MultiCharacterDialog(408, 511, "imgChar", "particles_cidi"));
        sceneDialogs.put("SceneCidi6c", cidi6c);



        Array<MultiCharacterDialog> cidi6d = new Array<MultiCharacterDialog>();
        cidi6d.add(new MultiCharacterDialog(408, 100, "imgChar", "particles_cidi"));
        sceneDialogs.put("SceneCidi6d", cidi6d);



        Array<MultiCharacterDialog> cidi7h = new Array<MultiCharacterDialog>();
        cidi7h.add(new MultiCharacterDialog(408, 528, "imgChar", "particles_cidi"));
        sceneDialogs.put("SceneCidi7h", cidi7h);



        Array<MultiCharacterDialog> cidi7a = new Array<MultiCharacterDialog>();
        cidi7a.add(new MultiCharacterDialog(417, 514, "imgChar", "particles_cidi"));
        sceneDialogs.put("SceneCidi7a", cidi7a);



        Array<MultiCharacterDialog> cidi7b = new Array<MultiCharacterDialog>();
        cidi7b.add(new MultiCharacterDialog(405, 83, "imgChar"));
        cidi7b.add(new MultiCharacterDialog(407, 84, "imgChar2"));
        cidi7b.add(new MultiCharacterDialog(405, 85, "imgChar"));
        sceneDialogs.put("SceneCidi7b", cidi7b);



        Array<MultiCharacterDialog> cidi7g = new Array<MultiCharacterDialog>();
        cidi7g.add(new MultiCharacterDialog(405, 524, "imgChar"));
        sceneDialogs.put("SceneCidi7g", cidi7g);



        Array<MultiCharacterDialog> cidi7c = new Array<MultiCharacterDialog>();
        cidi7c.add(new MultiCharacterDialog(405, 86, "imgChar"));
        sceneDialogs.put("SceneCidi7c", cidi7c);



        Array<MultiCharacterDialog> cidi7d = new Array<MultiCharacterDialog>();
        cidi7d.add(new MultiCharacterDialog(405, 87, "imgChar"));
        sceneDialogs.put("SceneCidi7d", cidi7d);



        Array<MultiCharacterDialog> cidi7e = new Array<MultiCharacterDialog>();
        cidi7e.add(new MultiCharacterDialog(408, 88, "imgChar", "particles_cidi"));
        sceneDialogs.put("SceneCidi7e", cidi7e);



        Array<MultiCharacterDialog> cidi7f = new Array<MultiCharacterDialog>();
        cidi7f.add(new MultiCharacterDialog(405, 525, "imgChar", "particles_cidi"));
        sceneDialogs.put("SceneCidi7f", cidi7f);



        Array<MultiCharacterDialog> cidi8e = new Array<MultiCharacterDialog>();
        cidi8e.add(new MultiCharacterDialog(400, 526, "imgChar"));
        sceneDialogs.put("SceneCidi8e", cidi8e);



        Array<MultiCharacterDialog> cidi8a = new Array<MultiCharacterDialog>();
        cidi8a.add(new MultiCharacterDialog(407, 101, "imgChar"));
        sceneDialogs.put("SceneCidi8a", cidi8a);



        Array<MultiCharacterDialog> cidi8b = new Array<MultiCharacterDialog>();
        cidi8b.add(new MultiCharacterDialog(407, 102, "imgChar"));
        sceneDialogs.put("SceneCidi8b", cidi8b);



        Array<MultiCharacterDialog> cidi8c = new Array<MultiCharacterDialog>();
        cidi8c.add(new MultiCharacterDialog(407, 103, "imgChar"));
        sceneDialogs.put("SceneCidi8c", cidi8c);



        Array<MultiCharacterDialog> cidi8d = new Array<MultiCharacterDialog>();
        cidi8d.add(new MultiCharacterDialog(407, 104, "imgChar"));
        sceneDialogs.put("SceneCidi8d", cidi8d);



        Array<MultiCharacterDialog> cidi9a = new Array<MultiCharacterDialog>();
        cidi9a.add(new MultiCharacterDialog(416, 105, "imgChar", "particles_cidi"));
        cidi9a.add(new MultiCharacterDialog(404, 106, "imgChar2"));
        cidi9a.add(new MultiCharacterDialog(416, 107, "imgChar", "particles_cidi"));
        sceneDialogs.put("SceneCidi9a", cidi9a);



        Array<MultiCharacterDialog> cidi9b = new Array<MultiCharacterDialog>();
        cidi9b.add(new MultiCharacterDialog(400, 108, "imgChar"));
        sceneDialogs.put("SceneCidi9b", cidi9b);



        Array<MultiCharacterDialog> cidi9c = new Array<MultiCharacterDialog>();
        cidi9c.add(new MultiCharacterDialog(401, 109, "imgChar"));
        sceneDialogs.put("SceneCidi9c", cidi9c);



        Array<MultiCharacterDialog> cidi9d = new Array<MultiCharacterDialog>();
        cidi9d.add(new MultiCharacterDialog(404, 110, "imgChar"));
        sceneDialogs.put("SceneCidi9d", cidi9d);



        Array<MultiCharacterDialog> cidi10a = new Array<MultiCharacterDialog>();
        cidi10a.add(new MultiCharacterDialog(400, 111, "imgChar"));
        sceneDialogs.put("SceneCidi10a", cidi10a);



        Array<MultiCharacterDialog> cidi10b = new Array<MultiCharacterDialog>();
        cidi10b.add(new MultiCharacterDialog(416, 112, "imgChar", "particles_cidi"));
        sceneDialogs.put("SceneCidi10b", cidi10b);



        Array<MultiCharacterDialog> cidi10c = new Array<MultiCharacterDialog>();
        cidi10c.add(new MultiCharacterDialog(416, 113, "imgChar", "particles_cidi"));
        sceneDialogs.put("SceneCidi10c", cidi10c);



        Array<MultiCharacterDialog> cidi10d = new Array<MultiCharacterDialog>();
        cidi10d.add(new MultiCharacterDialog(416, 114, "imgChar", "particles_cidi"));
        sceneDialogs.put("SceneCidi10d", cidi10d);



        Array<MultiCharacterDialog> cidiFinal = new Array<MultiCharacterDialog>();
        cidiFinal.add(new MultiCharacterDialog(400, 136, "imgChar", "particles_cidi"));
        sceneDialogs.put("SceneCidiFinal", cidiFinal);



        Array<MultiCharacterDialog> cidiTutorial = new Array<MultiCharacterDialog>();
        cidiTutorial.add(new MultiCharacterDialog(135, 516, "imgChar2"));
        sceneDialogs.put("SceneCidiTutorial", cidiTutorial);



        Array<MultiCharacterDialog> cidiMinigames = new Array<MultiCharacterDialog>();
        cidiMinigames.add(new MultiCharacterDialog(135, 517, "imgChar2"));
        sceneDialogs.put("SceneCidiMinigames", cidiMinigames);


    }

    public SceneCidi(String name, IKIApplicationListener listener) {
        super(name, listener);
    }

    public SceneCidi(String name, IKIApplicationListener listener, String level) {
        super(name, listener, level);
    }

    /**
     * Stores the destination in a static field, so it must be called before this scene is entered,
     * and it applies to whichever instance finishes next.
     */
    public static void setNextScene(String nextScene) {
        SceneCidi.nextScene = nextScene;

        Gdx.app.log("SceneCidi", "Cidi before:" + nextScene);
    }

    /**
     * A scene counts as shown when its position in sceneDialogs is not past the stored progress
     * value. With stored progress 5, SceneCidi1c (index 2) returns true and SceneCidi2a (index 6)
     * returns false. An unknown scene gets -1 and always returns false.
     */
    public static boolean isCidiShown(User user, String scene) {
        int index = sceneDialogs.indexOfKey(scene);
        return index != -1 && index <= user.getLastCidiShown();
    }

    /**
     * Puts dialogs[dialogIndex] on screen and advances the index. It requires dialogs to be
     * non-null and the index to be in range; create calls it unconditionally, so the scene's name
     * must have an entry. Text and name appear after one second, the character slides in, and the
     * prompt and the ability to advance follow after the line's delay.
     */
    private void showDialog() {
        assert (dialogIndex < dialogs.size);
        MultiCharacterDialog dialog = dialogs.get(dialogIndex);

        // Centers the prompt on x 960 using its preferred width; a width of 400 gives x 760.
        messageLabel.setX(960 - messageLabel.getPrefWidth() * 0.5f);

        typewriterLabel.setVisible(false);
        // The line's text id comes from positionY. A %s placeholder is filled with the active
        // profile's name, and text without one is set unchanged.
        String tmpMessage = MessageBase.getMessage(dialog.positionY);
        if (tmpMessage.contains("%s")) {
            String userName = app.profiles.getActiveProfile().getName();
            typewriterLabel.setText(String.format(tmpMessage, userName));
        } else {
            typewriterLabel.setText(tmpMessage);
        }
        // Centering uses the label's current width, which create sets to scaleX(1100) for a newly
        // built label.
        typewriterLabel.setX(960 - typewriterLabel.getWidth() * 0.5f);
        // Clearing first stops a show action still pending from the previous line from firing
        // early on this one.
        typewriterLabel.clearActions();
        typewriterLabel.addAction(Actions.sequence(Actions.delay(1.0f), Actions.show()));

        characterNameLabel.setVisible(false);
        // The name id comes from positionX, and the name is left-aligned with the text label.
        characterNameLabel.setText(MessageBase.getMessage(dialog.positionX));
        characterNameLabel.setX(typewriterLabel.getX());
        characterNameLabel.clearActions();
        characterNameLabel.addAction(Actions.sequence(Actions.delay(1.0f), Actions.show()));

        // Hides the previous speaker so only the current one is drawn once its slide-in starts.
        if (characterActor != null) {
            characterActor.setVisible(false);
        }

        // The shared particles actor is switched off for every line. It is turned back on only if
        // the new line names it and the slide-in completes.
        IKIParticles defaultParticles = ((IKIParticles) findActor2("particles_cidi"));
        if (defaultParticles != null) {
            defaultParticles.setActive(false);
            defaultParticles.setVisible(false);
        }

        // An empty particles name means none. The actor is held in a final local so the delayed
        // runnable can start it.
        final IKIParticles dialogParticles = dialog.particlesName.equals("") ? null : (IKIParticles) findActor2(dialog.particlesName);

        characterActor = getActor(dialog.imageName);
        if (characterActor != null) {
            Actor actor = characterActor;
            actor.clearActions();
            // Hide, make transparent and shift 150 to the right, then show and fade in over one
            // second while sliding back 150 in 0.7 seconds. The actor ends where it started, and
            // the particles start after that.
            actor.addAction(Actions.sequence(Actions.hide(), Actions.alpha(0.0f), Actions.moveBy(150, 0),
                                     Actions.show(),
                                     Actions.parallel(
                                             Actions.fadeIn(1.0f),
                                             Actions.moveBy(-150, 0, 0.7f)
                                             ),
                                     Actions.run(new Runnable() {
                                             @Override
                                             public void run(){
                                                 if (dialogParticles != null) {
                                                     dialogParticles.setActive(true);
                                                     dialogParticles.setVisible(true);
                                                 }
                                             }
                                         })
                                     ));
        }

        // Locks advancing until the prompt's delayed action runs.
        canAdvance = false;

        messageLabel.clearActions();
        messageLabel.setVisible(false);
        // Defaults to 5.5 seconds from the shorter constructors.
        float delay = dialog.delay;

        // After the delay, the prompt is raised to the top of its parent, shown, and advancing is
        // unlocked. The clearActions call above drops any unlock still pending from the previous
        // line.
        messageLabel.addAction(Actions.sequence(Actions.delay(delay),
                                        Actions.run(new Runnable() {
                                                public void run() {
                                                    messageLabel.toFront();
                                                    messageLabel.setVisible(true);
                                                    canAdvance = true;
                                                }
                                            })));
        // Incremented after scheduling, so the next advance compares the following index with the
        // list size. With a one-line list the index becomes 1, and the next click finishes the
        // cutscene.
        dialogIndex++;
    }

    /**
     * Attached only to the background, the one touchable actor. Clicks before the prompt appears
     * do nothing.
     */
    final InputListener clickListener = new ClickListener() {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            if (canAdvance) {
                advance();
            }
        }
    };

    /**
     * Shows the next line while any remain, otherwise ends the cutscene. A null line list also
     * ends it.
     */
    protected void advance() {
        if ((dialogs != null && dialogIndex < dialogs.size)) {
            showDialog();
        } else {
            onCidiFinished();
        }
    }

    /**
     * Hides the dialog labels, then either routes to the award scene, which records progress
     * itself, or records progress here and pushes nextScene.
     */
    protected void onCidiFinished() {
            assert (!nextScene.equals(""));
            Gdx.app.log("SceneCidi", "Cidi finished. Now go to: " + nextScene);

            typewriterLabel.setVisible(false);
            typewriterLabel.setText("");
            characterNameLabel.setVisible(false);

            messageLabel.setVisible(false);

            if (needsHeroPower()) {
                awardHeroPower();
            } else {
                User user = (User) app.profiles.getActiveProfile();
                // Math.max keeps progress from going back when an earlier scene is replayed: with
                // a stored 10, SceneCidi1c at index 2 leaves 10. A name missing from the table
                // yields -1 and leaves any non-negative value unchanged.
                user.setLastCidiShown(Math.max(user.getLastCidiShown(), sceneDialogs.indexOfKey(name)));
                app.profiles.saveAll();
                app.scenes.pushScene(nextScene);
            }
    }

    @Override
    public void create() {
        onAssetsLoaded();
        app.music.playLooped("Cidi");

        hideAllActors();

        getActor("imgBg").setVisible(true);
        getActor("borderBot").setVisible(true);
        getActor("borderTop").setVisible(true);

        messageLabel = (IKILabel)getActor("lblMessage");

        // The flag lives on the font's data, so markup is enabled for every label sharing this
        // font, including the typewriter label built from it.
        messageLabel.getStyle().font.getData().markupEnabled = true;

        // The prompt keeps this one message for every line; showDialog never changes its text.
        messageLabel.setText(MessageBase.getMessage(92));

        // This low Y only serves as a base for placing the two new labels. The prompt moves to
        // scaleY(1090) afterwards.
        messageLabel.setY(SceneScaling.scaleY(17));

        messageLabel.setColor(Color.SALMON);

        // Looked up by name so a label added on an earlier entry is reused instead of duplicated.
        typewriterLabel = (MarkupLabel)findActor2("lblMessageTypewritter");
        if (typewriterLabel == null) {
            typewriterLabel = new MarkupLabel(messageLabel.getStyle().font);
            typewriterLabel.setName("lblMessageTypewritter");
            // Placed 130 scaled units above the prompt's base Y; its X is recomputed for centering
            // on every line.
            typewriterLabel.setPosition(messageLabel.getX(), messageLabel.getY() + SceneScaling.scaleY(130));
            typewriterLabel.setWidth(SceneScaling.scaleX(1100));
            getDefaultStage().addActor(typewriterLabel);
        }

        assert (typewriterLabel != null);

        characterNameLabel = (IKILabel) findActor2("lblCharacterName");
        if (characterNameLabel == null) {
            // Cloned so it inherits the prompt's style and font, then recolored yellow to stand
            // apart from the salmon prompt.
            characterNameLabel = (IKILabel)messageLabel.cloneWidget(getRootGroup());
            characterNameLabel.setName("lblCharacterName");
            characterNameLabel.setPosition(messageLabel.getX(), messageLabel.getY() + SceneScaling.scaleY(140));
            characterNameLabel.setWidth(SceneScaling.scaleX(1000));

            characterNameLabel.setColor(Color.YELLOW);

            getDefaultStage().addActor(characterNameLabel);
        }

        assert (characterNameLabel != null);

        // Must come after the two labels are placed, because their positions read the prompt's
        // earlier Y.
        messageLabel.setY(SceneScaling.scaleY(1090));

        // Disables touch on the root group's children so that only the background, re-enabled
        // below, receives clicks.
        for (Actor actor : getRootGroup().getChildren()) {
            actor.setTouchable(Touchable.disabled);
        }


        Actor bg = getActor("imgBg");

        bg.setTouchable(Touchable.enabled);
        // Removing existing listeners first stops repeated entries from stacking click handlers on
        // the background.
        bg.clearListeners();
        addListenerOnce(bg, clickListener);

        // dialogIndex is reset here because it is static and still holds the value left by the
        // previous cutscene.
        dialogs = sceneDialogs.containsKey(name) ? sceneDialogs.get(name) : null;
        dialogIndex = 0;
        showDialog();
    }

    /**
     * Requires the scene name to be in heroPowerIndexByScene; onCidiFinished ensures this by
     * checking needsHeroPower first.
     */
    protected void awardHeroPower() {
        int index = heroPowerIndexByScene.get(name);

        // Passes the power and the final destination to the award scene through its static setters
        // before pushing it.
        SceneAwardPower.setSelectedPower(index);
        SceneAwardPower.setNextScene(nextScene);

        User user = (User) app.profiles.getActiveProfile();

        // Progress is recorded and the power assigned before saving, so a single saveAll stores
        // both.
        user.setLastCidiShown(Math.max(user.getLastCidiShown(), sceneDialogs.indexOfKey(name)));
        user.assignHeroPower(index);

        app.profiles.saveAll();

        app.scenes.pushScene("SceneAwardPower");
    }

    /**
     * True only for a mapped scene whose power the active profile lacks, so replaying such a scene
     * after the award finishes normally.
     */
    protected boolean needsHeroPower() {
        if (heroPowerIndexByScene.containsKey(name)) {
            int index = heroPowerIndexByScene.get(name);
            return !((User) app.profiles.getActiveProfile()).hasHeroPower(index);
        }
        return false;
    }

    @Override
    public void enter() {
        super.enter();

        create();
    }

    /**
     * One line of a cutscene: ids for the name and the text, the image actor to slide in, an
     * optional particle actor, and the delay before advancing is allowed.
     */
    static class MultiCharacterDialog {
        // message id of the speaking character's name
        final int positionX;
        // message id of the dialog text
        final int positionY;
        /**
         * Actor name looked up with getActor; if no actor is found, the slide-in is skipped.
         */
        final String imageName;
        /**
         * An empty string means no particles for this line.
         */
        final String particlesName;
        /**
         * Seconds from the line's start until the prompt shows and clicks can advance.
         */
        final float delay;

        /**
         * Defaults to no particles and a 5.5 second delay.
         */
        public MultiCharacterDialog(int positionX, int positionY, String imageName) {
            this(positionX, positionY, imageName, "", 5.5f);
        }

        /**
         * Keeps the default 5.5 second delay.
         */
        public MultiCharacterDialog(int positionX, int positionY, String imageName, String particlesName) {
            this(positionX, positionY, imageName, particlesName, 5.5f);
        }

        public MultiCharacterDialog(int positionX, int positionY, String imageName, String particlesName, float delay) {
            this.positionX = positionX;
            this.positionY = positionY;
            this.imageName = imageName;
            this.particlesName = particlesName;
            this.delay = delay;
        }
    }
}
