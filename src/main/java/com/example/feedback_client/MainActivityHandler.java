/*
 * Applies results on the UI thread that background threads post: 100 from FeedbackSendThread on
 * success, 200 on failure, and 300 from ChatHistoryThread once saved history is in pendingText.
 * Success and failure both close sendingDialog. Failure stores the typed content under
 * content_cache. Success blanks that key, adds the sent text to the top of historyList as a client
 * message, and resets the input and the image picker.
 */
package com.example.feedback_client;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.example.search.SearchDataUtils;
import com.teltenia.launcher.coom.R;

import app.info.ListItem;

import java.text.SimpleDateFormat;
import java.util.Date;

class MainActivityHandler extends Handler {
    final MainActivity activity;

    MainActivityHandler(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void handleMessage(Message message) {
        int i = message.what;
        if (i != 100) {
            if (i == 200) {
                this.activity.sendingDialog.cancel();
                Toast.makeText(this.activity, this.activity.getResources().getString(R.string.feedback_fail), 0).show();
                // Keeps the unsent text in the cache preferences; the success branch below blanks
                // the same key.
                this.activity.cacheEditor.putString("content_cache", this.activity.content);
                this.activity.cacheEditor.commit();
            } else if (i == 300) {
                // Null or empty pendingText leaves historyList unchanged, but the list view is
                // still refreshed.
                if (!(this.activity.pendingText == null || this.activity.pendingText.equals(""))) {
                    this.activity.historyList.addAll(SearchDataUtils.parseHistoryJsonWithRead(this.activity.pendingText));
                }
                this.activity.messageAdapter.notifyDataSetChanged();
            }
        } else {
            this.activity.sendingDialog.cancel();
            this.activity.typeGroup.clearCheck();
            Toast.makeText(this.activity, this.activity.getResources().getString(R.string.feedback_succeed), 0).show();
            // The send time is formatted as yyyy-MM-dd HH:mm:ss and stored in url, which
            // MessageAdapter shows as the row's time text.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            this.activity.feedbackHelper = new ListItem();
            this.activity.feedbackHelper.url = simpleDateFormat.format(new Date());
            this.activity.feedbackHelper.title = this.activity.content;
            // Index 0 makes MessageAdapter inflate the client layout; selected is set to true, the
            // value the adapter treats as read.
            this.activity.feedbackHelper.index = 0;
            this.activity.feedbackHelper.selected = true;
            // Position 0 puts the sent message at the top, the same end where FeedbackReceiver
            // inserts new server replies.
            this.activity.historyList.add(0, this.activity.feedbackHelper);
            this.activity.cacheEditor.putString("content_cache", "");
            this.activity.cacheEditor.commit();
            this.activity.messageInput.setText("");
            this.activity.addImageLabel.setText(this.activity.getResources().getString(R.string.feedback_add_image));
            // Hides the delete icon and shows the preview again, resetting the image picker.
            this.activity.imageDeleteView.setVisibility(View.GONE);
            this.activity.imagePreview.setVisibility(View.VISIBLE);
            this.activity.addImageLayout.setClickable(true);
            this.activity.messageAdapter.notifyDataSetChanged();
        }
        super.handleMessage(message);
    }
}
