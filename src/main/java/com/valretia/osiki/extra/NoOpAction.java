package com.valretia.osiki.extra;

/**
 * A {@link UnitAction} that does absolutely nothing.
 */
class NoOpAction implements UnitAction {
    /**
     * Ignores its argument, for places that need an action that does nothing.
     */
    @Override
    public void run(Object action) {
        // no op
    }
}
