/*
 * Starts the game on Android by filling the shared LauncherConfig singleton and passing it to
 * DragonScalesGame through initialize, together with a libGDX AndroidApplicationConfiguration. The
 * settings it fills are the game name, the start, loader, quit and splash scenes, the scenes
 * package, the main class, the debug flag and a scene table. Each addScene entry maps a scene key
 * to a presenter class name and a view class name. addSceneName only records a name in a separate
 * list. Because INSTANCE is an AndroidLauncherConfig, the configure call runs that subclass's
 * override.
 */
package com.valretia.dragonscales.android;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.valretia.dragonscales.User;
import com.valretia.dragonscales.scenes.extra.MessageBase;

public class AndroidLauncher extends AndroidApplication {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires the superclass onCreate to run before the activity sets itself up.
        super.onCreate(savedInstanceState);
        // The same configuration object goes first to configure and then to initialize.
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();

        // INSTANCE is a static final object, so every setter below changes state that any later
        // reader of LauncherConfig.INSTANCE sees.
        LauncherConfig launcherConfig = LauncherConfig.INSTANCE;

        // General Properties
        launcherConfig.configure(config, "DragonScales2", MessageBase.getMessage(0), 1920, 1200);

        // getStartScene returns this name; the same name is also recorded in the name list further
        // down.
        launcherConfig.setStartScene( "SceneModeSelect"               );
        // The scene entries below use bare class names; this package is what getScenePackage
        // reports alongside them.
        launcherConfig.setScenesPackage( "com.valretia.dragonscales.scenes" );
        // Replaces the Profile.class default that getMainClass would otherwise return.
        launcherConfig.setMainClass( User.class );
        // An empty tag makes getSkinName return the empty string.
        launcherConfig.setTag("");

        launcherConfig.setLoaderScene("SceneLoader");
        launcherConfig.setQuitScene("SceneQuit");

        // The name is appended only if an equal string is not already in the list; the list is
        // separate from the scene table built by addScene.
        launcherConfig.addSceneName( "SceneMainMenu" );

        // SceneMap
        launcherConfig.addSceneName( "SceneLevelPresentation" );
        launcherConfig.addSceneName( "SceneMap" );

        launcherConfig.addSceneName( "SceneModeSelect" );
        // The arguments are key, presenter class, view class; a repeated key would overwrite the
        // earlier pair, because ArrayMap.put replaces the value for a key it already holds.
        launcherConfig.addScene( "SceneBoardTutorial_StartGame",  "SceneBoardTutorial_StartGame", "SceneBoard1" );

        // Each tutorial has its own presenter but reuses the board view for its number, e.g.
        // SceneBoardTutorial2_6 is shown with SceneBoard2.
        launcherConfig.addScene( "SceneBoardTutorial1_1",     "SceneBoardTutorial1_1",     "SceneBoard1"   );
        launcherConfig.addScene( "SceneBoardTutorial1_2",     "SceneBoardTutorial1_2",     "SceneBoard1"   );
        launcherConfig.addScene( "SceneBoardTutorial1_3",     "SceneBoardTutorial1_3",     "SceneBoard1"   );
        launcherConfig.addScene( "SceneBoardTutorial1_4",     "SceneBoardTutorial1_4",     "SceneBoard1"   );
        launcherConfig.addScene( "SceneBoardTutorial2_1",     "SceneBoardTutorial2_1",     "SceneBoard2"   );
        launcherConfig.addScene( "SceneBoardTutorial2_6",     "SceneBoardTutorial2_6",     "SceneBoard2"   );
        launcherConfig.addScene( "SceneBoardTutorial3_3",     "SceneBoardTutorial3_3",     "SceneBoard3"   );
        launcherConfig.addScene( "SceneBoardTutorial3_10",    "SceneBoardTutorial3_10",    "SceneBoard3"   );
        launcherConfig.addScene( "SceneBoardTutorial4_1",     "SceneBoardTutorial4_1",     "SceneBoard4"   );
        launcherConfig.addScene( "SceneBoardTutorial5_1",     "SceneBoardTutorial5_1",     "SceneBoard5"   );
        launcherConfig.addScene( "SceneBoardTutorial6_1",     "SceneBoardTutorial6_1",     "SceneBoard6"   );
        launcherConfig.addScene( "SceneBoardTutorial6_2",     "SceneBoardTutorial6_2",     "SceneBoard6"   );
        launcherConfig.addScene( "SceneBoardTutorial6_3",     "SceneBoardTutorial6_3",     "SceneBoard6"   );
        launcherConfig.addScene( "SceneBoardTutorial7_1",     "SceneBoardTutorial7_1",     "SceneBoard7"   );
        launcherConfig.addScene( "SceneBoardTutorial8_1",     "SceneBoardTutorial8_1",     "SceneBoard8"   );
        launcherConfig.addScene( "SceneBoardTutorial10_11",   "SceneBoardTutorial10_11",   "SceneBoard10"  );

