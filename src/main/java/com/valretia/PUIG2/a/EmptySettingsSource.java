/*
 * SettingsSource with no members of its own, serving as SettingsSource.DEFAULT.
 */
package com.valretia.PUIG2.a;

class EmptySettingsSource implements SettingsSource {
}
