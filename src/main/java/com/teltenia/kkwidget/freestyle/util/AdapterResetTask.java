/*
 * Runnable that AdapterTouchListener posts after a release; it sets ready so the next press
 * animates again.
 */
package com.teltenia.kkwidget.freestyle.util;

class AdapterResetTask implements Runnable
{
    final AdapterTouchListener owner;
    
    AdapterResetTask(final AdapterTouchListener owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        this.owner.ready = true;
    }
}
