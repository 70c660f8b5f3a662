/*
 * Sends the service's current requestParams once on a background thread with code 1, the code
 * whose reply ServiceHandler saves into the history file.
 */
package com.example.feedback_client;

class ServiceSendThread extends Thread {
    final GetFeedBackService service;

    ServiceSendThread(GetFeedBackService getFeedBackService) {
        this.service = getFeedBackService;
    }

    @Override
    public void run() {
        this.service.sendReplyRequest(this.service.requestParams.toString(), 1);
    }
}
