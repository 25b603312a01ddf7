package com.valretia.osiki.extra;

/**
 * A {@link Callback} that does absolutely nothing.
 */
class NoOpAction implements Callback {
    /**
     * Ignores its argument, for places that need an action that does nothing.
     */
    @Override
    public void run(Object action) {
        // no op
    }
}
