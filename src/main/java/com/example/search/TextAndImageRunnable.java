/*
 * OneWordCallback posts this for a fresh reply. It sets the sentence text, then has Picasso load
 * the item's image into pictureView, fitted, with the loading drawable as both placeholder and
 * error image, reaching the activity through the callback's activity field.
 */
package com.example.search;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.example.search.model.OneWordInfo;
import com.teltenia.launcher.coom.R;

class TextAndImageRunnable implements Runnable {
    final OneWordCallback outer;
    final OneWordInfo item;

    TextAndImageRunnable(OneWordCallback oneWordCallback, OneWordInfo oneWordInfo) {
        this.outer = oneWordCallback;
        this.item = oneWordInfo;
    }

    @Override
    public void run() {
        this.outer.activity.sentenceText.setText(this.item.getSentence());
        RequestCreator request = Picasso.with(this.outer.activity).load(this.item.getImage());
        request.placeholder(R.drawable.oneword_image_loading);
        request.fit();
        request.error(R.drawable.oneword_image_loading);
        request.into(this.outer.activity.pictureView, null);
    }
}
