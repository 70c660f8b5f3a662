/*
 * Runs on the UI thread to show a daily-sentence item on SearchActivity: it sets the sentence
 * text, then has Picasso load the item's image into pictureView, fitted to the view, with the
 * loading drawable shown while loading and on error.
 */
package com.example.search;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.example.search.model.OneWordInfo;
import com.teltenia.launcher.coom.R;

class ImageLoadRunnable implements Runnable {
    final SearchActivity activity;
    final OneWordInfo item;

    ImageLoadRunnable(SearchActivity activity, OneWordInfo oneWordInfo) {
        this.activity = activity;
        this.item = oneWordInfo;
    }

    @Override
    public void run() {
        this.activity.sentenceText.setText(this.item.getSentence());
        RequestCreator request = Picasso.with(this.activity).load(this.item.getImage());
        request.placeholder(R.drawable.oneword_image_loading);
        request.fit();
        request.error(R.drawable.oneword_image_loading);
        // No callback is passed, so whether the load succeeds is not reported back.
        request.into(this.activity.pictureView, null);
    }
}
