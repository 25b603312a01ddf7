/*
 * Settings source type whose shared DEFAULT is an EmptySettingsSource with no members.
 */
package com.valretia.PUIG2.a;

public interface SettingsSource {
    SettingsSource DEFAULT = new EmptySettingsSource();
}
