package com.valretia.dragonscales.boards.e;

/**
 * Whether the goals of the current level are being tracked. A scene gets a new tracker with each
 * level board and turns it on (enable) or leaves it off (reset) in its resetGoalTracker hook.
 */
public class GoalTracker {
    private boolean enabled;

    public void reset() {
        enabled = false;
    }

    public void enable() {
        enabled = true;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
