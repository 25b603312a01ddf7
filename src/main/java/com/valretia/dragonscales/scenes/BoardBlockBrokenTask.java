package com.valretia.dragonscales.scenes;

import com.badlogic.gdx.graphics.Color;
import com.valretia.dragonscales.boards.e.PieceActor;

class BoardBlockBrokenTask implements Runnable {
    private final PieceActor piece;
    final SceneBoard scene;

    BoardBlockBrokenTask(SceneBoard sceneBoard, PieceActor pieceActor) {
        this.scene = sceneBoard;
        this.piece = pieceActor;
    }

    @Override
    public void run() {
        // Plays a tiny explosion and dark gray shards on the piece, then the broken sound.
        this.scene.animationPlayer.playTinyExplosion(this.piece.getPiece(), 1.0f);
        this.scene.animationPlayer.playHexagonShards(this.piece.getPiece(), Color.DARK_GRAY);
        this.scene.playSound("boardBlockBroken");
    }
}
