package com.valretia.dragonscales.boards.e;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.valretia.dragonscales.boards.Goal;
import com.valretia.osiki.widgets.ProgressBar;

/**
 * Copies the goal's formatted progress into the label. It then centres the label over the bar
 * again, using the bar's current width, because the new text can change the label's size.
 */
class ProgressLabelUpdater implements Runnable {

    final GoalLayer outer;
    private final Goal progressSource;
    private final Label progressLabel;
    private final ProgressBar progressBar;

    ProgressLabelUpdater(final GoalLayer outer, final Goal progressSource, final Label progressLabel, final ProgressBar progressBar) {
        this.outer = outer;
        this.progressSource = progressSource;
        this.progressLabel = progressLabel;
        this.progressBar = progressBar;
    }

    @Override
    public void run() {
        final String t = this.progressSource.getFormatedProgress();

        this.progressLabel.setText(t);

        this.outer.centerLabelOver(this.progressLabel, this.progressBar, this.progressBar.getWidth());
    }
}
