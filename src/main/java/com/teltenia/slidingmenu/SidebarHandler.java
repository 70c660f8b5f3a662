/*
 * Handler the sidebar containers post to; it only passes messages to Handler's default handling.
 */
package com.teltenia.slidingmenu;

import android.os.Handler;
import android.os.Message;

class SidebarHandler extends Handler {

    public void handleMessage(Message msg) {
        int what = msg.what;
        super.handleMessage(msg);
    }

    SidebarHandler(SidebarFragment fragment) {
    }
}
