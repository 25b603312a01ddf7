/*
 * Names the three play modes; each constant carries the message id that
 * SceneModeSelect.showDescription looks up through MessageBase.
 */
package com.valretia.dragonscales.scenes;

enum SceneModeSelect$Description {
    Adventure(13), Practice(14), Battle(15);

    public final int code;
    
    private SceneModeSelect$Description(int code) {
      this.code = code;
    }
}
