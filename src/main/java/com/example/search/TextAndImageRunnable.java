package com.example.search;

import c.m.a.S;
import c.m.a.Z;

import com.example.search.model.OneWordInfo;
import com.teltenia.launcher.coom.R;

/**
 * Posted by OneWordCallback after a fresh response: shows the sentence, then requests its image;
 * touches views, so it runs on the UI thread.
 */
class TextAndImageRunnable implements Runnable {
    final OneWordCallback outer;
    final OneWordInfo item;

    TextAndImageRunnable(OneWordCallback oneWordCallback, OneWordInfo oneWordInfo) {
        this.outer = oneWordCallback;
        this.item = oneWordInfo;
    }

    @Override
    public void run() {
        this.outer.activity.oneWordText.setText(this.item.getSentence());
        Z request = S.a(this.outer.activity).a(this.item.getImage());
        request.b(R.drawable.oneword_image_loading);
        request.b();
        request.a(R.drawable.oneword_image_loading);
        request.a(this.outer.activity.oneWordImage, null);
    }
}
