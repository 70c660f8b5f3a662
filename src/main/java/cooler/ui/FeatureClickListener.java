/*
 * Passes a finished ripple on a feature cell to FeatureAdapter's listener, cast to
 * BatteryHomeFragment, with the cell's itemView and its position at that moment. FeatureAdapter
 * attaches this listener only when listener is non-null.
 */
package cooler.ui;

import com.teltenia.ripple.layout.OnRippleCompleteListener;
import com.teltenia.ripple.layout.RippleView;

import app.battery.ui.BatteryHomeFragment;

class FeatureClickListener implements OnRippleCompleteListener {

    final FeatureAdapter adapter;

    final FeatureViewHolder holder;

    FeatureClickListener(FeatureAdapter featureAdapter, FeatureViewHolder featureViewHolder) {
        this.adapter = featureAdapter;
        this.holder = featureViewHolder;
    }

    @Override
    public void onComplete(RippleView rippleView) {
        int position = this.holder.getPosition();
        ((BatteryHomeFragment) this.adapter.listener).onItemClick(this.holder.itemView, position);
    }
}
