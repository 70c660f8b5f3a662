/*
 * Grid adapter for VideoItem entries; each cell shows the name, a number in the views field, a tag
 * image and a thumbnail sized like the local grid's. New cells are inflated and tagged with a
 * ShoreViewHolder, while recycled cells reuse that holder and only have their contents rebound.
 * The thumbnail comes from a Picasso request when the item has a URL; otherwise the placeholder
 * resource is decoded directly.
 */
package com.welrovan.videowallpaper.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.welrovan.videowallpaper.model.VideoItem;
import com.teltenia.launcher.coom.R;

import java.util.List;

public class ShoreVideoAdapter extends BaseAdapter {

    private Context context;
    private List items;
    /**
     * Drawable shown while Picasso loads, and decoded directly for items without a URL.
     */
    private int placeholderRes = R.drawable.ic_video_default;

    public ShoreVideoAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ShoreViewHolder shoreViewHolder;
        if (view == null) {
            shoreViewHolder = new ShoreViewHolder(this);
            view = LayoutInflater.from(this.context).inflate(R.layout.shore_view_item, null);
            shoreViewHolder.imageView = (ImageView) view.findViewById(R.id.image_view);
            shoreViewHolder.viewsView = (TextView) view.findViewById(R.id.tv_views);
            shoreViewHolder.nameView = (TextView) view.findViewById(R.id.video_name);
            shoreViewHolder.primeTagView = (ImageView) view.findViewById(R.id.prime_tag);
            // Moves the tag to the end of its parent's child order, so it draws after its
            // siblings.
            shoreViewHolder.primeTagView.bringToFront();
            // Walk the context wrappers to find the hosting activity
            Activity activity = null;
            for (Context baseContext = view.getContext(); baseContext instanceof ContextWrapper; baseContext = ((ContextWrapper) baseContext).getBaseContext()) {
                if (baseContext instanceof Activity) {
                    activity = (Activity) baseContext;
                    break;
                }
            }
            int width = activity.getWindowManager().getDefaultDisplay().getWidth();
            ViewGroup.LayoutParams layoutParams = shoreViewHolder.imageView.getLayoutParams();
            layoutParams.width = width / 2;
            // Same sizing as the local grid: half the display width and 1.77 times as tall, e.g. a
            // width of 720 gives 360 by (int)(360 * 1.77) = 637.
            layoutParams.height = (int) (((double) (width / 2)) * 1.77d);
            shoreViewHolder.imageView.setLayoutParams(layoutParams);
            view.setTag(shoreViewHolder);
        } else {
            shoreViewHolder = (ShoreViewHolder) view.getTag();
        }
        VideoItem item = (VideoItem) this.items.get(i);
        shoreViewHolder.nameView.setText(item.getName());
        // The views field is filled from getWidth(), turned into text by concatenating it with an
        // empty string.
        shoreViewHolder.viewsView.setText(item.getWidth() + "");
        // A duration of 1 shows the tag; any other value hides it with GONE, which also resets
        // recycled cells.
        if (item.getDuration() == 1) {
            shoreViewHolder.primeTagView.setVisibility(View.VISIBLE);
        } else {
            shoreViewHolder.primeTagView.setVisibility(View.GONE);
        }
        if (item.getVideoUrl() != null) {
            // Items with a URL go through a Picasso request, with placeholderRes as its placeholder.
            RequestCreator request = Picasso.with(this.context).load(item.getVideoUrl());
            request.placeholder(this.placeholderRes);
            request.into(shoreViewHolder.imageView, null);
        } else {
            ImageView imageView = shoreViewHolder.imageView;
            int i2 = this.placeholderRes;
            BitmapFactory.Options options = new BitmapFactory.Options();
            // RGB_565 stores two bytes per pixel instead of four, halving the decoded bitmap's
            // memory.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inPurgeable = true;
            options.inInputShareable = true;
            // This branch sets the placeholder as the view's background, not as its image content.
            imageView.setBackgroundDrawable(new BitmapDrawable(this.context.getResources(), BitmapFactory.decodeStream(this.context.getResources().openRawResource(i2), null, options)));
        }
        return view;
    }

    @Override
    public int getCount() {
        // A null list is reported as zero items instead of failing.
        return this.items != null ? this.items.size() : 0;
    }

    @Override
    public long getItemId(int i) {
        return (long) i;
    }

    @Override
    public VideoItem getItem(int i) {
        return (VideoItem) this.items.get(i);
    }
}
