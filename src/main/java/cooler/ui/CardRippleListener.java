package cooler.ui;

import com.battery.view.RippleListener;
import com.battery.view.RippleView;

import app.battery.ui.CardFragment;

/**
 * Forwards a card's ripple click with the card's position to the adapter's listener.
 */
class CardRippleListener implements RippleListener {

    final CardAdapter adapter;

    final CardViewHolder holder;

    CardRippleListener(CardAdapter cardAdapter, CardViewHolder cardViewHolder) {
        this.adapter = cardAdapter;
        this.holder = cardViewHolder;
    }

    @Override
    public void onRippleClick(RippleView rippleView) {
        int position = this.holder.getPosition();
        // Clicks before a listener is set are ignored. The cast requires the listener to be a
        // CardFragment.
        if (this.adapter.listener != null) {
            ((CardFragment) this.adapter.listener).onItemClick(this.holder.ripple, position);
        }
    }
}
