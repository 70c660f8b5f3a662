/*
 * Supplies the hot-word chips for a RecyclerView: each row shows a query in a rounded, randomly
 * coloured background that pops in with a scale animation. The constructor chooses the corner
 * radius from the screen's diagonal size, and the holders read that radius, the random source and
 * the colour table when they are created. Clicks reach the caller only through the listener set
 * with setOnItemClickListener.
 */
package com.example.search.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.example.search.model.HotWordInfo;
import com.teltenia.launcher.coom.R;

import java.util.List;
import java.util.Random;

public class HotWordsAdapter extends RecyclerView.Adapter {

    private List hotWords;
    private Activity activity;

    /**
     * One Random is shared by all holders, so each new holder draws the next colour index from it.
     */
    Random random = new Random();

    /**
     * Filled in the constructor with eight equal values, read by HotWordViewHolder as the corner
     * radii for RoundRectShape.
     */
    float cornerRadii[] = null;

    /**
     * Exactly ten rows to match nextInt(10) in the holder; in each row index 0 is the opaque
     * default colour and index 1 the alpha-bb pressed colour.
     */
    String colorPairs[][] = {{"#ff9575cd", "#bb9575cd"},//深紫
            {"#ff7986cb", "#bb7986cb"},//紫蓝
            {"#ff7082de", "#bb7082de"},//靛蓝
            {"#ff039be5", "#bb039be5"},//亮蓝
            {"#ff64b5f6", "#bb64b5f6"},//蓝
            {"#ff4fc3f7", "#bb4fc3f7"},//浅蓝
            {"#ff1e88e5", "#bb1e88e5"},//青蓝
            {"#ff26c6da", "#bb26c6da"},//青
            {"#ff64b5f6", "#bb64b5f6"},
            {"#ff4dd0e1", "#bb4dd0e1"}};//青绿

    private ObjectAnimator scaleXAnimator;
    private ObjectAnimator scaleYAnimator;

    /**
     * The context is cast to Activity to reach its WindowManager, so passing any other Context
     * throws ClassCastException.
     */
    public HotWordsAdapter(Context context, List hotWordList) {
        activity = (Activity) context;
        hotWords = hotWordList;
        cornerRadii = new float[8];
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        int densityDpi = dm.densityDpi;
        int width = display.getWidth();
        int height = display.getHeight();
        // The diagonal in pixels divided by densityDpi gives inches; for example 1080x1920 at 480
        // dpi gives about 2203 / 480 ≈ 4.59, so the radius is 80.
        float diagonalPixels = (float) Math.sqrt(width * width + height * height);
        float screenSize = diagonalPixels / densityDpi;
        if (screenSize < 4.1f) {
            for (int i = 0; i < cornerRadii.length; i++) {
                // The eight entries are the x and y radii of the four corners, all set alike.
                cornerRadii[i] = 30;
            }
        }else{
            for (int i = 0; i < cornerRadii.length; i++) {
                cornerRadii[i] = 80;
            }
        }

    }

    @Override
    public int getItemCount() {
        // hotWords must not be null; its size alone sets the row count.
        return hotWords.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        HotWordViewHolder viewHolder = (HotWordViewHolder) vh;
        HotWordInfo info = (HotWordInfo) hotWords.get(position);

        viewHolder.titleView.setText(info.getQuery());

        // The animator fields are replaced on every bind, so they only ever refer to the most
        // recently bound row.
        scaleXAnimator = ObjectAnimator.ofFloat(viewHolder.titleView, "scaleX", 0.0f,
                1.0f, 1.0f);
        scaleYAnimator = ObjectAnimator.ofFloat(viewHolder.titleView, "scaleY", 0.0f,
                1.0f, 1.0f);

        AnimatorSet scaleXYAnimator = new AnimatorSet();
        scaleXYAnimator.play(scaleXAnimator)
                .with(scaleYAnimator);
        // The animation length grows with position: row 0 takes 350 ms and row 2 takes 2 * 80 +
        // 350 = 510 ms, so later chips finish later.
        int delay = position * 80 + 350;
        scaleXYAnimator.setDuration(delay);
        scaleXYAnimator.start();

        // The click listener is attached only if one is set before binding, so rows bound earlier
        // stay unclickable until they are rebound.
        if (itemClickListener != null) {
            viewHolder.itemView.setOnClickListener(new HotWordClickListener(this, viewHolder));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater mInflater = LayoutInflater.from(activity);
        return new HotWordViewHolder(this, mInflater.inflate(
                R.layout.hot_word_item, parent, false));
    }

    /**
     * Read by HotWordClickListener at click time; it may be null.
     */
    ItemClickListener itemClickListener;

    /**
     * Setting this does not rebind rows already on screen.
     */
    public void setOnItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

}
