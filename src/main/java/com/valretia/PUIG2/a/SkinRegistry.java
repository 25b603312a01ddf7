/*
 * Static, process-wide registry. Skins live in one ArrayMap keyed by name. Five cache slots, typed
 * for atlases, fonts, particles, sounds and music, hold the EMPTY instance of their type until a
 * setter replaces it. Lookups return null for names never registered. The default skin is just the
 * entry under the fixed key uiskin, so it stays null until a skin is registered with that name.
 */
package com.valretia.PUIG2.a;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.ArrayMap;
import com.valretia.osiki.d.a.AtlasCache;
import com.valretia.osiki.d.a.MusicCache;
import com.valretia.osiki.d.a.FontCache;
import com.valretia.osiki.d.a.ParticleCache;
import com.valretia.osiki.d.a.SoundCache;

public class SkinRegistry {

    private static ArrayMap<String, Skin> skins = new ArrayMap();

    private static SettingsSource settingsSource;

    private static Config config;

    private static AtlasCache baseStyle;

    private static FontCache primaryStyle;

    private static ParticleCache secondaryStyle;

    private static SoundCache tertiaryStyle;

    private static MusicCache quaternaryStyle;

    public static Skin getDefaultSkin() {
        // Looks the fixed key up twice; the result is null when nothing is registered under
        // uiskin.
        return skins.containsKey(getDefaultSkinKey()) ? skins.get(getDefaultSkinKey()) : null;
    }

    public static Skin getSkin(String name) {
        // Null for names never registered; a skin registered as null also reads back as null.
        return skins.containsKey(name) ? skins.get(name) : null;
    }

    public static AtlasCache getBaseStyle() {
        return baseStyle;
    }

    public static FontCache getPrimaryStyle() {
        return primaryStyle;
    }

    public static ParticleCache getSecondaryStyle() {
        return secondaryStyle;
    }

    public static final String getDefaultSkinKey() {
        return "uiskin";
    }

    public static void setBaseStyle(AtlasCache baseStyle2) {
        baseStyle = baseStyle2;
    }

    public static void setQuaternaryStyle(MusicCache quaternaryStyle2) {
        quaternaryStyle = quaternaryStyle2;
    }

    public static void setTertiaryStyle(SoundCache tertiaryStyle2) {
        tertiaryStyle = tertiaryStyle2;
    }

    public static void setPrimaryStyle(FontCache primaryStyle2) {
        primaryStyle = primaryStyle2;
    }

    public static void setSecondaryStyle(ParticleCache secondaryStyle2) {
        secondaryStyle = secondaryStyle2;
    }

    static {
        // Runs once when the class loads, after the skins map is created, so getters return EMPTY
        // objects rather than null until a setter runs; setters store whatever they receive, null
        // included.
        settingsSource = SettingsSource.DEFAULT;
        config = Config.DEFAULT;
        baseStyle = AtlasCache.EMPTY;
        primaryStyle = FontCache.EMPTY;
        secondaryStyle = ParticleCache.EMPTY;
        tertiaryStyle = SoundCache.EMPTY;
        quaternaryStyle = MusicCache.EMPTY;
    }

    public SkinRegistry() {
    }

    public static void registerSkin(String skinName, Skin skin) {
        // put replaces any skin already stored under the same name, so the last registration wins.
        skins.put(skinName, skin);
    }

}
