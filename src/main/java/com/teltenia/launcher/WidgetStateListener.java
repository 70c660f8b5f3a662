/*
 * Only wraps a final reference to one WidgetsContainerView, set once in the constructor.
 */
package com.teltenia.launcher;

import com.teltenia.launcher.widget.WidgetsContainerView;

/**
 * Owner of the widget container that InvalidateUpdateListener redraws on each animation frame.
 */
class WidgetStateListener {
    final WidgetsContainerView host;

    WidgetStateListener(WidgetsContainerView host) {
        this.host = host;
    }
}
