package com.valretia.dragonscales.boards.e;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.valretia.dragonscales.boards.Goal;
import com.valretia.osiki.a.AutofillRegionActor;

/**
 * Copies the goal's formatted progress into the label. It then centres the label over the bar
 * again, using the bar's current width, because the new text can change the label's size.
 * Without a bar (the text-only panel) it only sets the label.
 */
class ProgressLabelUpdater implements Runnable {

    final GoalsPanel outer;
    private final Goal progressSource;
    private final Label progressLabel;
    private final AutofillRegionActor progressBar;

    ProgressLabelUpdater(final GoalsPanel outer, final Goal progressSource, final Label progressLabel, final AutofillRegionActor progressBar) {
        this.outer = outer;
        this.progressSource = progressSource;
        this.progressLabel = progressLabel;
        this.progressBar = progressBar;
    }

    // Sets the label to the formatted progress.
    ProgressLabelUpdater(GoalsPanel owner, Goal progress, Label label) {this(owner, progress, label, null);
    }

    @Override
    public void run() {
        // Progress is read when the task runs, not when it is built, so the label shows the
        // latest value.
        final String t = this.progressSource.getFormatedProgress();

        this.progressLabel.setText(t);

        if (this.progressBar != null)
        this.outer.alignLabel(this.progressLabel, this.progressBar, this.progressBar.getWidth());
    }
}
