package com.valretia.dragonscales.boards.e;

import com.valretia.PUIG2.actors.widgets.IKILabel;

    // Sets the label to the formatted progress.
    class ProgressLabelUpdater implements Runnable {
        final ProgressPanel owner;
        private final com.valretia.dragonscales.boards.LevelProgress progress;
        private final IKILabel label;

        ProgressLabelUpdater(ProgressPanel owner, com.valretia.dragonscales.boards.LevelProgress progress, IKILabel label) {this.owner=owner;this.progress=progress;this.label=label;
        }

        @Override
        public void run() {
            // Progress is read when the task runs, not when it is built, so the label shows the
            // latest value.
            String formatedProgress = progress.getFormatedProgress();
            label.setText(formatedProgress);
        }        
    }
