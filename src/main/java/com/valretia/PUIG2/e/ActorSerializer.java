/*
 * Rebuilds a scene2d Actor from a JSON object whose first entry is "class", holding a fully
 * qualified class name. fromJson looks up any constructor registered for that class and builds the
 * actor, either with its no-arg constructor or by reading the entries after "class" in order as
 * constructor arguments. It then applies every entry after "class" through the matching property
 * setter from WidgetType. The Json instance and the constructor registry are static and shared by
 * all serializers, so setConstructor must run for a class before fromJson is asked to build it
 * with arguments.
 */
package com.valretia.PUIG2.e;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ArrayMap;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.JsonWriter;
import com.badlogic.gdx.utils.reflect.ClassReflection;
import com.badlogic.gdx.utils.reflect.Constructor;
import com.badlogic.gdx.utils.reflect.ReflectionException;
import com.valretia.PUIG2.types.WidgetType;

public class ActorSerializer {

    /**
     * Shared by every serializer; each new serializer adds its tag-to-class mapping here.
     */
    static Json json = new Json();

    /**
     * One entry per actor class across all serializers; calling setConstructor again for the same
     * class replaces the earlier entry.
     */
    private static final ArrayMap<Class, ConstructorInfo> constructorsByClass;

    private final String tagName;
    private final Class actorClass;
    /**
     * Stays EMPTY until setConstructor is called.
     */
    private ConstructorInfo constructorInfo = ConstructorInfo.EMPTY;
    private final ArrayMap<String, PropertyInfo> properties;

    static {
        json.setOutputType(JsonWriter.OutputType.minimal);
        constructorsByClass = new ArrayMap<Class, ConstructorInfo>();
    }

    public ActorSerializer(
            Class actorClass,
            String tagName,
            ArrayMap<String, PropertyInfo> properties
    ) {
        this.actorClass = actorClass;
        this.tagName = tagName;
        this.properties = properties;
        // Side effect on the static Json: the tag is registered for the whole process, not just
        // for this instance.
        json.addClassTag(tagName, actorClass);
    }

    public void setConstructor(Constructor constructor, PropertyInfo... declaredParameters) {
        constructorInfo = new ConstructorInfo(
                constructor,
                declaredParameters
        );
        // Publishes the info to the static registry, because fromJson is static and can only find
        // constructors through it.
        constructorsByClass.put(actorClass, constructorInfo);
    }

    private static ConstructorInfo findConstructorInfo(Class actorClass) {
        // Falls back to the EMPTY sentinel, which makes createActor take the no-arg path.
        return constructorsByClass.containsKey(actorClass) ? constructorsByClass.get(actorClass) : ConstructorInfo.EMPTY;

    }

    private static Actor createActor(
            Class actorClass, ConstructorInfo constructorInfo, JsonValue parameters
    ) throws ReflectionException {
        // EMPTY, a null array and an empty array are all treated as "use the public no-arg
        // constructor".
        if (ConstructorInfo.EMPTY == constructorInfo || constructorInfo.parameters == null || constructorInfo.parameters.length == 0) {
            return (Actor) ClassReflection.getConstructor(actorClass).newInstance();
        } else {
            // initialize with constructor
            assert constructorInfo.constructor != null;
            assert constructorInfo.parameters != null;
            int paramCount = constructorInfo.parameters.length;
            assert paramCount > 0;
            // Arguments are taken by position: the i-th declared parameter reads the i-th JSON
            // entry after "class", so the JSON must hold at least as many entries as there are
            // declared parameters.
            Array<Object> paramValues = new Array<Object>(paramCount);
            Class[] paramTypes = new Class[paramCount];
            for (int pcIndex = 0; pcIndex < paramCount; pcIndex++) {
                PropertyInfo param = constructorInfo.parameters[pcIndex];
                paramValues.add(parseValue(param.type, parameters));
                paramTypes[pcIndex] = param.type;
                parameters = parameters.next();
            }
            // The constructor is looked up again from the collected parameter types, rather than
            // the stored constructor object being invoked, so the declared types must match a real
            // constructor signature exactly.
            return (Actor) ClassReflection.getConstructor(actorClass, paramTypes).newInstance(paramValues.toArray());
        }
    }

    public static Actor fromJson(String value) {
        JsonReader reader = new JsonReader();
        JsonValue actorStartValue = reader.parse(value).child;
        try {
            Class actorClass;
            Actor actor;
            assert actorStartValue.name.equals("class");
            // Class.forName needs the fully qualified name here; a tag name registered with
            // addClassTag is not resolved by this step.
            actorClass = Class.forName(actorStartValue.asString());
            ConstructorInfo constructorInfo = findConstructorInfo(actorClass);
            actor = createActor(actorClass, constructorInfo, actorStartValue.next());
            ArrayMap<String, PropertyInfo> properties = WidgetType.describe(actorClass).properties;
            // Starts again right after "class", so entries already used as constructor arguments
            // are also applied through their setters.
            for (JsonValue propertyValue = actorStartValue.next(); propertyValue != null; propertyValue = propertyValue.next()) {
                // A name with no matching property gives null here and the next line throws; the
                // catch below then makes fromJson return null.
                PropertyInfo property = properties.get(propertyValue.name());
                Object paramValue = parseValue(property.type, propertyValue);
                property.setValue(actor, paramValue);
            }
            return actor;
        } catch (Exception e) {
            // Any failure, whether an unknown class, a reflection error or a bad property, is
            // printed and ends with a null result.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Chooses the JsonValue reader by declared type, treating boxed and primitive forms alike; any
     * type not listed, such as long or an enum, is returned as its string form.
     */
    public static Object parseValue(Class classType, JsonValue parameter) {
        if (String.class == classType) {
            return parameter.asString();
        } else if (Float.class == classType || float.class == classType) {
            return parameter.asFloat();
        } else if (Integer.class == classType || int.class == classType) {
            return parameter.asInt();
        } else if (Double.class == classType || double.class == classType) {
            return parameter.asDouble();
        } else if (Boolean.class == classType || boolean.class == classType) {
            return parameter.asBoolean();
        } else if (float[].class == classType) {
            return parameter.asFloatArray();
        } else if (char.class == classType) {
            return parameter.asChar();
        } else {
            return parameter.asString();
        }

    }
}
