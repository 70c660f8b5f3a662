/*
 * Grid adapter that shows each ThumbnailItem's bitmap in a cell sized from the screen width.
 * Inflated views are reused through a LocalViewHolder stored as the view's tag. Item positions
 * double as IDs, and a null list counts as empty.
 */
package com.welrovan.videowallpaper.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.welrovan.videowallpaper.model.ThumbnailItem;
import com.teltenia.launcher.coom.R;

import java.util.List;

public class LocalVideoAdapter extends BaseAdapter {

    private Context context;
    private List items;

    public LocalVideoAdapter(List items, Context context) {
        this.context = context;
        this.items = items;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        LocalViewHolder localViewHolder;
        // Only a freshly inflated view is sized and tagged; recycled views keep the holder and the
        // size set here.
        if (view == null) {
            localViewHolder = new LocalViewHolder(this);
            LayoutInflater from = LayoutInflater.from(this.context);
            Activity activity = null;
            view = from.inflate(R.layout.local_view_item, null);
            localViewHolder.imageView = (ImageView) view.findViewById(R.id.image_view);
            // Walk the context wrappers to find the hosting activity
            for (Context baseContext = view.getContext(); baseContext instanceof ContextWrapper; baseContext = ((ContextWrapper) baseContext).getBaseContext()) {
                if (baseContext instanceof Activity) {
                    activity = (Activity) baseContext;
                    break;
                }
            }
            int width = activity.getWindowManager().getDefaultDisplay().getWidth();
            ViewGroup.LayoutParams layoutParams = localViewHolder.imageView.getLayoutParams();
            // Each cell is half the display width and 1.77 times as tall, e.g. a width of 1080
            // gives 540 by (int)(540 * 1.77) = 955; integer division drops the odd pixel, so 1081
            // also gives 540.
            layoutParams.width = width / 2;
            layoutParams.height = (int) (((double) (width / 2)) * 1.77d);
            localViewHolder.imageView.setLayoutParams(layoutParams);
            view.setTag(localViewHolder);
        } else {
            localViewHolder = (LocalViewHolder) view.getTag();
        }
        // Runs for new and recycled views alike, so each reused cell gets the bitmap of its
        // current position.
        localViewHolder.imageView.setImageBitmap(((ThumbnailItem) this.items.get(i)).getThumbnail());
        return view;
    }

    @Override
    public int getCount() {
        return this.items != null ? this.items.size() : 0;
    }

    @Override
    public long getItemId(int i) {
        return (long) i;
    }

    @Override
    public ThumbnailItem getItem(int i) {
        return (ThumbnailItem) this.items.get(i);
    }
}
