/*
 * Keeps the views of one emoji cell from the item_emoji layout: the animated image and the play
 * and download icons that EmojiAdapter switches.
 */
package emoji.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.teltenia.launcher.coom.R;

class EmojiViewHolder extends RecyclerView.ViewHolder {
        ImageView emojiImage;
        /**
         * Shadows ViewHolder.itemView with the same view, assigned in the constructor.
         */
        View itemView;
        ImageView playIcon;
        ImageView downloadIcon;
        public EmojiViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            emojiImage = itemView.findViewById(R.id.emoji);
            playIcon = itemView.findViewById(R.id.play);
            downloadIcon = itemView.findViewById(R.id.download);
            RelativeLayout progressBg = itemView.findViewById(R.id.progress_bg);
            ProgressBar progressBar = itemView.findViewById(R.id.progress);
        }
    }
