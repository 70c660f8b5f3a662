/*
 * Writes the activity's cachedArray as text to CHATDATA.txt in the product's feedback folder, then
 * drops the activity's reference to the array.
 */
package com.example.feedback_client;

import com.example.search.SearchDataUtils;

class ChatSaveRunnable implements Runnable {
    final MainActivity activity;

    ChatSaveRunnable(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public synchronized void run() {
        String str = MainActivity.productName;
        SearchDataUtils.writeFile(this.activity.cachedArray.toString(), SearchDataUtils.getFeedbackFilePath(MainActivity.productName), "CHATDATA.txt");
        if (this.activity.cachedArray != null) {
            this.activity.cachedArray = null;
        }
    }
}
