/*
 * Calls applyCellBounds(true) on the frame it holds; the true asks for the animated snap.
 */
package com.teltenia.launcher;

/**
 * Snaps a resize frame back onto its widget, animated, once the widget has taken its new span.
 */
class ResizeStartRunnable implements Runnable {
    final ResizableWidgetFrame frame;

    ResizeStartRunnable(ResizableWidgetFrame frame) {
        this.frame = frame;
    }

    @Override
    public void run() {
        frame.applyCellBounds(true);
    }
}
