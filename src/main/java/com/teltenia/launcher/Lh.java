/*
 * When run, calls requestLayout on the given LauncherWidgetHostView, so the layout request comes
 * from a posted task.
 */
package com.teltenia.launcher;

/** Asks the widget host view for a new layout pass after one failed. */
class Lh implements Runnable {
    final LauncherWidgetHostView hostView;

    Lh(LauncherWidgetHostView hostView) {
        this.hostView = hostView;
    }

    @Override
    public void run() {
        hostView.requestLayout();
    }
}
