package com.valretia.osiki.extra;

/**
 * Represents a unit run action, to be supplied with a parameter and does a single task.
 */
public interface Callback {

    /**
     * See class description
     *
     * @param p any single parameter
     */
    void run(Object p);

    /**
     * A no-operation Callback which does absolutely nothing.
     */
    Callback NO_OP = new NoOpAction();
}
