package com.valretia.osiki.extra;

/**
 * Represents a unit run action, to be supplied with a parameter and does a single task.
 */
public interface UnitAction {

    /**
     * See class description
     *
     * @param p any single parameter
     */
    void run(Object p);

    /**
     * A no-operation UnitAction which does absolutely nothing.
     */
    UnitAction NO_OP = new NoOpAction();
}
