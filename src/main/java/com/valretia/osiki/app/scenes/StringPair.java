package com.valretia.osiki.app.scenes;

/**
 * A pair of strings, such as a key and its value.
 */
public class StringPair {
    public final String first;
    public final String second;
    public StringPair(final String key, final String value) {
        this.first = key;
        this.second = value;
    }
}
