/*
 * Holds, in final fields, a boss effect together with a HexTile and an untyped payload.
 */
package com.valretia.dragonscales.boards.a;

import com.valretia.dragonscales.boards.HexTile;

public class EffectBinding {
    public final BossEffect effect;
    public final HexTile board;
    public final Object payload;

    public EffectBinding(BossEffect effect, HexTile board, Object payload) {
        this.effect = effect;
        this.board = board;
        this.payload = payload;
    }
}
