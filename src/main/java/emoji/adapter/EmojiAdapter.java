/*
 * Binds a list of MediaInfo items to grid cells. Each cell shows its thumbnail as an animated GIF
 * through Glide, plus a play or a download icon. Which icon depends on whether a file named after
 * the item's title exists in DownloadTask.CACHE_DIR. onCreateViewHolder attaches an
 * EmojiItemClickListener, which reads this adapter's items and fragment and calls hasGifDownloaded
 * and isNetworkAvailable.
 */
package emoji.adapter;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.download.DownloadTask;
import app.model.MediaInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.teltenia.launcher.coom.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class EmojiAdapter extends RecyclerView.Adapter {
    /**
     * Must be non-null, since getItemCount calls size() on it; the fragments pass an empty list
     * instead of null.
     */
    List items;
    Fragment fragment;

    @Override
    public int getItemCount() {
        return items.size();
    }

    public EmojiAdapter(Fragment fragment, List items) {
        this.fragment = fragment;
        this.items = items;
    }
    /**
     * Matches only the title plus ".gif" or ".GIF": title "cat" matches cat.gif or cat.GIF but not
     * cat.Gif. A missing or unreadable cache directory counts as not downloaded.
     */
    boolean hasGifDownloaded(String gifName){
        //判断gif是否已下载
        List<String> DownloadedGifList = getFileNames(DownloadTask.CACHE_DIR);
        if (DownloadedGifList != null) {
            for (String gfiDownloaded : DownloadedGifList) {
                if((gifName+".GIF").equals(gfiDownloaded)||(gifName+".gif").equals(gfiDownloaded))
                return true;
            }
        }
        return false;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        EmojiViewHolder emojiViewHolder = (EmojiViewHolder) holder;
        String emojiPath = ((MediaInfo) items.get(position)).getThumbnail();
        RequestBuilder thumb = Glide.with(fragment).asGif();
        thumb.load(emojiPath);
        thumb.into(emojiViewHolder.emojiImage);
        // Both icons are set in either branch because a recycled holder keeps the visibility from
        // its previous item.
        if(hasGifDownloaded(((MediaInfo) items.get(position)).getTitle())) {
            emojiViewHolder.playIcon.setVisibility(View.VISIBLE);
            emojiViewHolder.downloadIcon.setVisibility(View.INVISIBLE);
        }
        else {
            emojiViewHolder.downloadIcon.setVisibility(View.VISIBLE);
            emojiViewHolder.playIcon.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View emojiView =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_emoji, null);
        EmojiViewHolder viewHolder = new EmojiViewHolder(emojiView);
        viewHolder.itemView.setOnClickListener(new EmojiItemClickListener(this, viewHolder));
        return viewHolder;
    }

    private List getFileNames(String fileDir) {
        List<String> fileNames = new ArrayList<>();
        File file = new File(fileDir);
        File[] files = file.listFiles();
        // listFiles returns null when the path is not a readable directory, and hasGifDownloaded
        // treats null as no files.
        if (files == null) return null;
        for (int i = 0; i < files.length; i++) {
            fileNames.add(files[i].getName());
        }
        return fileNames;
    }

    boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkinfo = manager.getActiveNetworkInfo();

        // True only when there is an active network and it reports itself available.
        return !(networkinfo == null || !networkinfo.isAvailable());
    }

}
