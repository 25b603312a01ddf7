package com.valretia.dragonscales.boards.e;

/**
 * Resets the scale of all of the owner's hexes, enlarges and shows the given one,
 * and runs the callback after the last one. */
    class ShowPieceTask implements Runnable {
        final PlayChainView owner;
        private final PieceActor view;
        private final int index, count;
        private final com.valretia.osiki.extra.Callback callback;

        ShowPieceTask(PlayChainView owner, PieceActor view, int index, int count, com.valretia.osiki.extra.Callback callback) {this.owner=owner;this.view=view;this.index=index;this.count=count;this.callback=callback;
        }

        /**
         * Only the newest view stays enlarged at 1.4; all others go back to 1. The callback runs
         * only for index count - 1.
         */
        @Override public void run() {
            for(PieceActor v : owner.hexes) {
                v.setScale(1);
            }
            view.setScale(1.4F);
            view.setVisible(true);
            if(index == count-1) callback.run(null);
        }
    }
