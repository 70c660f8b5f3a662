/*
 * Caches a feature cell's icon, title and RippleView for FeatureAdapter. FeatureClickListener is
 * attached to the ripple (feature_rip), and FeatureAdapter resizes itemView to half the parent.
 */
package cooler.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teltenia.ripple.layout.RippleView;
import com.teltenia.launcher.coom.R;

class FeatureViewHolder extends RecyclerView.ViewHolder {
    ImageView icon;
    RippleView ripple;
    TextView title;

    public FeatureViewHolder(FeatureAdapter featureAdapter, View view) {
        super(view);
        this.icon = (ImageView) view.findViewById(R.id.feature_icon);
        this.title = (TextView) view.findViewById(R.id.feature_title);
        this.ripple = (RippleView) view.findViewById(R.id.feature_rip);
    }
}
