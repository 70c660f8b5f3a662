/*
 * Makes the same Picasso request as ImageLoadRunnable but leaves the text alone. OneWordCallback
 * runs it after posting the cached sentence text as a separate task, and the activity is reached
 * through that callback's activity field.
 */
package com.example.search;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.example.search.model.OneWordInfo;
import com.teltenia.launcher.coom.R;

class ImageOnlyRunnable implements Runnable {
    final OneWordCallback outer;
    final OneWordInfo item;

    ImageOnlyRunnable(OneWordCallback oneWordCallback, OneWordInfo oneWordInfo) {
        this.outer = oneWordCallback;
        this.item = oneWordInfo;
    }

    @Override
    public void run() {
        RequestCreator request = Picasso.with(this.outer.activity).load(this.item.getImage());
        request.placeholder(R.drawable.oneword_image_loading);
        request.fit();
        request.error(R.drawable.oneword_image_loading);
        request.into(this.outer.activity.pictureView, null);
    }
}
