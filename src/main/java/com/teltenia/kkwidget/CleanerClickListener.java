/*
 * Starts a cleanup on tap unless the owner's cleaning flag is set. The flag is set in
 * onPreExecute, so repeated taps during a running task start no second task.
 */
package com.teltenia.kkwidget;

import android.view.View;

class CleanerClickListener implements View.OnClickListener {

    final CleanerSidebarView owner;

    CleanerClickListener(CleanerSidebarView cleanersidebarview)
    {
        owner = cleanersidebarview;
    }

    @Override
    public void onClick(View view) {
        if(!owner.cleaning)
        	owner.startCleaning();
    }

}
