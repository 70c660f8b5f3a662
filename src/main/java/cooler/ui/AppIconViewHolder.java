/*
 * Caches the app_icon ImageView of a row so that AppIconAdapter can set its bitmap on each bind
 * without looking it up again.
 */
package cooler.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.teltenia.launcher.coom.R;

class AppIconViewHolder extends RecyclerView.ViewHolder {
    ImageView icon;

    public AppIconViewHolder(AppIconAdapter appIconAdapter, View view) {
        super(view);
        this.icon = (ImageView) view.findViewById(R.id.app_icon);
    }
}
