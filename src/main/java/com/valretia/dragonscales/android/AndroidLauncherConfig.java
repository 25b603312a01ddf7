/*
 * Android variant of configure: it sets the game id to gameName with all whitespace removed, so
 * "Dragon Scales 2" becomes "DragonScales2", and sets DisplaySettings to windowed at 1920 by 1200.
 */
package com.valretia.dragonscales.android;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

class AndroidLauncherConfig extends LauncherConfig
{
    @Override
    public void configure( AndroidApplicationConfiguration config, String gameName, String title, int designWidth, int designHeight )
    {
        gameId = gameName.replaceAll("\\s+",""); // Removes whitespace

        com.valretia.osiki.app.DisplaySettings.fullscreen = false;
        com.valretia.osiki.app.DisplaySettings.setFullscreen( false );

        com.valretia.osiki.app.DisplaySettings.width = 1920;
        com.valretia.osiki.app.DisplaySettings.height = 1200;
    }
}
