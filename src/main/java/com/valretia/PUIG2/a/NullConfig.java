/*
 * Config with no members of its own, serving as the Config.DEFAULT instance.
 */
package com.valretia.PUIG2.a;

class NullConfig implements Config {
}
