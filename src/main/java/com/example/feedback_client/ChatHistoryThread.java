/*
 * Reads the saved chat history from CHATDATA.txt into the activity's pendingText off the UI
 * thread, creating the file if absent. It then posts message 300, on which MainActivityHandler
 * parses pendingText into historyList and refreshes the list.
 */
package com.example.feedback_client;

import android.os.Message;

import com.example.search.SearchDataUtils;

class ChatHistoryThread extends Thread {
    final MainActivity activity;

    ChatHistoryThread(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public synchronized void run() {
        SearchDataUtils.createFileIfAbsent(SearchDataUtils.getFeedbackFilePath(MainActivity.productName), "CHATDATA.txt");
        this.activity.pendingText = SearchDataUtils.readFile(SearchDataUtils.getFeedbackFilePath(MainActivity.productName), "CHATDATA.txt");
        Message message = new Message();
        message.what = 300;
        this.activity.handler.sendMessage(message);
    }
}
