/*
 * Tells the listener held by its ItemLaunchRunnable that the item changed, and does nothing when
 * that listener is null.
 */
package com.teltenia.launcher;

class NotifyCallbackRunnable implements Runnable {
    final ItemLaunchRunnable owner;

    NotifyCallbackRunnable(ItemLaunchRunnable launchRunnable) {
        owner = launchRunnable;
    }

    @Override
    public void run() {
        if (this.owner.callback != null) {
            this.owner.callback.onItemInfoChanged(this.owner.item);
        }
    }
}
