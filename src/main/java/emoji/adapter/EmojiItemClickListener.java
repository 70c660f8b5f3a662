/*
 * Handles a tap on an emoji cell. If the GIF is already cached, it opens EmojiShareActivity and
 * logs a view event. Otherwise it logs a download event and, when online, starts a DownloadTask
 * into the cache directory, or else shows a toast.
 */
package emoji.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import ads.id.StatsReporter;

import app.download.DownloadTask;
import app.model.MediaInfo;

import com.example.emoji2.activitys.EmojiShareActivity;

class EmojiItemClickListener implements View.OnClickListener {
    final EmojiViewHolder holder;
    final EmojiAdapter adapter;
    EmojiItemClickListener(EmojiAdapter adapter, EmojiViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }
    @Override
    public void onClick(View v) {
        // The position is read at click time rather than bind time, so it reflects changes to the
        // list made since binding.
        int pos = holder.getAdapterPosition();
        // getAuthor holds the URL to download, which the fragments also name downloadUrl. getTitle
        // is the base name that hasGifDownloaded looks for in the cache.
        String downloadFileName = ((MediaInfo) adapter.items.get(pos)).getAuthor();
        String gifName = ((MediaInfo) adapter.items.get(pos)).getTitle();
            if (adapter.hasGifDownloaded(gifName)) {
                //打开gif预览页面
                Intent intent = new Intent(adapter.fragment.getContext(), EmojiShareActivity.class);
                // The preview name is the downloaded file's, the URL's own name, e.g. ".../cat.gif"
                // gives "cat.gif".
                intent.putExtra("ShowGifName", downloadFileName.substring(downloadFileName.lastIndexOf('/') + 1));
                intent.putExtra("category", ((MediaInfo) adapter.items.get(pos)).getUrl());
                adapter.fragment.getContext().startActivity(intent);
                StatsReporter.reportEvent(adapter.fragment.getContext(),"emoji_click_to_view_an_emoji");
            } else {
                // The download event is logged before the network check, so it is recorded even
                // when the device is offline.
                StatsReporter.reportEventWithType(adapter.fragment.getContext(),"emoji_click_to_download_an_emoji_p", ((MediaInfo) adapter.items.get(pos)).getUrl());
                if (adapter.isNetworkAvailable(adapter.fragment.getContext())) {
                    new DownloadTask(downloadFileName, DownloadTask.CACHE_DIR, adapter.fragment.getContext(), holder.itemView).execute();
                } else {
                    Toast.makeText(adapter.fragment.getContext(), "No network.", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
