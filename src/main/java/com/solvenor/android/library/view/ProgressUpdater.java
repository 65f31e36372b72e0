/*
 * Holds a pending progress value, max and animation flag for one bar. When run, it passes them to
 * the bar's applyProgress and then stores itself as the bar's progressUpdater. update() only
 * overwrites the pending values and does not apply them.
 */
package com.solvenor.android.library.view;

// Applies a pending progress update to the bar when run
class ProgressUpdater implements Runnable {
    private boolean animated;
    final VerticalProgressBar bar;
    private int max;
    private int progress;

    ProgressUpdater(VerticalProgressBar bar, int progress, int max, boolean animated) {
        this.bar = bar;
        this.progress = progress;
        this.max = max;
        this.animated = animated;
    }

    public void update(int progress, int max, boolean animated) {
        this.progress = progress;
        this.max = max;
        this.animated = animated;
    }

    @Override
    public synchronized void run() {
        this.bar.applyProgress(progress, max, animated);
        this.bar.progressUpdater = this;
    }
}
