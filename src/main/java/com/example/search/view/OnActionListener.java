/*
 * Callback that an ActionPopup calls once for a tapped action, just before the popup closes.
 */
package com.example.search.view;

import android.view.View;

/**
 * Told which action of an ActionPopup was tapped: the id given to addAction and the action's view.
 */
public interface OnActionListener {
    void onAction(ActionPopup popup, int actionId, View view);
}
