/*
 * Merges the server reply held in the service's responseBody into the chat history file on a
 * background thread, then stops the service. The stored text and the new reply meet in
 * service.feedbackList, which is written back to CHATDATA.txt and then cleared.
 */
package com.example.feedback_client;

import com.example.search.SearchDataUtils;

class ChatHistoryLoadRunnable implements Runnable {
    final ServiceHandler handler;

    ChatHistoryLoadRunnable(ServiceHandler serviceHandler) {
        this.handler = serviceHandler;
    }

    @Override
    public synchronized void run() {
        // Makes sure CHATDATA.txt exists before it is read here and rewritten below.
        SearchDataUtils.createFileIfAbsent(SearchDataUtils.getFeedbackFilePath(MainActivity.productName), "CHATDATA.txt");
        this.handler.service.resultText = SearchDataUtils.readFile(SearchDataUtils.getFeedbackFilePath(MainActivity.productName), "CHATDATA.txt");
        if (!(this.handler.service.resultText == null || this.handler.service.resultText.equals(""))) {
            this.handler.service.feedbackList.addAll(SearchDataUtils.parseHistoryJsonWithRead(this.handler.service.resultText));
        }
        // Inserting at index 0 puts the newly received entries ahead of those already stored.
        this.handler.service.feedbackList.addAll(0, SearchDataUtils.parseHistoryJson(this.handler.service.responseBody));
        this.handler.service.feedbackArray = SearchDataUtils.toHistoryJsonArray(this.handler.service.feedbackList);
        SearchDataUtils.writeFile(this.handler.service.feedbackArray.toString(), SearchDataUtils.getFeedbackFilePath(MainActivity.productName), "CHATDATA.txt");
        // Clearing the shared list keeps a later run from adding the same stored entries a second
        // time.
        this.handler.service.feedbackList.clear();
        this.handler.service.stopSelf();
    }
}
