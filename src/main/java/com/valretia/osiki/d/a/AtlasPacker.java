/*
 * Packs a directory of images into an atlas, using one settings object that every call shares.
 */
package com.valretia.osiki.d.a;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.tools.texturepacker.TexturePacker;

public class AtlasPacker {

    /**
     * Static and mutable: a change here affects every later pack call.
     */
    static TexturePacker.Settings settings;

    static {
        settings = new TexturePacker.Settings();
        settings.filterMag = Texture.TextureFilter.Linear;
        settings.filterMin = Texture.TextureFilter.Linear;
        // Linear filtering, pages of up to 2048 by 2048, one pixel of padding without edge
        // duplication, and fast packing.
        settings.maxWidth = 2048;
        settings.maxHeight = 2048;
        settings.duplicatePadding = false;
        settings.paddingX = 1;
        settings.paddingY = 1;
        settings.fast = true;
    }

    public static void pack(String inputDir, String outputDir, String packFileName) {
        TexturePacker.process(settings, inputDir, outputDir, packFileName);
    }
}
