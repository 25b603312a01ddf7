/*
 * Describes one reflected property of an actor type: its name, type and owning class, plus the
 * getter and setter used to read and write it on an instance. The constructor asserts that both
 * accessors exist and use exactly the declared type, so a boxed type never matches its primitive.
 */
package com.valretia.PUIG2.e;

import com.badlogic.gdx.utils.reflect.Method;
import com.badlogic.gdx.utils.reflect.ReflectionException;

public class PropertyInfo {
    public final String name;
    public final Class<?> type;
    public final Class<?> ownerType;
    private final Method getter;
    private final Method setter;
    private final boolean cached;
    private final boolean optional;

    public PropertyInfo(
            String name,
            Class<?> type,
            Method setter,
            Method getter,
            Class<?> ownerClass,
            boolean cached,
            boolean optional
    ) {
        this.name = name;
        this.type = type;
        this.setter = setter;
        this.getter = getter;
        this.ownerType = ownerClass;
        this.cached = cached;
        this.optional = optional;

        assert setter != null;
        assert getter != null;
        assert setter.getParameterTypes().length == 1;
        assert setter.getParameterTypes()[0] == type;
        assert getter.getReturnType() == type;
    }

    /**
     * Turns accessibility on only for the call and then off again; if the call fails, the trace is
     * printed and null is returned, so null can mean either a null value or a failure.
     */
    public Object getValue(Object o) {
        Object result = null;
        getter.setAccessible(true);
        try {
            result = getter.invoke(o);
        } catch (ReflectionException e) {
            e.printStackTrace();
        }
        getter.setAccessible(false);
        return result;
    }

    /**
     * Same accessibility handling as getValue; a failed call is printed and then ignored, leaving
     * the object unchanged.
     */
    public void setValue(Object object, Object value) {
        setter.setAccessible(true);
        try {
            setter.invoke(object, value);
        } catch (ReflectionException e) {
            e.printStackTrace();
        }
        setter.setAccessible(false);
    }

}
