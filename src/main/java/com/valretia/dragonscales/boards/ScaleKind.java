/*
 * Lists the scale kinds, each paired with a display colour returned by getColor. NONE and ANY use
 * the library's white and gray.
 */
package com.valretia.dragonscales.boards;

import com.badlogic.gdx.graphics.Color;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public enum ScaleKind {
    
    NONE(Color.WHITE),
    ANY(Color.GRAY), 
    /**
     * Colours are given as red, green, blue and alpha floats in the range 0 to 1.
     */
    BLUE(new Color(0.26666668f, 0.69411767f, 0.9607843f, 1.0f)),
    RED(new Color(0.9137255f, 0.101960786f, 0.14509805f, 1.0f)),
    GREEN(new Color(0.42352942f, 0.84313726f, 0.105882354f, 1.0f)),
    PINK(new Color(0.8235294f, 0.12941177f, 0.47058824f, 1.0f)),
    ORANGE(new Color(0.9411765f, 0.5058824f, 0.0f, 1.0f)),
    MAGENTA(new Color(0.49803922f, 0.20392157f, 0.6509804f, 1.0f));
    
    /**
     * An unmodifiable view of values(), in declaration order starting with NONE, with COUNT
     * holding its size.
     */
    private static final List<ScaleKind> VALUES = Collections.unmodifiableList(Arrays.asList(values()));
    private static final int COUNT = VALUES.size();
    private static final Random RANDOM = new Random();
    
    private final Color color;

    ScaleKind(Color color) {
        this.color = color;
    }

    public Color getColor() {
        return this.color;
    }


    
}
