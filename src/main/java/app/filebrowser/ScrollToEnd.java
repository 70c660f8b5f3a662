package app.filebrowser;

import android.widget.HorizontalScrollView;

/**
 * Posted after each navigation item is added; it scrolls the navigation bar fully right so the
 * deepest folder stays visible.
 */
class ScrollToEnd implements Runnable {
    final FileBrowser owner;

    ScrollToEnd(FileBrowser browser) {
        owner = browser;
    }

    @Override
    public void run() {
        owner.naviScroll.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
    }
}
