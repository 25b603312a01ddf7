/*
 * Lists the kinds of asset the service can load, each tied to the libGDX class that the
 * AssetManager loads it as.
 */
package com.valretia.osiki.app.a;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public enum AssetType {
  BITMAP_FONT(BitmapFont.class),
  TEXTURE(Texture.class),
  TEXTURE_ATLAS(TextureAtlas.class),
  SOUND(Sound.class),
  MUSIC(Music.class),
  SKIN(Skin.class),
  PARTICLE(ParticleEffect.class);

  final Class javaType;

  private AssetType(Class aJavaType) {
    this.javaType = aJavaType;
  }

  /**
   * Passed to the AssetManager in load, get, getAll and isLoaded calls, so the constant chosen
   * decides which loader handles a file.
   */
  public Class getAssetClass() {
    return javaType;
  }
}
