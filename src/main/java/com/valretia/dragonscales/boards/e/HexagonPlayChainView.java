package com.valretia.dragonscales.boards.e;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.ArrayMap;
import com.valretia.dragonscales.boards.ScaleKind;

    /** Draws a hexagon with the texture of its scale kind. */
public class HexagonPlayChainView extends PieceActor {
        public static TextureRegion defaultRegion = null;
        /** Textures shared by all instances. */
        public static final ArrayMap<ScaleKind,TextureRegion> regions = new ArrayMap<>();
        /** Size of an hexagon in pixels. */
        public static float tileWidth = 74;
        public static float tileHeight = 66;

    /** Return the texture for the given scale kind, or the one for ANY if it is unknown. */
    private static TextureRegion regionFor(ScaleKind sk) {
        // Unknown kinds fall back to ANY. The assert stops only when assertions are enabled.
        TextureRegion out = regions.get(sk);
        if(out == null) {
            Gdx.app.log("HexagonPlayChainView", "Unknown scale kind: " + sk);
            assert false;
            out = regions.get(ScaleKind.ANY);
        }
        return out;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Drawn at the fixed tileWidth x tileHeight rather than the actor's size, scaled and
        // rotated about the actor's origin.
        batch.draw(
                regionFor(piece.getKind()),
                getX(),
                getY(),
                getOriginX(),
                getOriginY(),
                tileWidth,
                tileHeight,
                getScaleX(),
                getScaleY(),
                getRotation()
        );
    }
}
