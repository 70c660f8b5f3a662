package com.example.search;

import c.m.a.S;
import c.m.a.Z;

import com.example.search.model.OneWordInfo;
import com.teltenia.launcher.coom.R;

/**
 * Touches views, so it must be posted to the UI thread.
 */
class ImageLoadRunnable implements Runnable {
    final SearchActivity activity;
    final OneWordInfo item;

    ImageLoadRunnable(SearchActivity activity, OneWordInfo oneWordInfo) {
        this.activity = activity;
        this.item = oneWordInfo;
    }

    @Override
    public void run() {
        // Sets the sentence first, then requests the item's image into oneWordImage.
        this.activity.oneWordText.setText(this.item.getSentence());
        Z request = S.a(this.activity).a(this.item.getImage());
        request.b(R.drawable.oneword_image_loading);
        request.b();
        request.a(R.drawable.oneword_image_loading);
        request.a(this.activity.oneWordImage, null);
    }
}