        // i runs from 1 to 10 inclusive and adds ten entries; for i = 4 the key is "SceneBoard4",
        // with presenter "SceneBoard" and view "SceneBoard4", so one presenter serves all ten
        // board views.
        for (int i = 1; i <= 10; i++)
            launcherConfig.addScene("SceneBoard" + i, "SceneBoard", "SceneBoard" + i);

        // Battle tutorials pair their own presenter with a board view, like the plain tutorials.
        launcherConfig.addScene( "SceneBoardBattleTutorial1",    "SceneBoardBattleTutorial1",     "SceneBoard1"   );
        launcherConfig.addScene( "SceneBoardBattleTutorial2",    "SceneBoardBattleTutorial2",     "SceneBoard2"   );
        launcherConfig.addScene( "SceneBoardBattleTutorial10",   "SceneBoardBattleTutorial10",    "SceneBoard10"  );

        // The same pattern as the board loop: i = 7 gives key "SceneBoardBattle7", presenter
        // "SceneBoardBattle" and view "SceneBoard7".
        for (int i = 1; i <= 10; i++)
            launcherConfig.addScene("SceneBoardBattle" + i, "SceneBoardBattle", "SceneBoard" + i);
        // The final battle has its own presenter and reuses the tenth board view.
        launcherConfig.addScene("SceneBoardBattleFinal", "SceneBoardBattleFinal", "SceneBoard10");

        // Colosseum battles also reuse the ten board views: i = 2 maps "SceneColosseumBattle2" to
        // the "SceneColosseumBattle" presenter with view "SceneBoard2".
        for (int i = 1; i <= 10; i++)
            launcherConfig.addScene("SceneColosseumBattle" + i, "SceneColosseumBattle", "SceneBoard" + i);

