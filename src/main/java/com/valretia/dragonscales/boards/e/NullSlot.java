package com.valretia.dragonscales.boards.e;

/** Stopwatch that does nothing and always reports zero. */
class NullSlot extends Stopwatch {
    /**
     * start() records nothing, so elapsedSeconds() is always zero.
     */
    @Override
    public void start() {}
    @Override
    public long elapsedSeconds() { return 0L; }
}
