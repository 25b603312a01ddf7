/*
 * Debug keyboard shortcuts for the board scene. While Shift and Ctrl are held, each listed raw key
 * code triggers one scene action, such as using powers, changing levels, adding coins or saving
 * and reloading profiles. Key codes without a case run nothing of their own.
 */
package com.valretia.dragonscales.scenes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.utils.UIUtils;
import com.valretia.dragonscales.User;
import com.valretia.dragonscales.boards.e.PieceActor;
import com.valretia.dragonscales.boards.HexTile;

class BoardDebugKeysListener extends InputListener {
    final SceneBoard scene;

    BoardDebugKeysListener(SceneBoard sceneBoard) {
        this.scene = sceneBoard;
    }

    // Debug shortcuts, only active while Shift and Ctrl are held
    @Override
    public boolean keyDown(InputEvent inputEvent, int i) {
        // The shortcuts never set this flag; only the base keyDown below can make it true.
        boolean handled = false;
        if (UIUtils.shift() && UIUtils.ctrl()) {
            switch (i) {
                case 8:
                    this.scene.runFuryStorm();
                    break;
                case 9:
                    this.scene.applyBerserk();
                    break;
                case 10:
                    this.scene.updatePowerButtons();
                    break;
                case 11:
                    this.scene.breakRandomHex();
                    break;
                case 12:
                    this.scene.applyRay();
                    break;
                case 13:
                    // A null pick means there is no target, so this key then does nothing.
                    HexTile targetHex = this.scene.pickRandomPlayableHexTile();
                    if (targetHex != null) {
                        // The tile's first view must be a PieceActor; this runs the same handler a
                        // real block break uses.
                        this.scene.onBlockBroken((PieceActor) targetHex.getViews().first());
                        break;
                    }
                    break;
                case 14:
                    this.scene.debugRunTriggers();
                    break;
                case 15:
                    this.scene.debugRefresh();
                    break;
                case 16:
                    this.scene.debugShowNotice();
                    break;
                case 19:
                    this.scene.debugArrowUpAction();
                    break;
                case 20:
                    this.scene.debugArrowDownAction();
                    break;
                case 21:
                    this.scene.goToBoardResetAndLevel();
                    break;
                case 22:
                    this.scene.restartLevel();
                    break;
                case 34:
                    this.scene.reapplyPower();
                    break;
                case 38:
                    SceneBoard sceneBoard = this.scene;
                    // Adds 5000 coins straight to the scene total and only refreshes the label.
                    sceneBoard.coins += 5000;
                    this.scene.updateCoinsLabel();
                    break;
                case 41:
                    // Prints the active profile's last minigame index to standard error, then
                    // saves all profiles.
                    System.err.println("Minigame saved index: " + ((User) this.scene.app.profiles.getActiveProfile()).getLastMiniGame());
                    this.scene.app.profiles.saveAll();
                    break;
                case 46:
                    // j runs from 0 through 20, so the level board is loaded 21 times in a row.
                    for (int j = 0; j <= 20; j++) {
                        this.scene.loadLevelBoard();
                    }
                    break;
                case 52:
                    this.scene.app.scenes.pushScene("SceneBoardEdit");
                    break;
                case 54:
                    this.scene.debugZAction();
                    break;
                case 67:
                    this.scene.debugClearPowers();
                    break;
                case 69:
                    this.scene.debugMinusAction();
                    break;
                case 76:
                    this.scene.debugToggleLabels();
                    break;
                case 81:
                    this.scene.debugPlusAction();
                    break;
                case 132:
                    this.scene.debugEndAction();
                    break;
                case 244:
                    this.scene.debugSavePosition();
                    break;
                case 245:
                    User testUser = (User) this.scene.app.profiles.getActiveProfile();
                    // Saves the position one lower than the scene indexes: worldIndex 3 and
                    // levelIndex 2 are stored as level 2 and sub-level 1.
                    testUser.setLevel(this.scene.worldIndex - 1);
                    testUser.setSubLevel(this.scene.levelIndex - 1);
                    this.scene.app.profiles.saveAll();
                    break;
                case 246:
                    // Sets the multiplier to a fixed 2.0 rather than toggling it, so pressing the
                    // key again changes nothing.
                    this.scene.rayPower.setMultiplier(2.0f);
                    break;
                case 248:
                    this.scene.app.profiles.loadProfiles();
                    break;
                case 255:
                    // Requests garbage collection five times, then prints the Java heap and native
                    // heap sizes as "java + native".
                    System.err.println("GCx5");
                    System.gc();
                    System.gc();
                    System.gc();
                    System.gc();
                    System.gc();
                    System.err.println(new StringBuilder(String.valueOf(Gdx.app.getJavaHeap())).append(" + ").append(Gdx.app.getNativeHeap()).toString());
                    break;
            }
            // Consulted only inside the Shift and Ctrl branch; without both keys held, keyDown
            // returns false at once.
            if (super.keyDown(inputEvent, i)) {
                handled = true;
            }
        }
        return handled;
    }
}
