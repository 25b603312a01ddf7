/*
 * Pairs a reflected constructor with the properties that supply its arguments, in argument order;
 * EMPTY stands for "no constructor registered".
 */
package com.valretia.PUIG2.e;

import com.badlogic.gdx.utils.reflect.Constructor;

public class ConstructorInfo {

    public final Constructor constructor;
    public final PropertyInfo[] parameters;

    /**
     * Compared by identity in ActorSerializer, so a separately built instance with null fields
     * does not count as EMPTY.
     */
    public static final ConstructorInfo EMPTY = new ConstructorInfo(
            null, null
    );

    public ConstructorInfo(Constructor constructor, PropertyInfo[] parameters) {
        this.constructor = constructor;
        this.parameters = parameters;
        // Only the first element is checked for null.
        assert parameters == null || parameters.length == 0 || parameters[0] != null;
    }

    @Override
    public String toString() {
        return constructor + ", param count: " + (parameters == null ? "null" : String.valueOf(parameters.length));
    }

}
