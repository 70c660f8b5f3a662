/*
 * Runnable that hides the given PageIndicator by calling hide(0) when run.
 */
package com.teltenia.launcher;

class PageIndicatorHider implements Runnable {
    
    final PageIndicator indicator;
    
    @Override
    public void run() {
        indicator.hide(0);
    }

    
    PageIndicatorHider(PageIndicator indicator) {
        this.indicator = indicator;
    }

}
