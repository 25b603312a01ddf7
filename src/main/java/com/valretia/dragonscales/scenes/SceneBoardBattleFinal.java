/*
 * Final battle scene: it uses one fixed board type, forbids and hides hero powers, and on a win
 * saves the profile's progress and moves to the ending scene.
 */
package com.valretia.dragonscales.scenes;

import com.valretia.dragonscales.User;
import com.valretia.dragonscales.boards.a.Boss;
import com.valretia.dragonscales.boards.a.BattleLimits;
import com.valretia.dragonscales.scenes.extra.HeroPower;
import com.valretia.osiki.app.IKIApplicationListener;

public class SceneBoardBattleFinal
extends SceneBoardBattle {
    public SceneBoardBattleFinal(String string, IKIApplicationListener ikiApplicationListener) {
        super(string, ikiApplicationListener);
    }

    public SceneBoardBattleFinal(String string, IKIApplicationListener ikiApplicationListener, String string2) {
        super(string, ikiApplicationListener, string2);
    }

    @Override
    protected Boss findBoardType(int n) {
        return BattleLimits._16;
    }

    @Override
    protected boolean isPowerAllowed(HeroPower heroPower) {
        return false;
    }

    @Override
    protected boolean canShowPowers() {
        return false;
    }

    @Override
    protected void goToNextLevel() {
        User user = (User)this.app.profiles.getActiveProfile();
        // Progress is stored as the cleared sub-level plus one, before level and sub-level are
        // overwritten with SceneBoardReset's values minus one.
        user.setProgress(user.getLevel(), user.getSubLevel() + 1);
        user.setLevel(SceneBoardReset.getLevel() - 1);
        user.setSubLevel(SceneBoardReset.getSubLevel() - 1);
        // Saved before the scene switch, so the switch happens only after the profile changes have
        // been written.
        this.app.profiles.saveAll();
        this.goToSceneEnding();
    }
}
