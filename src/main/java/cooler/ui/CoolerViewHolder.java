/*
 * Caches the icon and title views of an inflated cooler_item row, which CoolerAdapter fills before
 * it animates the row's itemView.
 */
package cooler.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teltenia.launcher.coom.R;

class CoolerViewHolder extends RecyclerView.ViewHolder {
    ImageView icon;
    TextView title;

    public CoolerViewHolder(CoolerAdapter coolerAdapter, View view) {
        super(view);
        this.icon = (ImageView) view.findViewById(R.id.coolder_icon);
        this.title = (TextView) view.findViewById(R.id.coolder_title);
    }
}
