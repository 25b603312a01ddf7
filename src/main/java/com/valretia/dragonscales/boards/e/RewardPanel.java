/*
 * Shows the reward pop-up for a set of board snapshots. findKind picks an ImageSlot from the
 * snapshot count or the flat tile count. display finds the leftmost and rightmost piece actors to
 * get a centre, sets the value label, plays the sound, burst and image pop-up for large groups,
 * and passes the value to countCallback.
 */
package com.valretia.dragonscales.boards.e;

import com.badlogic.gdx.utils.ArrayMap;
import com.valretia.PUIG2.actors.widgets.IKIImage;
import com.valretia.PUIG2.actors.widgets.IKILabel;
import com.valretia.dragonscales.boards.HexTile;
import com.valretia.dragonscales.boards.BoardSnapshots;
import com.valretia.dragonscales.scenes.extra.SceneScaling;

public class RewardPanel {
    protected final ArrayMap<Integer, ImageSlot> kindsByCount;
    protected final IKILabel valueLabel;
    protected final ImageBurst burst;
    protected final com.valretia.osiki.extra.Callback countCallback;
    protected final com.valretia.osiki.extra.Callback soundCallback;

    public RewardPanel(ArrayMap<Integer, ImageSlot> kindsByCount, IKILabel valueLabel, ImageBurst burst, com.valretia.osiki.extra.Callback countCallback, com.valretia.osiki.extra.Callback soundCallback) {
        this.kindsByCount = kindsByCount;
        this.valueLabel = valueLabel;
        this.burst = burst;
        this.countCallback = countCallback;
        this.soundCallback = soundCallback;
    }

    /**
     * Returns null for no snapshots. More than 2 snapshots use key 2; otherwise the flat tile
     * count is the key, with key 7 as the fallback. For example, one snapshot with 5 flat tiles
     * uses slot 5 if present, else slot 7.
     */
    protected ImageSlot findKind(BoardSnapshots snapshot) {
        if (snapshot.getSnapshots().size == 0) {
            return null;
        }

        ImageSlot kind = null;

        if (snapshot.getSnapshots().size > 2) {
            kind = kindsByCount.get(2);
        } else {
            final int flatSize = snapshot.getFlatTiles().size;
            if (kindsByCount.containsKey(flatSize)) {
                kind = kindsByCount.get(flatSize);
            } else {
                kind = kindsByCount.get(7);
            }
        }
        return kind;
    }

    public void update(final BoardSnapshots snapshot) {
        display(snapshot);
    }


    protected void display(BoardSnapshots snapshot) {
        // average the positions of left, right

        HexTile lowX = null;
        HexTile highX = null;
        for (HexTile t : snapshot.getFlatTiles()) {
            if (lowX == null) {
                lowX = t;
            } else {
                // Each tile's first view is cast to PieceActor, and the cast throws if it is
                // anything else.
                if (((PieceActor) t.getViews().first()).getX() < ((PieceActor) lowX.getViews().first()).getX()) {
                    lowX = t;
                }
            }

            if (highX == null) {
                highX = t;
            } else {
                if (((PieceActor) t.getViews().first()).getX() > ((PieceActor) highX.getViews().first()).getX()) {
                    highX = t;
                }
            }
        }

        final ImageSlot kind = findKind(snapshot);
        if (kind == null) return;

        final boolean added = kind.highlighted;
        final IKIImage particles = kind.image;
        // A highlighted slot multiplies its index by the snapshot count (index 50 with 3 snapshots
        // gives 150); otherwise the index is the value.
        final int value = added ? kind.index * snapshot.getSnapshots().size : kind.index;
        final String sound = kind.name;

        valueLabel.setText(String.format("%d", value));
        assert lowX != null;
        assert highX != null;
        // Midpoint between the left edge of the leftmost piece and the right edge of the
        // rightmost; x 100 and 300 with width 60 gives 230.
        float cx = ((PieceActor) lowX.getViews().first()).getX() + ((PieceActor) highX.getViews().first()).getX();
        cx += ((PieceActor) highX.getViews().first()).getWidth();
        cx /= 2;
        float cy = SceneScaling.scaleY(500.0f);

        if (particles != null) {
            // The sound, burst and image pop-up need a slot image and more than 3 flat tiles.
            if (snapshot.getFlatTiles().size > 3) {
                soundCallback.run(sound);

                burst.toFront();
                burst.burstInArea(cx, cy + particles.getHeight() * 0.5f, particles.getWidth(), particles.getHeight(), SceneScaling.scaleX(550.0f), SceneScaling.scaleY(550.0f));
                PopUpEffects.scalePopUp(particles, cx - (particles.getWidth() / 2), cy);
            }
        }
        // The label is centred on cx, 90 scaled units below the image.
        PopUpEffects.popUp(valueLabel, cx - (valueLabel.getWidth() / 2), cy - SceneScaling.scaleY(90.0f));
        countCallback.run(value);
    }

}
