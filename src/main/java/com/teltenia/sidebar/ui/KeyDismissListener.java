/*
 * Hides the DragHandleOverlay when any key goes down and consumes that event; key-up and other
 * actions return false and pass on unhandled.
 */
package com.teltenia.sidebar.ui;

import android.view.KeyEvent;
import android.view.View;

class KeyDismissListener implements View.OnKeyListener
{
    final DragHandleOverlay sidebar;

    KeyDismissListener(DragHandleOverlay dragHandleOverlay)
    {
        sidebar = dragHandleOverlay;
    }

    public boolean onKey(View view, int i, KeyEvent keyevent)
    {
      if(keyevent.getAction() == 0)
      {
        sidebar.hide();
        return true;
      } else
      {
        return false;
      }
    }
}
