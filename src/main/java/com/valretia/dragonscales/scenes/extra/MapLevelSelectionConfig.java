/*
 * Holds the template widgets that MapLevelSelection clones for its window and buttons, plus the
 * container group that receives the cloned window. The fields are public, and the ones the
 * constructor reads must be set before it runs.
 */
package com.valretia.dragonscales.scenes.extra;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.valretia.PUIG2.actors.widgets.IKIImageButton;
import com.valretia.PUIG2.actors.widgets.IKILabel;
import com.valretia.PUIG2.actors.widgets.IKITextButton;
import com.valretia.PUIG2.actors.widgets.IKIWindow;

public class MapLevelSelectionConfig {
    public Group container;
    public IKIWindow window;

    public IKILabel label;
    public IKITextButton actionButton;
    public IKITextButton levelButton;
    public IKITextButton finalBossButton;
    public IKIImageButton imageButton;
    public IKITextButton nonClearedSelectableButton;
    public IKITextButton nonClearedNonSelectableButton;
    public IKITextButton clearedButton;
}
