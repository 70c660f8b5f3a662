package com.example.search;

import c.m.a.S;
import c.m.a.Z;

import com.example.search.model.OneWordInfo;
import com.teltenia.launcher.coom.R;

/**
 * Used for the cached fallback, where the callback has already set the sentence, so only the image
 * is requested here.
 */
class ImageOnlyRunnable implements Runnable {
    final OneWordCallback outer;
    final OneWordInfo item;

    ImageOnlyRunnable(OneWordCallback oneWordCallback, OneWordInfo oneWordInfo) {
        this.outer = oneWordCallback;
        this.item = oneWordInfo;
    }

    @Override
    public void run() {
        Z request = S.a(this.outer.activity).a(this.item.getImage());
        request.b(R.drawable.oneword_image_loading);
        request.b();
        request.a(R.drawable.oneword_image_loading);
        request.a(this.outer.activity.oneWordImage, null);
    }
}
