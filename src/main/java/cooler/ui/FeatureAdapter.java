/*
 * Builds four IconSource entries in the constructor from matching icon and title resources and
 * shows them as equal cells, each half the parent's width and height. When a cell's ripple
 * completes, FeatureClickListener passes the click to listener, but only if the listener was set
 * before the cell was bound.
 */
package cooler.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.teltenia.launcher.coom.R;

import java.util.ArrayList;
import java.util.List;

import app.screen.mode.IconSource;

public class FeatureAdapter extends RecyclerView.Adapter {
    private int height;
    private List items;
    FeatureClickCallback listener;
    private Context context;
    /**
     * Parallel to titles: index i pairs a drawable with its label, and the constructor loop runs
     * over this array's length.
     */
    private int[] icons = {R.drawable.feature_phone_cooling, R.drawable.feature_advance, R.drawable.feature_consumption_ranking, R.drawable.feature_saving_mode};
    private int[] titles = {R.string.phone_coolder, R.string.card_advanced_saving, R.string.consumption_ranking, R.string.saving_mode};
    private int width;

    public FeatureAdapter(Context context) {
        this.context = context;
        if (this.items != null) {
            this.items.clear();
        }
        this.items = new ArrayList();
        for (int i = 0; i < this.icons.length; i++) {
            IconSource iconSource = new IconSource();
            iconSource.setIcon(ContextCompat.getDrawable(context, this.icons[i]));
            iconSource.setLabel(context.getResources().getString(this.titles[i]));
            this.items.add(iconSource);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The parent's size is read each time a holder is created, so the RecyclerView must
        // already be laid out. Before layout both values are 0 and the cells get zero size.
        this.height = viewGroup.getHeight();
        this.width = viewGroup.getWidth();
        FeatureViewHolder featureViewHolder = new FeatureViewHolder(this, LayoutInflater.from(this.context).inflate(R.layout.features_item, viewGroup, false));
        // Lay the items out as a 2x2 grid filling the parent
        ViewGroup.LayoutParams layoutParams = featureViewHolder.itemView.getLayoutParams();
        // These are integer halves. For example, a 1080x901 parent gives 540x450 cells, two per
        // row and two per column.
        layoutParams.height = this.height / 2;
        layoutParams.width = this.width / 2;
        return featureViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        FeatureViewHolder featureViewHolder = (FeatureViewHolder) viewHolder;
        featureViewHolder.icon.setImageBitmap(((IconSource) this.items.get(i)).getBitmap());
        featureViewHolder.title.setText(((IconSource) this.items.get(i)).getLabel());
        // A holder bound while listener is null gets no ripple handler, and it keeps none until it
        // is bound again.
        if (this.listener != null) {
            featureViewHolder.ripple.setOnRippleCompleteListener(new FeatureClickListener(this, featureViewHolder));
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public void setListener(FeatureClickCallback featureClickCallback) {
        this.listener = featureClickCallback;
    }
}
