package com.valretia.osiki.app;

/**
 * The display size and mode chosen by the launcher before the game starts.
 */
public class DisplaySettings {

    public static int width = 1920;
    public static int height = 1200;
    public static boolean fullscreen = false;

    public static void setFullscreen(final boolean fullscreen) {
        DisplaySettings.fullscreen = fullscreen;
    }
}