        // Every Cidi key uses the single "SceneCidi" presenter, while the view varies per key.
        launcherConfig.addScene( "SceneCidi1a",    "SceneCidi", "SceneCidi1a"  );
        // Several keys share one view: 1b to 1e all use "SceneCidi1", and 2d below reuses
        // "SceneCidi2c".
        launcherConfig.addScene( "SceneCidi1b",    "SceneCidi", "SceneCidi1"   );
        launcherConfig.addScene( "SceneCidi1c",    "SceneCidi", "SceneCidi1"   );
        launcherConfig.addScene( "SceneCidi1d",    "SceneCidi", "SceneCidi1"   );
        launcherConfig.addScene( "SceneCidi1e",    "SceneCidi", "SceneCidi1"   );
        launcherConfig.addScene( "SceneCidi2a",    "SceneCidi", "SceneCidi2a"  );
        launcherConfig.addScene( "SceneCidi2b",    "SceneCidi", "SceneCidi2b"  );
        launcherConfig.addScene( "SceneCidi2c",    "SceneCidi", "SceneCidi2c"  );
        launcherConfig.addScene( "SceneCidi2d",    "SceneCidi", "SceneCidi2c"  );
        launcherConfig.addScene( "SceneCidi2e",    "SceneCidi", "SceneCidi2b"  );
        launcherConfig.addScene( "SceneCidi3a",    "SceneCidi", "SceneCidi3a"  );
        launcherConfig.addScene( "SceneCidi3b",    "SceneCidi", "SceneCidi3b"  );
        launcherConfig.addScene( "SceneCidi3c",    "SceneCidi", "SceneCidi3b"  );
        launcherConfig.addScene( "SceneCidi3d",    "SceneCidi", "SceneCidi3a"  );
        launcherConfig.addScene( "SceneCidi3e",    "SceneCidi", "SceneCidi3b"  );
        launcherConfig.addScene( "SceneCidi3f",    "SceneCidi", "SceneCidi3b"  );
        launcherConfig.addScene( "SceneCidi3g",    "SceneCidi", "SceneCidi3b"  );
        launcherConfig.addScene( "SceneCidi4a",    "SceneCidi", "SceneCidi4a"  );
        launcherConfig.addScene( "SceneCidi4b",    "SceneCidi", "SceneCidi4b"  );
        launcherConfig.addScene( "SceneCidi4c",    "SceneCidi", "SceneCidi4c"  );
        launcherConfig.addScene( "SceneCidi4d",    "SceneCidi", "SceneCidi4d"  );
        launcherConfig.addScene( "SceneCidi4e",    "SceneCidi", "SceneCidi4d"  );
        launcherConfig.addScene( "SceneCidi4f",    "SceneCidi", "SceneCidi4d"  );
        launcherConfig.addScene( "SceneCidi4g",    "SceneCidi", "SceneCidi4d"  );
        launcherConfig.addScene( "SceneCidi5a",    "SceneCidi", "SceneCidi5a"  );
        launcherConfig.addScene( "SceneCidi5b",    "SceneCidi", "SceneCidi5b"  );
        launcherConfig.addScene( "SceneCidi5c",    "SceneCidi", "SceneCidi5c"  );
        launcherConfig.addScene( "SceneCidi5d",    "SceneCidi", "SceneCidi5d"  );
        launcherConfig.addScene( "SceneCidi6a",    "SceneCidi", "SceneCidi6a"  );
        launcherConfig.addScene( "SceneCidi6b",    "SceneCidi", "SceneCidi6b"  );
        launcherConfig.addScene( "SceneCidi6c",    "SceneCidi", "SceneCidi6c"  );
        launcherConfig.addScene( "SceneCidi6d",    "SceneCidi", "SceneCidi6c"  );
        launcherConfig.addScene( "SceneCidi7a",    "SceneCidi", "SceneCidi7a"  );
        launcherConfig.addScene( "SceneCidi7b",    "SceneCidi", "SceneCidi7b"  );
        launcherConfig.addScene( "SceneCidi7c",    "SceneCidi", "SceneCidi7c"  );
        launcherConfig.addScene( "SceneCidi7d",    "SceneCidi", "SceneCidi7d"  );
        launcherConfig.addScene( "SceneCidi7e",    "SceneCidi", "SceneCidi7e"  );
        launcherConfig.addScene( "SceneCidi7f",    "SceneCidi", "SceneCidi7d"  );
        launcherConfig.addScene( "SceneCidi7g",    "SceneCidi", "SceneCidi7d"  );
        launcherConfig.addScene( "SceneCidi7h",    "SceneCidi", "SceneCidi7e"  );
        // 8a to 8d share the "SceneCidi8" view; 8e has its own.
        launcherConfig.addScene( "SceneCidi8a",    "SceneCidi", "SceneCidi8"   );
        launcherConfig.addScene( "SceneCidi8b",    "SceneCidi", "SceneCidi8"   );
        launcherConfig.addScene( "SceneCidi8c",    "SceneCidi", "SceneCidi8"   );
        launcherConfig.addScene( "SceneCidi8d",    "SceneCidi", "SceneCidi8"   );
        launcherConfig.addScene( "SceneCidi8e",    "SceneCidi", "SceneCidi8e"  );
        launcherConfig.addScene( "SceneCidi9a",    "SceneCidi", "SceneCidi9a"  );
        launcherConfig.addScene( "SceneCidi9b",    "SceneCidi", "SceneCidi9b"  );
        launcherConfig.addScene( "SceneCidi9c",    "SceneCidi", "SceneCidi9c"  );
        launcherConfig.addScene( "SceneCidi9d",    "SceneCidi", "SceneCidi9d"  );
        launcherConfig.addScene( "SceneCidi10a",    "SceneCidi", "SceneCidi10a" );
        launcherConfig.addScene( "SceneCidi10b",    "SceneCidi", "SceneCidi10b" );
        launcherConfig.addScene( "SceneCidi10c",    "SceneCidi", "SceneCidi10c" );
        launcherConfig.addScene( "SceneCidi10d",    "SceneCidi", "SceneCidi10d" );

        // getSplashScene returns this name.
        launcherConfig.setSplashScene("SceneSplash");

        // With false here, isDebugBuild reports a release build.
        launcherConfig.setDebug(false);

        // DragonScalesGame receives the configured singleton, so every setter above must run before
        // this call.
        initialize(new com.valretia.dragonscales.DragonScalesGame(launcherConfig), config);
    }
}
