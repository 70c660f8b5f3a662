/*
 * Runnable that TemplateTouchListener posts 100 ms after a release; it sets ready so the next
 * press animates.
 */
package com.teltenia.kkwidget.freestyle.util;

class TemplateResetTask implements Runnable
{
    final TemplateTouchListener owner;
    
    TemplateResetTask(final TemplateTouchListener owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        this.owner.ready = true;
    }
}
